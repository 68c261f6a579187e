package app.net;

import app.config.PresetOptions;
import app.config.ServerConfig;
import app.util.log.Logger;
import e.a0;
import e.e_2;
import e.u;
import e.v;
import e.w;
import e.z;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

public class HttpRequester {

    public String sendRequest(String interfaceName, String jsonStr, byte[] bytes) {
        String host = PresetOptions.enabled? ServerConfig.host:ServerConfig.backupHost;
        String port = PresetOptions.enabled? ServerConfig.port:ServerConfig.backupPort;
        String versionHost = PresetOptions.enabled? ServerConfig.versionHost: ServerConfig.backupVersionHost;
        String versionCode = PresetOptions.enabled? ServerConfig.versionCode: ServerConfig.backupVersionCode;

        String ip;
        String method;
        // the version check is served by its own server
        if(interfaceName.equals("http_versionServer/manageVersion/checkVersion")){
            ip = versionHost;
            method = versionCode;
        }else{
            ip = host;
            method = port;
        }
        String url = "http://" + ip + ":" + method + "/";
        Logger.logGlobal("sendRequest [url]"+url + interfaceName + jsonStr);
        a0 requestBody;
        if (bytes != null){
            a0 multipartBody = new v.a_2()
                    .a("json", jsonStr)
                    .a("file", "file", a0.a(u.a("application/octet-stream"),bytes))
                    .a();
            requestBody = multipartBody;
        }else{
            a0 body = a0.a(u.a("application/json; charset=utf-8"), jsonStr);
            requestBody = body;
        }
        z request = new z.a_2()
                .a(requestBody)
                .b(url + interfaceName)
                .a();
        w okHttpClient = new w.b_2()
                .a(60000L, TimeUnit.MILLISECONDS)
                .b(60000L, TimeUnit.MILLISECONDS)
                .a();
        e_2 newCall = okHttpClient.a(request);
        try {
            String result = newCall.l().a().e();
            Logger.logGlobal("getResponse [result]"+result);
            return result;
        } catch (UnknownHostException e) {
            return "UnknownHostException";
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
