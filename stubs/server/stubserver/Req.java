// Stands in for the app's backend: one request's parameters, decoded from either client generation.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * L1 (app.net.HttpRequester) sends JSON, or multipart/mixed with the parts "json" and "file".
 * L2 (com.welbeno.smb.http.base.HttpRequest) sends a JSON text with every value quoted under a
 * form content type, or multipart/form-data with two parts named "123", the file part having a
 * filename. Both end up here as one parameter view plus the optional file bytes.
 */
public class Req {

    private final JsonObject params;
    /** The uploaded file, or null. */
    public final byte[] file;

    private Req(JsonObject params, byte[] file) {
        this.params = params;
        this.file = file;
    }

    static Req read(String contentType, byte[] body) {
        String json = new String(body, StandardCharsets.UTF_8);
        byte[] file = null;
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (contentType != null && contentType.startsWith("multipart/") && b >= 0) {
            String delimiter = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 keeps one char per byte, so the file bytes come back unchanged
            String all = new String(body, StandardCharsets.ISO_8859_1);
            int pos = all.indexOf(delimiter);
            while (pos >= 0 && !all.startsWith("--", pos + delimiter.length())) {
                int start = pos + delimiter.length();
                int end = all.indexOf("\r\n" + delimiter, start);
                if (end < 0) {
                    break;
                }
                String part = all.substring(start, end);
                int split = part.indexOf("\r\n\r\n");
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).toLowerCase().contains("filename=")) {
                    file = content;
                } else {
                    json = new String(content, StandardCharsets.UTF_8);
                }
                pos = end + 2;
            }
        }
        JsonObject params = new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(json);
            if (parsed.isJsonObject()) {
                params = parsed.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // an L2 request without parameters sends just "}"
        }
        return new Req(params, file);
    }

    /** The value as text ("1" for 1, "true" for true), or null when missing. */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** true for true, "true" and "1". */
    public boolean bool(String key) {
        String v = str(key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** The number, 0 when missing or empty. */
    public int integer(String key) {
        String v = str(key);
        return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    @Override
    public String toString() {
        return params + (file != null ? " +file(" + file.length + " bytes)" : "");
    }
}
