/*
 * Posts offline punch records over real HTTP to the stub server's upload endpoint and checks what
 * the store keeps. Each record is a line of underscore-separated fields ended by a comma; one
 * record omits coordinates and the other carries them. Uploading the same pair twice must give two
 * punches. A batch led by a record for an unknown employee number is refused, and nothing from it
 * is stored.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** The offline upload: records of both generations merged once; a file with an unknown record refused whole. */
public class ClockInApiTest {

    StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** manage/getExceptionInfo as L1 sends it: multipart, the parts "json" and "file". */
    JsonObject upload(String records) throws Exception {
        // A hand-built multipart body with boundary b: a json part and a file part holding the
        // comma-ended records, closed by --b--.
        String body = "--b\r\nContent-Disposition: form-data; name=\"json\"\r\n\r\n{\"device\":\"android\"}\r\n"
                + "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"file\"\r\n\r\n" + records + "\r\n--b--\r\n";
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/http_kqmpServer/manage/getExceptionInfo"))
                .header("Content-Type", "multipart/mixed; boundary=b").POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    @Test
    public void offlineRecordsAreMergedOnceAndAFileWithAnUnknownOneIsRefused() throws Exception {
        // Port 0 lets the server pick a free port, which upload reads back through port().
        server = new StubServer().start(0);
        Store.Company c = server.store.addCompany("甲公司", "13900000000");
        server.store.addEmployee(c, "13800000001", "8", "李四");
        String records = "2026-01-05 08:59:00_服务原因_8_NotFound_" + c.companyId + ","
                + "2026-01-05 18:01:00_服务器异常_8_aa:bb:cc:dd:ee:ff_" + c.companyId + "_39.9087_116.3975,";

        assertEquals(0, upload(records).get("result").getAsInt());
        // The repeat also reports success but adds nothing, as the count of two below shows.
        assertEquals(0, upload(records).get("result").getAsInt());
        assertEquals(2, server.store.punches.size());
        assertEquals("离线打卡", server.store.punches.get(1).punchType);
        // The stored location is the time, then latitude and longitude, with an empty field after
        // the last comma.
        assertEquals("2026-01-05 18:01:00,39.9087,116.3975,", server.store.punches.get(1).punchLocation);

        // Employee number 99 is not in the store, and the known records after it are not stored
        // either, so two punches remain.
        JsonObject refused = upload("2026-01-06 09:00:00_服务器异常_99_NotFound_" + c.companyId + "_0.0_0.0," + records);
        assertEquals(Fail.OFFLINE_UPLOAD_FAIL, refused.get("returnCode").getAsInt());
        assertEquals(2, server.store.punches.size());
    }
}
