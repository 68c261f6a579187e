// Stands in for the app's backend: leave, overtime, business-trip and go-out requests, their approval chain and approvals (manage/*, regist/queryCompanyApprove).
package stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request passes the levels of its company's approval chain in order: a level "主管" is decided
 * by the requester's department leader, a level "管理员" by an admin. Each level decides requests
 * up to its maxHours last; longer ones go on to the next level. manage/approveControl carries no
 * approver, so a request is listed (manage/queryAllLeave) only to those who decide its current
 * level, and, once decided, to those on the levels it passed.
 */
class RequestApi {

    static final String PENDING = "待审批";
    static final String APPROVED = "已通过";
    static final String REJECTED = "未通过";
    static final String LEAVE = "请假";
    static final String OVERTIME = "加班";
    static final String TRIP = "出差";
    static final String GO_OUT = "外出";
    static final String DIRECTOR = "主管";
    static final String ADMIN = "管理员";

    static final int TRIP_PLACE_WRONG = 1670;     // 请填写正确的出差地点。
    static final int LEAVE_INSERT_FAIL = 1671;    // 保存请假信息失败
    static final int SAME_REQUEST = 1689;         // 已存在相同的申请记录。
    static final int OVERTIME_INSERT_FAIL = 1844; // 添加信息失败。
    static final int APPROVE_STATE_FAIL = 1845;   // 获取审批状态失败。
    static final int SAME_APPROVE_STATE = 1846;   // 审批状态相同 (shown as 审批成功)
    static final int UPDATE_STATE_FAIL = 1847;    // 修改信息状态失败。
    static final int GO_OUT_INSERT_FAIL = 1854;   // 插入外出信息失败。
    static final int TRIP_INSERT_FAIL = 1857;     // 插入出差信息失败。
    static final int CANCEL_FAIL = 1867;          // 撤销失败，请稍后重试。

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");

    private final Store store;

    RequestApi(StubServer server) {
        store = server.store;
        String p = "/http_kqmpServer/manage/";
        server.route(p + "checkLeaveTime", this::checkLeaveTime);
        server.route(p + "addLeave", this::addLeave);
        server.route(p + "addField", this::addField);
        server.route(p + "addOut", this::addOut);
        server.route(p + "queryLeave", this::queryLeave);
        server.route(p + "queryField", this::queryField);
        server.route(p + "queryAllLeave", this::queryAllLeave);
        server.route(p + "approveControl", this::approveControl);
        server.route(p + "cancelControl", this::cancelControl);
        server.route(p + "queryOut", this::queryOut);
        server.route(p + "queryAllOut", this::queryAllOut);
        server.route(p + "getCoordinates", this::getCoordinates);
        server.route("/http_kqmpServer/regist/queryCompanyApprove", this::queryCompanyApprove);
    }

    /**
     * companyId, startTime, endTime, leaveType ("请假"/"加班"). checkLegal "true" when the start is
     * before the end and, if the company has work-time rules, a leave covers some working time
     * and an overtime none.
     */
    private Object checkLeaveTime(Req req) {
        LocalDateTime start = time(req.str("startTime"));
        LocalDateTime end = time(req.str("endTime"));
        boolean legal = start.isBefore(end);
        if (legal && hasRules(req.str("companyId"))) {
            legal = coversWorkTime(req.str("companyId"), start, end) == LEAVE.equals(req.str("leaveType"));
        }
        return Reply.ok().with("checkLegal", String.valueOf(legal)).with("companyId", req.str("companyId"))
                .with("startTime", req.str("startTime")).with("endTime", req.str("endTime"));
    }

    /** companyId, empNumber, startTime, endTime, leaveType (a leave kind, or "加班"), leaveContent, createTime. */
    private Object addLeave(Req req) {
        String kind = req.str("leaveType");
        String category = OVERTIME.equals(kind) ? OVERTIME : LEAVE;
        add(req, category, kind, req.str("leaveContent"), category.equals(OVERTIME) ? OVERTIME_INSERT_FAIL : LEAVE_INSERT_FAIL);
        return Reply.ok();
    }

    /** companyId, empNumber, startTime, endTime, reason, address, latitude, longitude, createTime. */
    private Object addField(Req req) {
        double lat = number(req.str("latitude"));
        double lon = number(req.str("longitude"));
        // no place picked on the map: the server cannot locate a typed address
        if (req.str("address") == null || req.str("address").trim().isEmpty() || (lat == 0 && lon == 0)) {
            throw new Fail(TRIP_PLACE_WRONG);
        }
        Store.Request r = add(req, TRIP, TRIP, req.str("reason"), TRIP_INSERT_FAIL);
        r.address = req.str("address");
        r.latitude = lat;
        r.longitude = lon;
        return Reply.ok();
    }

    /** companyId, empNumber, startTime, endTime, reason, createTime: a go-out needs no approval. */
    private Object addOut(Req req) {
        add(req, GO_OUT, GO_OUT, req.str("reason"), GO_OUT_INSERT_FAIL).isFlag = APPROVED;
        return Reply.ok();
    }

    private Store.Request add(Req req, String category, String kind, String content, int failCode) {
        Store.Employee e = store.employeeByNumber(req.str("companyId"), req.str("empNumber"));
        LocalDateTime start = time(req.str("startTime"));
        LocalDateTime end = time(req.str("endTime"));
        if (!start.isBefore(end) || kind == null || kind.isEmpty()) {
            throw new Fail(failCode);
        }
        for (Store.Request o : store.requests) {
            if (o.empId.equals(e.empId) && o.category.equals(category) && !REJECTED.equals(o.isFlag)
                    && start.isBefore(time(o.endTime)) && time(o.startTime).isBefore(end)) {
                throw new Fail(SAME_REQUEST);
            }
        }
        Store.Request r = new Store.Request(store.newId(), e.companyId, e.empId);
        r.category = category;
        r.leaveType = kind;
        r.startTime = start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        r.endTime = end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        r.content = content;
        r.createTime = req.str("createTime");
        r.levels = levelsFor(e, Duration.between(start, end).toMinutes());
        if (r.levels.isEmpty()) {
            r.isFlag = APPROVED;
        }
        store.requests.add(r);
        return r;
    }

    /** companyId, empNumber, leaveType ("请假"/"加班"): the employee's own requests. */
    private Object queryLeave(Req req) {
        return own(req, req.str("leaveType"));
    }

    /** companyId, empNumber: the employee's own trips. */
    private Object queryField(Req req) {
        return own(req, TRIP);
    }

    private Object own(Req req, String category) {
        Store.Employee e = store.employeeByNumber(req.str("companyId"), req.str("empNumber"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Request r : store.requests) {
            if (r.empId.equals(e.empId) && r.category.equals(category)) {
                list.add(info(r));
            }
        }
        return Reply.ok().with("companyId", e.companyId).with("leaveType", category).with("leaveInfo", list);
    }

    /** companyId, leaveType ("请假"/"加班"/"出差"), phone (the approver's login): the requests for them to decide or decided. */
    private Object queryAllLeave(Req req) {
        String companyId = req.str("companyId");
        Store.Employee approver = null;
        for (Store.Employee e : store.employeesOf(req.str("phone"))) {
            if (e.companyId.equals(companyId)) {
                approver = e;
            }
        }
        if (approver == null) {
            throw new Fail(Fail.NO_PERMISSION);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Request r : store.requests) {
            if (r.companyId.equals(companyId) && r.category.equals(req.str("leaveType")) && visible(approver, r)) {
                list.add(info(r));
            }
        }
        return Reply.ok().with("companyId", companyId).with("leaveType", req.str("leaveType")).with("leaveInfo", list);
    }

    private boolean visible(Store.Employee approver, Store.Request r) {
        if (PENDING.equals(r.isFlag)) {
            return canDecide(approver, r, r.step);
        }
        for (int i = 0; i <= Math.min(r.step, r.levels.size() - 1); i++) {
            if (canDecide(approver, r, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * leaveId, isFlag ("true" agree / "false" reject), leaveType. Agreeing passes the request to
     * its next level, or approves it at the last; rejecting ends it. An approved request may still
     * be rejected.
     */
    private Object approveControl(Req req) {
        Store.Request r = request(req.str("leaveId"), APPROVE_STATE_FAIL);
        boolean agree = req.bool("isFlag");
        String wanted = agree ? APPROVED : REJECTED;
        if (wanted.equals(r.isFlag)) {
            throw new Fail(SAME_APPROVE_STATE);
        }
        if (REJECTED.equals(r.isFlag)) {
            throw new Fail(UPDATE_STATE_FAIL);
        }
        if (!agree) {
            r.isFlag = REJECTED;
        } else if (++r.step >= r.levels.size()) {
            r.isFlag = APPROVED;
        }
        return Reply.ok();
    }

    /** leaveId, leaveType: a request still pending is withdrawn (deleted). */
    private Object cancelControl(Req req) {
        Store.Request r = request(req.str("leaveId"), CANCEL_FAIL);
        if (!PENDING.equals(r.isFlag) || !r.category.equals(req.str("leaveType"))) {
            throw new Fail(CANCEL_FAIL);
        }
        store.requests.remove(r);
        return Reply.ok();
    }

    /** companyId, empNumber: the employee's go-outs. */
    private Object queryOut(Req req) {
        Store.Employee e = store.employeeByNumber(req.str("companyId"), req.str("empNumber"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Request r : store.requests) {
            if (r.empId.equals(e.empId) && GO_OUT.equals(r.category)) {
                list.add(outInfo(r));
            }
        }
        return Reply.ok().with("companyId", e.companyId).with("outInfo", list);
    }

    /** companyId, queryDate ("yyyy-MM-dd..."), deptIdStr (comma-separated): the go-outs of those departments on that day. */
    private Object queryAllOut(Req req) {
        List<String> deptIds = Arrays.asList(req.str("deptIdStr").split(","));
        LocalDate day = LocalDate.parse(req.str("queryDate").substring(0, 10));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Request r : store.requests) {
            Store.Employee e = employee(r.empId);
            if (r.companyId.equals(req.str("companyId")) && GO_OUT.equals(r.category) && deptIds.contains(e.deptId)
                    && !day.isBefore(time(r.startTime).toLocalDate()) && !day.isAfter(time(r.endTime).toLocalDate())) {
                list.add(outInfo(r));
            }
        }
        return Reply.ok().with("companyId", req.str("companyId")).with("outInfo", list);
    }

    /** companyId, empNumber, travelStarttime, travelEndtime: the places of the employee's trips in that period. */
    private Object getCoordinates(Req req) {
        Store.Employee e = store.employeeByNumber(req.str("companyId"), req.str("empNumber"));
        LocalDateTime start = time(req.str("travelStarttime"));
        LocalDateTime end = time(req.str("travelEndtime"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Request r : store.requests) {
            if (r.empId.equals(e.empId) && TRIP.equals(r.category) && !REJECTED.equals(r.isFlag)
                    && start.isBefore(time(r.endTime)) && time(r.startTime).isBefore(end)) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("latitude", String.valueOf(r.latitude));
                point.put("longitude", String.valueOf(r.longitude));
                list.add(point);
            }
        }
        return Reply.ok().with("companyId", e.companyId).with("empNumber", e.empNumber)
                .with("travelStarttime", req.str("travelStarttime")).with("travelEndtime", req.str("travelEndtime"))
                .with("coorInfo", list);
    }

    /** companyId: the approval chain, as level (who decides), time (up to which length) and approveId. */
    private Object queryCompanyApprove(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.ApprovalLevel l : chain(req.str("companyId"))) {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("level", l.level);
            level.put("time", l.maxHours > 0 ? l.maxHours + "小时以内" : "不限");
            level.put("approveId", l.approveId);
            list.add(level);
        }
        return Reply.ok().with("companyId", req.str("companyId")).with("allEmpInfo", list);
    }

    /** The company's chain; one without gets the default: its leader up to 24 hours, then an admin. */
    private List<Store.ApprovalLevel> chain(String companyId) {
        List<Store.ApprovalLevel> chain = new ArrayList<>();
        for (Store.ApprovalLevel l : store.approvalLevels) {
            if (l.companyId.equals(companyId)) {
                chain.add(l);
            }
        }
        if (chain.isEmpty()) {
            Store.ApprovalLevel director = new Store.ApprovalLevel(store.newId(), companyId);
            director.level = DIRECTOR;
            director.maxHours = 24;
            Store.ApprovalLevel admin = new Store.ApprovalLevel(store.newId(), companyId);
            admin.level = ADMIN;
            chain.add(director);
            chain.add(admin);
            store.approvalLevels.addAll(chain);
        }
        return chain;
    }

    /** The levels a request of this length passes; a leader level is left out for one without a leader. */
    private List<String> levelsFor(Store.Employee e, long minutes) {
        List<String> levels = new ArrayList<>();
        for (Store.ApprovalLevel l : chain(e.companyId)) {
            if (!DIRECTOR.equals(l.level) || leaderOf(e) != null) {
                levels.add(l.approveId);
            }
            if (!levels.isEmpty() && (l.maxHours == 0 || minutes <= l.maxHours * 60L)) {
                break;
            }
        }
        return levels;
    }

    private boolean canDecide(Store.Employee approver, Store.Request r, int step) {
        if (step >= r.levels.size()) {
            return false;
        }
        for (Store.ApprovalLevel l : store.approvalLevels) {
            if (l.approveId.equals(r.levels.get(step))) {
                return DIRECTOR.equals(l.level) ? approver.empId.equals(leaderOf(employee(r.empId)))
                        : approver.purview != null && !approver.purview.isEmpty();
            }
        }
        return false;
    }

    /** The empId of the employee's department leader, null when none or the employee leads it. */
    private String leaderOf(Store.Employee e) {
        for (Store.Department d : store.departments) {
            if (d.deptId.equals(e.deptId) && d.managerEmpId != null && !d.managerEmpId.equals(e.empId)) {
                return d.managerEmpId;
            }
        }
        return null;
    }

    private boolean hasRules(String companyId) {
        for (Store.TimeRule t : store.timeRules) {
            if (t.companyId.equals(companyId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the period meets a work period (amTime-pmTime on a day of workSet, 1 = Monday) of the company's rules. */
    private boolean coversWorkTime(String companyId, LocalDateTime start, LocalDateTime end) {
        for (LocalDate d = start.toLocalDate(); !d.isAfter(end.toLocalDate()); d = d.plusDays(1)) {
            for (Store.TimeRule t : store.timeRules) {
                if (t.companyId.equals(companyId) && t.workSet != null
                        && t.workSet.contains(String.valueOf(d.getDayOfWeek().getValue()))
                        && start.isBefore(d.atTime(LocalTime.parse(t.pmTime)))
                        && d.atTime(LocalTime.parse(t.amTime)).isBefore(end)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, Object> info(Store.Request r) {
        Store.Employee e = employee(r.empId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("leaveId", r.leaveId);
        info.put("leaveType", r.leaveType);
        info.put("startTime", r.startTime);
        info.put("endTime", r.endTime);
        info.put("leaveContent", r.content);
        info.put("interval", interval(r));
        info.put("location", r.address == null ? "" : r.address);
        info.put("isFlag", r.isFlag);
        info.put("createTime", r.createTime);
        info.put("empId", e.empId);
        info.put("empName", e.empName);
        info.put("deptName", store.deptName(e));
        return info;
    }

    private Map<String, Object> outInfo(Store.Request r) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("empName", employee(r.empId).empName);
        info.put("outStarttime", r.startTime);
        info.put("outEndtime", r.endTime);
        info.put("outReason", r.content);
        info.put("interval", interval(r));
        info.put("createTime", r.createTime);
        return info;
    }

    /** The length in hours, e.g. "8小时" or "2.5小时". */
    static String interval(Store.Request r) {
        double hours = Duration.between(time(r.startTime), time(r.endTime)).toMinutes() / 60.0;
        return (hours == Math.rint(hours) ? String.valueOf((long) hours) : String.format("%.1f", hours)) + "小时";
    }

    private Store.Request request(String leaveId, int failCode) {
        for (Store.Request r : store.requests) {
            if (r.leaveId.equals(leaveId)) {
                return r;
            }
        }
        throw new Fail(failCode);
    }

    private Store.Employee employee(String empId) {
        for (Store.Employee e : store.employees) {
            if (e.empId.equals(empId)) {
                return e;
            }
        }
        throw new Fail(Fail.NO_SUCH_EMP_NUMBER);
    }

    private static double number(String text) {
        return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
    }

    static LocalDateTime time(String text) {
        return LocalDateTime.parse(text.trim(), TIME);
    }
}
