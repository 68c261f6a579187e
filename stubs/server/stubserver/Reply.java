// Stands in for the app's backend: a reply, a JSON object whose keys are the client beans' field names.
package stubserver;

import java.util.LinkedHashMap;

/** result 0 is success; a failure has result 1 and a non-zero returnCode the clients know. */
public class Reply extends LinkedHashMap<String, Object> {

    public static Reply ok() {
        Reply r = new Reply();
        r.put("result", 0);
        return r;
    }

    public static Reply fail(int returnCode) {
        Reply r = new Reply();
        r.put("result", 1);
        r.put("returnCode", returnCode);
        return r;
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }
}
