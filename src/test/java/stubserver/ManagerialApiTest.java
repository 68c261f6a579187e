/*
 * Calls the stub server's settings endpoints with a JSON body under a form content type and
 * reduces each reply to 0 on success or to its returnCode. The test creates a company, takes its
 * phone's first employee as boss and adds an ordinary employee. It then checks four rules: the
 * employee's changes are refused, a repeated identical change is refused, the super admin cannot
 * be removed, and renaming a department rewrites the employee's rights.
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

/** The rules of the company settings: only admins change them, the super admin stays, rights follow department names. */
public class ManagerialApiTest {

    StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** As L2 sends it: every value a string, under a form content type. */
    int post(String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/http_kqmpServer/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8").POST(HttpRequest.BodyPublishers.ofString(body)).build();
        JsonObject reply = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        // result 0 means success whatever returnCode holds; any other result yields returnCode.
        return reply.get("result").getAsInt() == 0 ? 0 : reply.get("returnCode").getAsInt();
    }

    @Test
    public void onlyAdminsChangeSettingsTheSuperAdminStaysAndRightsFollowRenames() throws Exception {
        server = new StubServer().start(0);
        Store.Company c = server.store.addCompany("甲公司", "13900000000");
        String boss = server.store.employeesOf("13900000000").get(0).empId;
        Store.Employee li = server.store.addEmployee(c, "13800000001", "8", "李四");
        String id = "\"companyId\":\"" + c.companyId + "\",\"operateEmpId\":\"";

        assertEquals(Fail.NO_PERMISSION, post("login/updateCheckMac", "{" + id + li.empId + "\",\"checkMac\":\"true\"}"));
        assertEquals(0, post("login/updateCheckMac", "{" + id + boss + "\",\"checkMac\":\"true\"}"));
        // Repeating the identical change is refused with code 1823.
        assertEquals(1823, post("login/updateCheckMac", "{" + id + boss + "\",\"checkMac\":\"true\"}"));
        // An empty deptId adds 销售部, which is later found at index 1 of the store's departments.
        assertEquals(0, post("acs/insertDepartInfo", "{" + id + boss + "\",\"deptId\":\"\",\"deptName\":\"销售部\"}"));
        // li's rights are given by the department name 销售部.
        assertEquals(0, post("acs/insertAuthPrivilege", "{" + id + boss + "\",\"empId\":\"" + li.empId + "\",\"authList\":\"销售部\"}"));
        assertEquals(Fail.NO_PERMISSION, post("acs/insertAuthPrivilege", "{" + id + li.empId + "\",\"empId\":\"" + boss + "\",\"authList\":\"销售部\"}"));
        assertEquals(Fail.SUPER_ADMIN_STAYS, post("acs/deleteEmpInfo", "{" + id + li.empId + "\",\"empId\":\"" + boss + "\",\"deptId\":\"\"}"));

        String sales = server.store.departments.get(1).deptId;
        // li, holding rights on 销售部, may rename it; the request carries the old name so that
        // rights listing it follow.
        assertEquals(0, post("acs/updateDeptInfo", "{" + id + li.empId + "\",\"deptId\":\"" + sales + "\",\"deptName\":\"市场部\",\"oldDeptName\":\"销售部\"}"));
        assertEquals("市场部", li.authList);
        // The boss's first checkMac change is still in effect.
        assertEquals(true, c.checkMac);
    }
}
