// Stands in for the app's backend: the statistics of the stored punches (a day's punches, a month's abnormal days, a leader's departments, a month's records).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything here is computed from Store.punches and the employee's work-time rule. A day's legal
 * punches before the middle of the work day are clock-ins, the others clock-outs. The day is late
 * when the first clock-in is after the rule's amTime, early when the last clock-out is before its
 * pmTime; a past work day (a weekday of the rule's workSet) that lacks either punch is abnormal too.
 */
class StatisticApi {

    static final String LEGAL = "通过";
    static final String MAC_ILLEGAL = "mac地址不合法";
    static final String LOCATION_ILLEGAL = "地理位置不合法";

    /** One employee's day. */
    static class Day {
        final LocalDate date;
        final Store.TimeRule rule;
        /** Every punch of the day, newest first. */
        final List<Store.Punch> punches = new ArrayList<>();
        /** The first legal clock-in and the last legal clock-out, or null. */
        Store.Punch on;
        Store.Punch off;

        Day(LocalDate date, Store.TimeRule rule) {
            this.date = date;
            this.rule = rule;
        }

        boolean workDay() {
            return rule != null && rule.workSet != null && rule.workSet.contains(String.valueOf(date.getDayOfWeek().getValue()));
        }

        boolean clocked() {
            return on != null || off != null;
        }

        boolean lateOrEarly() {
            return rule != null && (on != null && minutes(hhmm(on)) > minutes(rule.amTime)
                    || off != null && minutes(hhmm(off)) < minutes(rule.pmTime));
        }

        boolean abnormal(LocalDate today) {
            return workDay() && !date.isAfter(today)
                    && (lateOrEarly() || date.isBefore(today) && (on == null || off == null));
        }
    }

    private final Store store;

    StatisticApi(StubServer server) {
        store = server.store;
        server.route("/http_kqmpServer/manage/eachDayPunchRecord", this::eachDayPunchRecord);
        server.route("/http_kqmpServer/manage/exceptionPunchRecordByMonth", this::exceptionPunchRecordByMonth);
        server.route("/http_kqmpServer/manage/serachInfo", this::serachInfo);
        server.route("/http_kqmpServer/regist/queryDeptManagerInfo", this::queryDeptManagerInfo);
        server.route("/http_kqmpServer/regist/queryDeptStatisDetailInfo", this::queryDeptStatisDetailInfo);
    }

    /** companyId, empNumber, nowDate: the day's punches, and whether it has a clock-in and a clock-out. */
    private Object eachDayPunchRecord(Req req) {
        Day day = day(store.employeeByNumber(req.str("companyId"), req.str("empNumber")), date(req.str("nowDate")));
        List<Map<String, Object>> punchRecord = new ArrayList<>();
        for (Store.Punch p : day.punches) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("punchTime", p.punchTime);
            record.put("punchType", p.punchType);
            record.put("punchLeagal", legality(p));
            record.put("punchLocation", p.punchLocation);
            punchRecord.add(record);
        }
        return Reply.ok()
                .with("on_flag", day.on != null)
                .with("off_flag", day.off != null)
                .with("punchRecord", punchRecord);
    }

    /** companyId, empNumber, monthTime ("yyyy-M" or "yyyy-MM-dd"): the month's abnormal days, "yyyy-MM-dd". */
    private Object exceptionPunchRecordByMonth(Req req) {
        Store.Employee e = store.employeeByNumber(req.str("companyId"), req.str("empNumber"));
        LocalDate first = date(req.str("monthTime")).withDayOfMonth(1);
        LocalDate today = LocalDate.now();
        List<String> exDateList = new ArrayList<>();
        for (LocalDate d = first; d.getMonthValue() == first.getMonthValue(); d = d.plusDays(1)) {
            if (day(e, d).abnormal(today)) {
                exDateList.add(d.toString());
            }
        }
        return Reply.ok().with("exDateList", exDateList);
    }

    /** companyId, empNumber, monthTime ("yyyy-MM-01"), mac, device: every punch of the month, newest first. */
    private Object serachInfo(Req req) {
        Store.Employee e = store.employeeByNumber(req.str("companyId"), req.str("empNumber"));
        String month = date(req.str("monthTime")).toString().substring(0, 7);
        String deptName = store.deptName(e);
        List<Map<String, Object>> punchRecord = new ArrayList<>();
        for (Store.Punch p : punchesOf(e)) {
            if (p.punchTime.startsWith(month)) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("deptName", deptName);
                record.put("empName", e.empName);
                record.put("empNumber", e.empNumber);
                record.put("punchLeagal", legality(p));
                record.put("punchMac", p.punchMac);
                record.put("punchTime", p.punchTime);
                record.put("punchType", p.punchType);
                punchRecord.add(record);
            }
        }
        return Reply.ok().with("punchRecord", punchRecord).with("daysInfo", DaysInfo.of(this, store, e, date(req.str("monthTime"))));
    }

    /**
     * companyId, empId (the leader), nowDate: for each department the employee leads, and the
     * departments under it, the counts of its employees who clocked in, did not, and were late or
     * left early that day.
     */
    private Object queryDeptManagerInfo(Req req) {
        String companyId = req.str("companyId");
        LocalDate date = date(req.str("nowDate"));
        List<Store.Department> depts = new ArrayList<>();
        for (Store.Department d : store.departments) {
            if (d.companyId.equals(companyId) && req.str("empId") != null && req.str("empId").equals(d.managerEmpId)) {
                depts.add(d);
            }
        }
        // breadth first: the departments under those already listed
        for (int i = 0; i < depts.size(); i++) {
            for (Store.Department d : store.departments) {
                if (d.companyId.equals(companyId) && d.deptParent.equals(depts.get(i).deptId) && !depts.contains(d)) {
                    depts.add(d);
                }
            }
        }
        List<Map<String, Object>> allDeptInfo = new ArrayList<>();
        for (Store.Department d : depts) {
            int clockIn = 0;
            int noClockIn = 0;
            int lateEarly = 0;
            for (Store.Employee e : employeesOf(d)) {
                Day day = day(e, date);
                if (day.clocked()) {
                    clockIn++;
                } else {
                    noClockIn++;
                }
                if (day.lateOrEarly()) {
                    lateEarly++;
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("deptId", d.deptId);
            info.put("deptParent", d.deptParent);
            info.put("deptName", d.deptName);
            info.put("noClockIn", String.valueOf(noClockIn));
            info.put("lateEarly", String.valueOf(lateEarly));
            info.put("clockIn", String.valueOf(clockIn));
            allDeptInfo.add(info);
        }
        return Reply.ok().with("allDeptInfo", allDeptInfo);
    }

    /** companyId, deptId, nowDate: the department's employees, each with state 1 when late or early, isClock "true"/"false". */
    private Object queryDeptStatisDetailInfo(Req req) {
        Store.Department dept = null;
        for (Store.Department d : store.departments) {
            if (d.companyId.equals(req.str("companyId")) && d.deptId.equals(req.str("deptId"))) {
                dept = d;
            }
        }
        if (dept == null) {
            throw new Fail(Fail.NO_SUCH_DEPT);
        }
        LocalDate date = date(req.str("nowDate"));
        List<Map<String, Object>> allEmpInfo = new ArrayList<>();
        for (Store.Employee e : employeesOf(dept)) {
            Day day = day(e, date);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("empId", e.empId);
            info.put("empName", e.empName);
            info.put("empNumber", e.empNumber);
            info.put("phone", e.phone);
            info.put("deptName", dept.deptName);
            info.put("state", day.lateOrEarly() ? 1 : 0);
            info.put("isClock", String.valueOf(day.clocked()));
            allEmpInfo.add(info);
        }
        return Reply.ok().with("allEmpInfo", allEmpInfo);
    }

    /** The employee's punches of the date and its clock-in and clock-out. */
    Day day(Store.Employee e, LocalDate date) {
        Day day = new Day(date, store.timeRuleOf(e));
        // the middle of the work day (noon without a rule)
        int middle = day.rule == null ? 12 * 60 : (minutes(day.rule.amTime) + minutes(day.rule.pmTime)) / 2;
        for (Store.Punch p : punchesOf(e)) {
            if (!p.punchTime.startsWith(date.toString())) {
                continue;
            }
            day.punches.add(p);
            if (p.legal) {
                if (minutes(hhmm(p)) < middle) {
                    // newest first: the last one met is the first clock-in
                    day.on = p;
                } else if (day.off == null) {
                    day.off = p;
                }
            }
        }
        return day;
    }

    /** The employee's punches, newest first. */
    private List<Store.Punch> punchesOf(Store.Employee e) {
        List<Store.Punch> list = new ArrayList<>();
        for (Store.Punch p : store.punches) {
            if (p.companyId.equals(e.companyId) && p.empId.equals(e.empId) && p.punchTime != null) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((Store.Punch p) -> p.punchTime).reversed());
        return list;
    }

    /** "通过", or the company rule an illegal punch broke: its WiFi when only that is checked, else its fence. */
    private String legality(Store.Punch p) {
        if (p.legal) {
            return LEGAL;
        }
        Store.Company c = store.companies.get(p.companyId);
        return c != null && c.checkMac && !c.checkLoc ? MAC_ILLEGAL : LOCATION_ILLEGAL;
    }

    private List<Store.Employee> employeesOf(Store.Department d) {
        List<Store.Employee> list = new ArrayList<>();
        for (Store.Employee e : store.employees) {
            if (e.companyId.equals(d.companyId) && d.deptId.equals(e.deptId)) {
                list.add(e);
            }
        }
        return list;
    }

    /** "yyyy-MM-dd", also unpadded ("yyyy-M-d") or without the day ("yyyy-M": its first day). */
    static LocalDate date(String text) {
        String[] f = text.trim().split("-");
        return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f.length > 2 ? Integer.parseInt(f[2].trim()) : 1);
    }

    /** "HH:mm" of a punch time "yyyy-MM-dd HH:mm:ss". */
    static String hhmm(Store.Punch p) {
        return p.punchTime.substring(11, 16);
    }

    /** The minutes of the day of "HH:mm" (also "H:mm"). */
    static int minutes(String hhmm) {
        String[] f = hhmm.split(":");
        return Integer.parseInt(f[0]) * 60 + Integer.parseInt(f[1]);
    }
}
