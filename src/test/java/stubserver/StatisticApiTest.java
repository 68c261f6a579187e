/*
 * Seeds a company with a root department and a child, puts an employee in the child, and attaches
 * a 09:00–18:00 rule with work days 12345 to the root only. The test punches one week of last
 * month and asks the server for that month's abnormal dates, checking which weekdays are marked.
 * It also queries a department id the test never created and expects NO_SUCH_DEPT.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.YearMonth;

/** The rules the statistics rest on: late, early and missing punches on the work days of the rule. */
public class StatisticApiTest {

    StubServer server;
    Store.Employee me;

    @Before
    public void start() throws Exception {
        server = new StubServer().start(0);
        Store s = server.store;
        Store.Company c = s.addCompany("甲公司", "13900000000");
        Store.Department root = new Store.Department(s.newId(), c.companyId);
        Store.Department dept = new Store.Department(s.newId(), c.companyId);
        dept.deptParent = root.deptId;
        s.departments.add(root);
        s.departments.add(dept);
        me = s.addEmployee(c, "13800000001", "8", "李四");
        // The employee sits in the child department, while the rule names only the root, so the
        // rule must reach it through deptParent.
        me.deptId = dept.deptId;
        // a company-wide rule names the root department
        Store.TimeRule rule = new Store.TimeRule(s.newId(), c.companyId);
        rule.amTime = "09:00";
        rule.pmTime = "18:00";
        rule.workSet = "12345";
        rule.deptIds.add(root.deptId);
        s.timeRules.add(rule);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Only time and legality are set, with no type or location.
     */
    void punch(LocalDate day, String time, boolean legal) {
        Store.Punch p = new Store.Punch(me.companyId, me.empId);
        p.punchTime = day + " " + time;
        p.legal = legal;
        server.store.punches.add(p);
    }

    JsonObject post(String path, String json) throws Exception {
        // No content type is set; the body is raw JSON.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/http_kqmpServer/" + path))
                .POST(HttpRequest.BodyPublishers.ofString(json)).build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    @Test
    public void aPastWorkDayIsAbnormalWhenLateEarlyOrMissingAPunch() throws Exception {
        // Last month, so every day in it is past and an unpunched work day counts as missing.
        YearMonth month = YearMonth.now().minusMonths(1);
        LocalDate monday = month.atDay(1);
        // Steps to the first Monday, at the latest the 7th, so Monday through Sunday of that week
        // all fall in the month.
        while (monday.getDayOfWeek().getValue() != 1) {
            monday = monday.plusDays(1);
        }
        String[][] days = {
                {"08:59:00", "09:01:00", "18:00:00"}, // Monday: a later clock-in does not make it late
                {"08:59:00", "17:59:00", "18:00:00"}, // Tuesday: nor an earlier clock-out early
                {"09:05:00", "18:00:00"},             // Wednesday late
                {"08:59:00", "17:00:00"},             // Thursday early
                {"18:00:00"}};                        // Friday: its only clock-in (below) is illegal
        for (int i = 0; i < days.length; i++) {
            for (String time : days[i]) {
                punch(monday.plusDays(i), time, true);
            }
        }
        punch(monday.plusDays(4), "08:30:00", false);

        JsonObject reply = post("manage/exceptionPunchRecordByMonth",
                "{\"companyId\":\"" + me.companyId + "\",\"empNumber\":\"8\",\"monthTime\":\"" + month.getYear() + "-" + month.getMonthValue() + "\"}");
        // exDateList is checked as JSON text by substring, so each date must appear in its
        // yyyy-MM-dd form.
        String marks = reply.get("exDateList").toString();
        for (int i = 0; i < 7; i++) {
            // Indexes 2 to 4 are Wednesday to Friday; Monday, Tuesday and weekend days 5 and 6
            // must stay unmarked.
            boolean abnormal = i >= 2 && i <= 4;
            assertEquals(monday.plusDays(i) + " in " + marks, abnormal, marks.contains(monday.plusDays(i).toString()));
        }
        // a work day without punches; Saturday and Sunday are no work days
        LocalDate lastDay = month.atEndOfMonth();
        // ISO numbers Monday as 1, so 5 and below are the rule's work days. The last day lies
        // after the punched week, which ends by the 13th, so it has no punches.
        boolean lastIsWorkDay = lastDay.getDayOfWeek().getValue() <= 5;
        assertEquals(lastIsWorkDay, marks.contains(lastDay.toString()));

        JsonObject unknown = post("regist/queryDeptStatisDetailInfo",
                "{\"companyId\":\"" + me.companyId + "\",\"deptId\":\"999\",\"nowDate\":\"" + LocalDate.now() + "\"}");
        assertEquals(Fail.NO_SUCH_DEPT, unknown.get("returnCode").getAsInt());
    }
}
