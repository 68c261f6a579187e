/*
 * Sends a synchronous POST over plain HTTP and returns the response body as a string. The server
 * comes from ServerConfig: the primary addresses or the backup ones, depending on
 * PresetOptions.enabled, with a separate version host for the version-check path. Transport
 * failures come back as strings naming the exception class, so callers must compare the returned
 * text instead of catching exceptions.
 */
package app.net;

import app.config.PresetOptions;
import app.config.ServerConfig;
import app.util.log.Logger;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

public class HttpRequester {

    public String sendRequest(String interfaceName, String jsonStr, byte[] bytes) {
        // When PresetOptions.enabled is false, all four values come from the backup fields.
        String host = PresetOptions.enabled? ServerConfig.host:ServerConfig.backupHost;
        String port = PresetOptions.enabled? ServerConfig.port:ServerConfig.backupPort;
        String versionHost = PresetOptions.enabled? ServerConfig.versionHost: ServerConfig.backupVersionHost;
        String versionPort = PresetOptions.enabled? ServerConfig.versionPort: ServerConfig.backupVersionPort;

        String serverHost;
        String serverPort;
        // the version check is served by its own server
        if(interfaceName.equals("http_versionServer/manageVersion/checkVersion")){
            serverHost = versionHost;
            serverPort = versionPort;
        }else{
            serverHost = host;
            serverPort = port;
        }
        String url = "http://" + serverHost + ":" + serverPort + "/";
        Logger.logGlobal("sendRequest [url]"+url + interfaceName + jsonStr);
        RequestBody requestBody;
        // With bytes, the body is a multipart form that has the JSON in part "json" and the bytes
        // in part "file". Otherwise the JSON string is sent as the raw body.
        if (bytes != null){
            requestBody = new MultipartBody.Builder()
                    .addFormDataPart("json", jsonStr)
                    .addFormDataPart("file", "file", RequestBody.create(MediaType.parse("application/octet-stream"),bytes))
                    .build();
        }else{
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        }
        Request request = new Request.Builder()
                .post(requestBody)
                .url(url + interfaceName)
                .build();
        // A new client with 60-second connect and read timeouts is built on every call.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .build();
        Call newCall = okHttpClient.newCall(request);
        try {
            // This blocks the calling thread until the whole body is read, and the HTTP status
            // code is not examined.
            String result = newCall.execute().body().string();
            Logger.logGlobal("getResponse [result]"+result);
            return result;
        } catch (UnknownHostException e) {
            return "UnknownHostException";
        } catch (ConnectException e) {
            return "ConnectException";
        } catch (SocketTimeoutException e) {
            return "SocketTimeoutException";
        } catch (SSLHandshakeException e) {
            return "SSLHandshakeException";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }

    }
}
