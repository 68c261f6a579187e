/*
 * Sends one POST request and reports its outcome to a RespResult. Parameters added with addParam
 * are turned into a JSON object string, which buildUrl appends to the call URL after a '?'.
 * sendHttpReq later splits that string apart again and sends the JSON part as the request body.
 * Byte-array values under three special keys skip the JSON and travel through the static
 * binaryData field into payload, which switches the request to multipart form data. run() is the
 * entry point on a worker thread, and close() makes a request in flight report a null reply
 * instead of the server's text.
 */
package com.welbeno.smb.http.base;

import android.os.Looper;

import com.welbeno.android.smb.data.Constant;
import app.util.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

public class HttpRequest implements Runnable {

    private static Logger log = new Logger("[HttpRequest]");

    private String callUrl;

    public enum Charset {
        UTF, GBK
    }

    /**
     * Each addParam call adds a one-entry table, so keys keep insertion order and a repeated key
     * appears twice in the JSON.
     */
    private LinkedList<Hashtable<String, Object>> linkedList = null;
    private RespResult callBack;
    private boolean isClose = false;
     /**
      * Static and shared by every instance; it only holds the bytes between buildParamString and
      * run(), which moves them into payload under the class lock.
      */
     static byte[] binaryData;
    private byte[] payload;

    public HttpRequest(RespResult callBack) {
        linkedList = new LinkedList<Hashtable<String, Object>>();
        this.callBack = callBack;
    }

    /**
     * Being static synchronized, this method locks HttpRequest.class, the same lock run() takes,
     * so building the string and collecting binaryData cannot interleave with another instance.
     * Example: params a=1 then b="x" give {"a":"1","b":"x"}, with the trailing comma deleted
     * before the closing brace. When several binary keys are present, the last one found wins.
     */
    protected static synchronized String buildParamString(LinkedList<Hashtable<String, Object>> params) {
        binaryData = null;

        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        for ( int i = 0 ; i < params.size() ; i++ ) {
            Hashtable<String, Object> table = params.get(i);
            for ( Map.Entry<String, Object> entry : table.entrySet() ) {
                if (entry.getKey().toString().equals(Constant.HttpInterfaceParmter.voicedata)||entry.getKey().toString().equals(Constant.HttpInterfaceParmter.userheader)||entry.getKey().toString().equals(Constant.HttpInterfaceParmter.offlineClock)) {
                    // The cast requires the value under these keys to be a byte array; any other
                    // type throws ClassCastException.
                    binaryData = (byte[]) entry.getValue();
                } else {
                    buffer.append("\""+escapeJson(entry.getKey())+"\":\"" + escapeJson(entry.getValue())+"\"");
                    buffer.append(",");
                }
            }
        }
        buffer.deleteCharAt(buffer.length() - 1);
        buffer.append("}");
        return buffer.toString();
    }

    private static String escapeJson(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void addParam(String key, Object value) {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        // A null value is stored as an empty string, because Hashtable rejects null values.
        if ( value == null ) {
            value = "";
        } else {
            if ( "".equals(value) ) {

            }
        }
        table.put(key, value);
        linkedList.add(table);
        // The built string is discarded here, but the call reruns buildParamString, which resets
        // and refills the static binaryData. setCallUrl must be called first, because a null
        // callUrl makes the StringBuilder constructor throw.
        buildUrl();
    }

    public String buildUrl() {
        StringBuilder sb = new StringBuilder(callUrl);
        sb.append("?");
        sb.append(buildParamString(linkedList));
        return sb.toString();
    }

    public void close() {
        isClose = true;
    }

    public String getCallUrl() {
        return callUrl;
    }

    /**
     * Returns null if the GBK charset is unsupported.
     */
    public String getEncoder(String value) {
        String emtyStr = null;
        try {
            emtyStr = URLEncoder.encode(value, "GBK");
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return emtyStr;
    }

    /**
     * 上次调用的完整URL [包括附加的JSON参数]
     * 
     * @return
     */
    public String getLastCallUrl() {
        return lastCallUrl;
    }

    private String lastCallUrl;

    /**
     * 发送http请求
     * 
     * @param url
     * @throws IOException
     */
    private void callUrl(String url) throws IOException {
        lastCallUrl = url;
        sendHttpReq(url);
    }

    private void sendHttpReq(String url) throws IOException {
        log.log("[url]" + url);
        int i = url.indexOf('?');
        String bodyEncode = new String();
        if ( i != -1 ) {
            bodyEncode = url.substring(i + 1);
            url = url.substring(0, i);
        }
        // Cleared at the start of each send, so the later checks react only to close() calls made
        // while this request runs.
        isClose = false;
        String json ;
            // A non-null payload means binary data was collected, so a multipart body is sent: a
            // text part holding the JSON, an octet-stream file part holding the bytes, and then
            // the closing boundary.
            if (payload!=null) {
                URL u = new URL(url);

                log.log("interface URL :" + url);
                HttpURLConnection	connection = (HttpURLConnection) u.openConnection();
                connection.setConnectTimeout(60*1000);
                connection.setReadTimeout(60*1000);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                // 设置边界
                String BOUNDARY = "----------" + "HV2ymHFg03ehbqgZCaKO6jyH";
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                // 请求正文信息
                // 第一部分：
                StringBuffer sb = new StringBuffer();
                sb.append("--"); // 必须多两道线
                sb.append(BOUNDARY);
                String LOGINSTR = "\r\n" + "--" + BOUNDARY + "--" + "\r\n";
                connection.connect();

                OutputStream out = connection.getOutputStream();
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"").append("123" + "\"");
                sb.append("\r\n");
                sb.append("\r\n");
                sb.append(bodyEncode);
                sb.append("\r\n");
                sb.append("--");
                sb.append(BOUNDARY);
                // The text part ends with --BOUNDARY and no line break; the leading CRLF of the
                // file part's header block supplies it.
                byte[] temp = sb.toString().getBytes("utf-8");
                out.write(temp);
                StringBuffer buf = new StringBuffer();
                buf.append("\r\n");
                buf.append("Content-Disposition:" + "form-data; name=\"");
                buf.append("123" + "\"; ");
                buf.append("filename=\"").append("123" + "\"");
                buf.append("\r\n");
                buf.append("Content-Type:" + "application/octet-stream");
                buf.append("\r\n\r\n");
                out.write(buf.toString().getBytes("utf-8"));

                out.write(payload, 0, payload.length);
                buf.append("------------HV2ymHFg03ehbqgZCaKO6jyH");
                out.write(LOGINSTR.getBytes("utf-8")); // 结束请求正文
                out.flush();
                out.close();
                int code = connection.getResponseCode();
                payload=null;
                log.log("请求返回码 code:" + code);
                // Only 200 counts as success: 202 is passed on as 202, every other status as 203,
                // and no body is read.
                if (code != 200) {
                    if (code == 202) {
                        callBack.responseFailure(202);
                    } else {
                        callBack.responseFailure(203);
                    }
                    return;
                }

                if (this.isClose) {
                    callBack.responseSuccess(null);
                    return;
                }
                InputStream inStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                // Only the first line of the multipart response is read.
                json = reader.readLine();
                reader.close();
                connection.disconnect();
                log.log("返回信息：" + json);
                
                if (this.isClose) {
                    callBack.responseSuccess(null);
                    return;
                }
            } else {
                // The JSON text is sent as raw UTF-8 bytes with an explicit Content-Length;
                // X-ClientType is sent only on this path.
                byte[] data = bodyEncode.getBytes("UTF-8");

                         HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(60*1000);
                conn.setReadTimeout(60*1000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded;charset=UTF-8");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                conn.setRequestProperty("X-ClientType", "2");
                conn.getOutputStream().write(data);
                conn.getOutputStream().flush();
                conn.getOutputStream().close();

                int code = conn.getResponseCode();
                if (code != 200) {
                    if (code == 202) {
                        callBack.responseFailure(202);
                    } else {
                        callBack.responseFailure(203);
                    }
                    return;
                }

                if (this.isClose) {
                    callBack.responseSuccess(null);
                    return;
                }

                InputStream inStream = conn.getInputStream();
                ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // Reads the whole response in 1024-byte chunks until end of stream, then decodes
                // it as UTF-8.
                while (( len = inStream.read(buffer) ) != -1) {
                    outSteam.write(buffer, 0, len);
                }
                json = new String(outSteam.toString("UTF-8"));
                outSteam.close();
                log.log("返回信息：" + json);

                if (this.isClose) {
                    callBack.responseSuccess(null);
                    return;
                }
            }

            // Reached only when the status check and the close checks have passed. json can be
            // null if the multipart reply was empty, since readLine returns null at end of stream.
            callBack.responseSuccess(json);
            return;
    }

    @Override
    public void run() {
    	// Looper.prepare() throws if the thread already has a looper, hence the check.
    	if (Looper.myLooper() == null) {             
            Looper.prepare(); 
        } 
        try {
            if ( callUrl != null && !callUrl.equals("") ) {
                String url;
                // Under the class lock, buildUrl refills binaryData from this instance's
                // parameters and the bytes move straight into payload, so another instance's build
                // cannot swap in its own bytes.
                synchronized (HttpRequest.class) {
                    url = buildUrl();
                    payload = binaryData;
                    binaryData = null;
                }
                callUrl(url);
            } else {
                // An unset or empty call URL is reported as 203 without any network access.
                callBack.responseFailure(203);
            }
        } catch (  UnknownHostException e ) {
            if (!isClose) {
                callBack.responseFailure(203);
            }
            log.log("HttpRequest 调用异常:" + e.getMessage(), e);
        } catch (SocketException e) {
            callBack.responseFailure(203);
            return;
        } catch ( Exception e ) {
            if (!isClose) {
                callBack.responseFailure(203);
            }
            log.log("HttpRequest 调用异常:" + e.getMessage(), e);
            log.log("HTTP调用地址:" + callUrl);
        }
    }

    public interface RespResult {

        public void responseSuccess(String ret);

        public void responseFailure(int code);
    };

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }
}
