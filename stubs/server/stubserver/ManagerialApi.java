// Stands in for the app's backend: the company settings admins edit (company info, departments, employees, admins, leaders, clock-in checks, GPS points, WiFi MACs, work-time rules, training permission) and the e-mailed monthly statistics.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every company has a root department (deptParent "0", named after the company), made when first
 * needed; an employee without a department belongs to it. Changes need an admin of the company as
 * operateEmpId when the client sends one (1726 otherwise), and admin rights need the super admin.
 */
class ManagerialApi {

    /** The authList of the super admin. */
    static final String ALL_RIGHTS = "所有权限";
    static final String DEPT_TYPE = "部门";
    static final String EMP_TYPE = "员工";
    /** Where writeToExcelAndSendEmail puts the mail it does not send (README). */
    static final File MAIL_DIR = new File("target/stub-mail");

    static final int DEPT_NAME_EXISTS = 1695;       // 部门名称已存在
    static final int DEPT_UPDATE_FAIL = 1697;       // 更新部门信息失败
    static final int DEPT_DELETE_FAIL = 1699;       // 删除部门信息失败
    static final int DEPT_HAS_EMPLOYEES = 1700;     // 请先删除员工再删除部门
    static final int EMP_DELETE_FAIL = 1705;        // 删除员工信息失败
    static final int EMP_NUMBER_EXISTS = 1706;      // 员工编号已存在
    static final int EMP_PHONE_EXISTS = 1707;       // 手机号已存在
    static final int NO_SUCH_EMP = 1716;            // 查询的员工信息为空
    static final int EMP_UPDATE_FAIL = 1814;        // 更新员工信息失败，请稍后重试
    static final int MAC_EXISTS = 1818;             // Mac地址已存在
    static final int MAC_NAME_EXISTS = 1819;        // Wifi名称已存在
    static final int MAC_DELETE_FAIL = 1820;
    static final int MAC_UPDATE_FAIL = 1821;
    static final int CHECK_MAC_SET = 1823;          // 已设置成功 (already in that state)
    static final int CHECK_TRAIN_SET = 1828;        // 已设置成功
    static final int TRAIN_ADD_FAIL = 1829;         // 添加预留权限失败，请稍后重试
    static final int TRAIN_DELETE_FAIL = 1830;      // 删除预留权限失败，请稍后重试
    static final int CHECK_LOC_SET = 1835;          // 已设置成功
    static final int FANCE_RICE_SET = 1837;         // 已设置成功
    static final int RULE_TIMES_EXIST = 1839;       // 考勤制度上下班时段已存在
    static final int RULE_NAME_EXISTS = 1841;       // 考勤制度名称已存在
    static final int RULE_DELETE_FAIL = 1842;       // 删除考勤制度失败，请稍后重试
    static final int RULE_UPDATE_FAIL = 1848;       // 修改公司考勤制度失败
    static final int GPS_NAME_EXISTS = 1860;        // GPS名称已存在
    static final int GPS_DELETE_FAIL = 1861;        // 删除公司GPS信息失败
    static final int GPS_UPDATE_FAIL = 1862;        // 更新公司GPS信息失败
    static final int GPS_EMPTY = 1866;              // GPS信息为空
    static final int PHONE_NOT_FOUND = 1907;        // not a known person: the client unlocks the form
    static final int PHONE_IN_DEPT = 1908;          // 本部门已存在该手机号信息

    private final Store store;

    ManagerialApi(StubServer server) {
        store = server.store;
        String login = "/http_kqmpServer/login/";
        server.route(login + "queryRegisterInfo", this::queryRegisterInfo);
        server.route(login + "updateRegisterInfo", this::updateRegisterInfo);
        server.route(login + "queryAllMaster", this::queryAllMaster);
        server.route(login + "queryMacInfo", this::queryMacInfo);
        server.route(login + "insertMac", this::insertMac);
        server.route(login + "updateMac", this::updateMac);
        server.route(login + "deleteMac", this::deleteMac);
        server.route(login + "updateCheckMac", this::updateCheckMac);
        server.route(login + "manControl", this::manControl);
        server.route(login + "updateTrainInterval", this::updateTrainInterval);
        server.route(login + "updateVerifyScore", this::updateVerifyScore);
        server.route(login + "queryCompanyTimeSet", this::queryCompanyTimeSet);
        server.route(login + "insertCompanyTimeSet", this::insertCompanyTimeSet);
        server.route(login + "updateCompanyTimeSet", this::updateCompanyTimeSet);
        server.route(login + "deleteCompanyTimeSet", this::deleteCompanyTimeSet);
        server.route(login + "queryTrain", this::queryTrain);
        server.route(login + "insertTrain", req -> setTrain(req, true));
        server.route(login + "deleteTrain", req -> setTrain(req, false));
        String regist = "/http_kqmpServer/regist/";
        server.route(regist + "queryCompanyGps", this::queryCompanyGps);
        server.route(regist + "addCompanyGps", req -> saveCompanyGps(req, null));
        server.route(regist + "updateCompanyGps", req -> saveCompanyGps(req, req.str("gpsId")));
        server.route(regist + "deleteCompanyGps", this::deleteCompanyGps);
        server.route(regist + "updateCheckLoc", this::updateCheckLoc);
        server.route(regist + "updateFanceRice", this::updateFanceRice);
        server.route(regist + "queryDeptManager", this::queryDeptManager);
        server.route(regist + "queryWithoutManagerDept", this::queryWithoutManagerDept);
        server.route(regist + "addDeptManager", this::addDeptManager);
        server.route(regist + "deleteDeptManager", this::deleteDeptManager);
        String acs = "/http_kqmpServer/acs/";
        server.route(acs + "queryDept", this::queryDept);
        server.route(acs + "queryEmpInfo", this::queryEmpInfo);
        server.route(acs + "queryGroupInfo", this::queryGroupInfo);
        server.route(acs + "insertEmpInfo", this::insertEmpInfo);
        server.route(acs + "updateEmpInfo", this::updateEmpInfo);
        server.route(acs + "deleteEmpInfo", this::deleteEmpInfo);
        server.route(acs + "insertDepartInfo", this::insertDepartInfo);
        server.route(acs + "updateDeptInfo", this::updateDeptInfo);
        server.route(acs + "deleteDeptInfo", this::deleteDeptInfo);
        server.route(acs + "checkEmpByPhone", this::checkEmpByPhone);
        server.route(acs + "insertAuthPrivilege", this::insertAuthPrivilege);
        server.route(acs + "deleteAuthPrivilege", this::deleteAuthPrivilege);
        server.route(acs + "queryAuthInfo", this::queryAuthInfo);
        server.route("/http_kqmpServer/manage/writeToExcelAndSendEmail", this::writeToExcelAndSendEmail);
    }

    /** The rights the clients read: "所有权限" for the super admin, a normal admin's departments, else "". */
    static String authList(Store.Employee e) {
        return Store.SUPER_ADMIN.equals(e.purview) ? ALL_RIGHTS : e.authList;
    }

    // ---- company info ----

    /** companyId: the company's profile (L1 reads phone, L2 rname and rphone). */
    private Object queryRegisterInfo(Req req) {
        Store.Company c = company(req);
        return Reply.ok()
                .with("phone", c.adminPhone)
                .with("rphone", c.adminPhone)
                .with("rname", c.contactName)
                .with("rfrimName", c.companyName)
                .with("rfrimPhone", c.companyPhone == null ? "" : c.companyPhone)
                .with("rmailBox", c.email)
                .with("address", c.address)
                .with("companyBrief", c.companyBrief);
    }

    /**
     * companyId, operateEmpId, rfrimName, rfrimPhone, rmailBox; L1 address and companyBrief, L2
     * rname. Name, e-mail and phone stay unique among companies.
     */
    private Object updateRegisterInfo(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        for (Store.Company other : store.companies.values()) {
            if (other == c) {
                continue;
            }
            if (other.companyName.equals(req.str("rfrimName"))) {
                throw new Fail(Fail.COMPANY_NAME_EXISTS);
            }
            if (req.str("rmailBox") != null && req.str("rmailBox").equals(other.email)) {
                throw new Fail(Fail.COMPANY_EMAIL_EXISTS);
            }
            if (req.str("rfrimPhone") != null && !req.str("rfrimPhone").isEmpty() && req.str("rfrimPhone").equals(other.companyPhone)) {
                throw new Fail(Fail.COMPANY_PHONE_EXISTS);
            }
        }
        c.companyName = req.str("rfrimName");
        root(c.companyId).deptName = c.companyName;
        c.companyPhone = req.str("rfrimPhone");
        c.email = req.str("rmailBox");
        if (req.str("address") != null) {
            c.address = req.str("address");
        }
        if (req.str("companyBrief") != null) {
            c.companyBrief = req.str("companyBrief");
        }
        if (req.str("rname") != null) {
            c.contactName = req.str("rname");
        }
        return Reply.ok();
    }

    // ---- admins ----

    /** companyId: the super admin and the normal admins. */
    private Object queryAllMaster(Req req) {
        Store.Company c = company(req);
        List<Map<String, Object>> allEmpInfo = new ArrayList<>();
        for (Store.Employee e : employees(c.companyId)) {
            if (Store.SUPER_ADMIN.equals(e.purview) || Store.NORMAL_ADMIN.equals(e.purview)) {
                Map<String, Object> info = empInfo(e);
                info.put("companyId", c.companyId);
                info.put("deptName", deptOf(e).deptName);
                info.put("authList", authList(e));
                info.put("purview", e.purview);
                allEmpInfo.add(info);
            }
        }
        return Reply.ok().with("companyId", c.companyId).with("allEmpInfo", allEmpInfo);
    }

    /** companyId, empId: the employee's rights, "" when not an admin. */
    private Object queryAuthInfo(Req req) {
        Store.Employee e = employee(company(req).companyId, req.str("empId"));
        return Reply.ok().with("companyId", e.companyId).with("empId", e.empId)
                .with("purview", e.purview).with("authList", authList(e));
    }

    /** companyId, operateEmpId (the super admin), empId, authList (department names): makes a normal admin. */
    private Object insertAuthPrivilege(Req req) {
        Store.Company c = company(req);
        superAdmin(req, c);
        Store.Employee e = employee(c.companyId, req.str("empId"));
        if (Store.SUPER_ADMIN.equals(e.purview)) {
            throw new Fail(Fail.NO_PERMISSION);
        }
        e.purview = Store.NORMAL_ADMIN;
        // L2 grants one department (or all) at a time: the rights add up
        Set<String> names = new java.util.LinkedHashSet<>(Arrays.asList(String.valueOf(e.authList).split(",")));
        names.addAll(Arrays.asList(String.valueOf(req.str("authList")).split(",")));
        names.removeAll(Arrays.asList("", "null"));
        e.authList = String.join(",", names);
        return Reply.ok();
    }

    /** companyId, operateEmpId (the super admin), empId, authList: the admin becomes an employee again. */
    private Object deleteAuthPrivilege(Req req) {
        Store.Company c = company(req);
        superAdmin(req, c);
        Store.Employee e = employee(c.companyId, req.str("empId"));
        if (Store.SUPER_ADMIN.equals(e.purview)) {
            throw new Fail(Fail.NO_PERMISSION);
        }
        // L2 revokes one department (or all) at a time: an admin without departments is an employee again
        List<String> names = new ArrayList<>(Arrays.asList(String.valueOf(e.authList).split(",")));
        names.removeAll(Arrays.asList(String.valueOf(req.str("authList")).split(",")));
        names.removeAll(Arrays.asList("", "null"));
        e.authList = String.join(",", names);
        if (names.isEmpty()) {
            e.purview = "";
        }
        return Reply.ok().with("companyId", c.companyId).with("empId", e.empId).with("authList", e.authList);
    }

    // ---- departments and employees ----

    /** companyId: every department, the root first (deptParent "0"). */
    private Object queryDept(Req req) {
        Store.Company c = company(req);
        root(c.companyId);
        List<Map<String, Object>> allDeptInfo = new ArrayList<>();
        for (Store.Department d : depts(c.companyId)) {
            Map<String, Object> info = deptInfo(d);
            info.put("deptNumber", d.deptNumber);
            info.put("deptParent", d.deptParent);
            info.put("empCount", String.valueOf(count(d)));
            info.put("empId", d.managerEmpId);
            allDeptInfo.add(info);
        }
        return Reply.ok().with("allDeptInfo", allDeptInfo);
    }

    /** companyId, deptId: the employees of the department itself. */
    private Object queryEmpInfo(Req req) {
        Store.Department d = dept(company(req).companyId, req.str("deptId"));
        List<Map<String, Object>> allEmpInfo = new ArrayList<>();
        for (Store.Employee e : employees(d.companyId)) {
            if (deptOf(e) == d) {
                allEmpInfo.add(empInfo(e));
            }
        }
        return Reply.ok().with("companyId", d.companyId).with("allEmpInfo", allEmpInfo);
    }

    /**
     * companyId, deptId ("" = the root): the department's sub-departments (edType "部门", empCount
     * of their whole branch), then its employees.
     */
    private Object queryGroupInfo(Req req) {
        String companyId = company(req).companyId;
        Store.Department d = isEmpty(req.str("deptId")) ? root(companyId) : dept(companyId, req.str("deptId"));
        List<Map<String, Object>> allGroupInfo = new ArrayList<>();
        for (Store.Department sub : depts(companyId)) {
            if (sub.deptParent.equals(d.deptId)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("edId", sub.deptId);
                info.put("edName", sub.deptName);
                info.put("edNumber", sub.deptNumber);
                info.put("edType", DEPT_TYPE);
                info.put("empCount", String.valueOf(count(sub)));
                allGroupInfo.add(info);
            }
        }
        for (Store.Employee e : employees(companyId)) {
            if (deptOf(e) == d) {
                Store.Account account = store.accounts.get(e.phone);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("edId", e.empId);
                info.put("edName", e.empName);
                info.put("edNumber", e.empNumber);
                info.put("edType", EMP_TYPE);
                info.put("gender", e.gender);
                // "" shows the name's first character instead of a picture
                info.put("headImg", account == null || "0".equals(account.path) ? "" : account.path);
                info.put("phone", e.phone);
                allGroupInfo.add(info);
            }
        }
        return Reply.ok().with("deptId", d.deptId).with("allGroupInfo", allGroupInfo);
    }

    /**
     * companyId, operateEmpId, deptId (the parent, "" = the root), deptName: a department with the
     * next free number; names are unique in the company (admin rights name departments).
     */
    private Object insertDepartInfo(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.Department parent = isEmpty(req.str("deptId")) ? root(c.companyId) : dept(c.companyId, req.str("deptId"));
        String name = req.str("deptName");
        if (isEmpty(name)) {
            throw new Fail(Fail.CLIENT_DATA_ERROR);
        }
        deptNameFree(c.companyId, name, null);
        Store.Department d = new Store.Department(store.newId(), c.companyId);
        d.deptName = name;
        d.deptNumber = nextDeptNumber(c.companyId);
        d.deptParent = parent.deptId;
        store.departments.add(d);
        return Reply.ok().with("deptName", d.deptName).with("deptNumber", d.deptNumber);
    }

    /** companyId, operateEmpId, deptId (L2: oldDeptName finds it), deptNumber, deptName (new), oldDeptName. */
    private Object updateDeptInfo(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.Department d = null;
        for (Store.Department x : depts(c.companyId)) {
            if (x.deptId.equals(req.str("deptId")) || req.str("deptId") == null && x.deptName.equals(req.str("oldDeptName"))) {
                d = x;
            }
        }
        if (d == null || "0".equals(d.deptParent) || isEmpty(req.str("deptName"))) {
            throw new Fail(DEPT_UPDATE_FAIL);
        }
        deptNameFree(c.companyId, req.str("deptName"), d);
        renameRights(c.companyId, d.deptName, req.str("deptName"));
        d.deptName = req.str("deptName");
        return Reply.ok();
    }

    /** companyId, operateEmpId, deptId: removes the department and its branch, which must have no employees. */
    private Object deleteDeptInfo(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.Department d = null;
        for (Store.Department x : depts(c.companyId)) {
            if (x.deptId.equals(req.str("deptId")) && !"0".equals(x.deptParent)) {
                d = x;
            }
        }
        if (d == null) {
            throw new Fail(DEPT_DELETE_FAIL);
        }
        if (count(d) > 0) {
            throw new Fail(DEPT_HAS_EMPLOYEES);
        }
        for (Store.Department x : branch(d)) {
            renameRights(c.companyId, x.deptName, null);
            store.departments.remove(x);
        }
        return Reply.ok();
    }

    /**
     * companyId, operateEmpId, empNumber, empName, gender, phone, deptId ("" = the root), exist:
     * a new employee of the company. Numbers and phones are unique in the company.
     */
    private Object insertEmpInfo(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.Department d = isEmpty(req.str("deptId")) ? root(c.companyId) : dept(c.companyId, req.str("deptId"));
        if (isEmpty(req.str("phone")) || isEmpty(req.str("empName")) || isEmpty(req.str("empNumber"))) {
            throw new Fail(Fail.CLIENT_DATA_ERROR);
        }
        for (Store.Employee e : employees(c.companyId)) {
            if (e.phone.equals(req.str("phone"))) {
                throw new Fail(deptOf(e) == d ? PHONE_IN_DEPT : EMP_PHONE_EXISTS);
            }
        }
        empNumberFree(c.companyId, req.str("empNumber"), null);
        Store.Employee e = store.addEmployee(c, req.str("phone"), req.str("empNumber"), req.str("empName"));
        e.gender = req.str("gender");
        e.deptId = d.deptId;
        return Reply.ok().with("companyId", c.companyId).with("deptId", d.deptId)
                .with("empName", e.empName).with("empNumber", e.empNumber)
                .with("gender", e.gender).with("phone", e.phone);
    }

    /** companyId, operateEmpId, empId, empNumber, empName, gender, phone. */
    private Object updateEmpInfo(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.Employee e = null;
        for (Store.Employee x : employees(c.companyId)) {
            if (x.empId.equals(req.str("empId"))) {
                e = x;
            }
        }
        if (e == null || isEmpty(req.str("empName")) || isEmpty(req.str("empNumber"))) {
            throw new Fail(EMP_UPDATE_FAIL);
        }
        empNumberFree(c.companyId, req.str("empNumber"), e);
        if (!isEmpty(req.str("phone"))) {
            for (Store.Employee x : employees(c.companyId)) {
                if (x != e && x.phone.equals(req.str("phone"))) {
                    throw new Fail(EMP_PHONE_EXISTS);
                }
            }
            e.phone = req.str("phone");
        }
        e.empNumber = req.str("empNumber");
        e.empName = req.str("empName");
        e.gender = req.str("gender");
        return Reply.ok();
    }

    /** companyId, operateEmpId, empId, deptId: the employee leaves the company; the super admin stays. */
    private Object deleteEmpInfo(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.Employee e = null;
        for (Store.Employee x : employees(c.companyId)) {
            if (x.empId.equals(req.str("empId"))) {
                e = x;
            }
        }
        if (e == null) {
            throw new Fail(EMP_DELETE_FAIL);
        }
        if (Store.SUPER_ADMIN.equals(e.purview)) {
            throw new Fail(Fail.SUPER_ADMIN_STAYS);
        }
        for (Store.Department d : depts(c.companyId)) {
            if (e.empId.equals(d.managerEmpId)) {
                d.managerEmpId = null;
            }
        }
        store.employees.remove(e);
        return Reply.ok();
    }

    /**
     * companyId, phone: the person the phone belongs to (its record in this company first, else in
     * another), so the form can take over name, number and gender; 1907 when nobody has it.
     */
    private Object checkEmpByPhone(Req req) {
        String companyId = company(req).companyId;
        List<Map<String, Object>> allEmpInfo = new ArrayList<>();
        for (Store.Employee e : store.employeesOf(String.valueOf(req.str("phone")))) {
            Map<String, Object> info = empInfo(e);
            if (e.companyId.equals(companyId)) {
                allEmpInfo.add(0, info);
            } else {
                allEmpInfo.add(info);
            }
        }
        if (allEmpInfo.isEmpty()) {
            throw new Fail(PHONE_NOT_FOUND);
        }
        return Reply.ok().with("isFlag", "true").with("allEmpInfo", allEmpInfo);
    }

    // ---- department leaders ----

    /** companyId: the departments that have a leader, with the leader. */
    private Object queryDeptManager(Req req) {
        Store.Company c = company(req);
        List<Map<String, Object>> allDeptInfo = new ArrayList<>();
        for (Store.Department d : depts(c.companyId)) {
            if (d.managerEmpId != null) {
                Store.Employee e = employee(c.companyId, d.managerEmpId);
                Map<String, Object> info = deptInfo(d);
                info.put("empId", e.empId);
                info.put("empName", e.empName);
                info.put("phone", e.phone);
                allDeptInfo.add(info);
            }
        }
        return Reply.ok().with("companyId", c.companyId).with("allDeptInfo", allDeptInfo);
    }

    /** companyId: the departments (not the root) without a leader. */
    private Object queryWithoutManagerDept(Req req) {
        Store.Company c = company(req);
        List<Map<String, Object>> allDeptInfo = new ArrayList<>();
        for (Store.Department d : depts(c.companyId)) {
            if (d.managerEmpId == null && !"0".equals(d.deptParent)) {
                allDeptInfo.add(deptInfo(d));
            }
        }
        return Reply.ok().with("allDeptInfo", allDeptInfo);
    }

    /** empId, deptId (no company): the employee leads the department. */
    private Object addDeptManager(Req req) {
        Store.Department d = deptById(req.str("deptId"));
        d.managerEmpId = employee(d.companyId, req.str("empId")).empId;
        return Reply.ok();
    }

    /** deptId: the department has no leader any more. */
    private Object deleteDeptManager(Req req) {
        deptById(req.str("deptId")).managerEmpId = null;
        return Reply.ok();
    }

    // ---- clock-in checks ----

    /** companyId, operateEmpId, checkMac: clock-ins must come from a company WiFi. */
    private Object updateCheckMac(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        if (c.checkMac == req.bool("checkMac")) {
            throw new Fail(CHECK_MAC_SET);
        }
        c.checkMac = req.bool("checkMac");
        return Reply.ok();
    }

    /** companyId, operateEmpId, checkLoc "true"/"false": clock-ins must be inside a GPS fence. */
    private Object updateCheckLoc(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        if (c.checkLoc == req.bool("checkLoc")) {
            throw new Fail(CHECK_LOC_SET);
        }
        c.checkLoc = req.bool("checkLoc");
        return Reply.ok();
    }

    /** companyId, operateEmpId, checkTrain: employees may enrol a voiceprint. */
    private Object manControl(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        if (c.checkTrain == req.bool("checkTrain")) {
            throw new Fail(CHECK_TRAIN_SET);
        }
        c.checkTrain = req.bool("checkTrain");
        return Reply.ok().with("checkTrain", String.valueOf(c.checkTrain));
    }

    /** companyId, operateEmpId, fanceRice: the fence radius in metres. */
    private Object updateFanceRice(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        if (c.fanceRice == req.integer("fanceRice")) {
            throw new Fail(FANCE_RICE_SET);
        }
        c.fanceRice = req.integer("fanceRice");
        return Reply.ok();
    }

    /** companyId, operateEmpId, trainInterval (minutes). */
    private Object updateTrainInterval(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        c.trainInterval = req.integer("trainInterval");
        return Reply.ok();
    }

    /** companyId, operateEmpId, verifyScore: the lowest score a voice clock-in passes with. */
    private Object updateVerifyScore(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        c.verifyScore = req.integer("verifyScore");
        return Reply.ok();
    }

    // ---- GPS points ----

    /** companyId: the company's locations (the list key is allEmpInfo). */
    private Object queryCompanyGps(Req req) {
        Store.Company c = company(req);
        List<Map<String, Object>> allEmpInfo = new ArrayList<>();
        for (Store.GpsPoint p : store.gpsPoints) {
            if (p.companyId.equals(c.companyId)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("gpsId", p.gpsId);
                info.put("gpsName", p.gpsName);
                info.put("address", p.address);
                info.put("latitude", String.valueOf(p.latitude));
                info.put("longitude", String.valueOf(p.longitude));
                allEmpInfo.add(info);
            }
        }
        return Reply.ok().with("companyId", c.companyId).with("allEmpInfo", allEmpInfo);
    }

    /**
     * companyId, operateEmpId, gpsName, address, latitude, longitude, and gpsId for an update (null
     * adds). Names are unique in the company.
     */
    private Object saveCompanyGps(Req req, String gpsId) {
        Store.Company c = company(req);
        admin(req, c);
        if (isEmpty(req.str("latitude")) || isEmpty(req.str("longitude")) || isEmpty(req.str("gpsName"))) {
            throw new Fail(GPS_EMPTY);
        }
        Store.GpsPoint point = null;
        for (Store.GpsPoint p : store.gpsPoints) {
            if (p.companyId.equals(c.companyId) && p.gpsId.equals(gpsId)) {
                point = p;
            }
        }
        if (gpsId != null && point == null) {
            throw new Fail(GPS_UPDATE_FAIL);
        }
        for (Store.GpsPoint p : store.gpsPoints) {
            if (p != point && p.companyId.equals(c.companyId) && p.gpsName.equals(req.str("gpsName"))) {
                throw new Fail(GPS_NAME_EXISTS);
            }
        }
        if (point == null) {
            point = new Store.GpsPoint(store.newId(), c.companyId);
            store.gpsPoints.add(point);
        }
        point.gpsName = req.str("gpsName");
        point.address = req.str("address");
        point.latitude = Double.parseDouble(req.str("latitude"));
        point.longitude = Double.parseDouble(req.str("longitude"));
        return Reply.ok();
    }

    /** companyId, operateEmpId, gpsName: removed by name. */
    private Object deleteCompanyGps(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        for (Store.GpsPoint p : store.gpsPoints) {
            if (p.companyId.equals(c.companyId) && p.gpsName.equals(req.str("gpsName"))) {
                store.gpsPoints.remove(p);
                return Reply.ok();
            }
        }
        throw new Fail(GPS_DELETE_FAIL);
    }

    // ---- WiFi MACs ----

    /** companyId: the company's WiFi access points. */
    private Object queryMacInfo(Req req) {
        Store.Company c = company(req);
        List<Map<String, Object>> allMacInfo = new ArrayList<>();
        for (Store.Mac m : store.macs) {
            if (m.companyId.equals(c.companyId)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("mac", m.mac);
                info.put("macname", m.macname);
                allMacInfo.add(info);
            }
        }
        return Reply.ok().with("allMacInfo", allMacInfo);
    }

    /** companyId, operateEmpId, mac, macname: MACs (in any case) and names are unique in the company. */
    private Object insertMac(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        macFree(c.companyId, req.str("mac"), req.str("macname"), null);
        Store.Mac m = new Store.Mac(c.companyId);
        m.mac = req.str("mac");
        m.macname = req.str("macname");
        store.macs.add(m);
        return Reply.ok();
    }

    /** companyId, operateEmpId, macname (the entry's current name), mac, Newmacname. */
    private Object updateMac(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.Mac m = mac(c.companyId, req.str("macname"), MAC_UPDATE_FAIL);
        macFree(c.companyId, req.str("mac"), req.str("Newmacname"), m);
        m.mac = req.str("mac");
        m.macname = req.str("Newmacname");
        return Reply.ok();
    }

    /** companyId, operateEmpId, macname. */
    private Object deleteMac(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        store.macs.remove(mac(c.companyId, req.str("macname"), MAC_DELETE_FAIL));
        return Reply.ok();
    }

    // ---- work-time rules ----

    /** companyId: the rules; deptId lists their departments, "" for a company-wide rule. */
    private Object queryCompanyTimeSet(Req req) {
        Store.Company c = company(req);
        List<Map<String, Object>> allTimeSetInfo = new ArrayList<>();
        for (Store.TimeRule r : store.timeRules) {
            if (r.companyId.equals(c.companyId)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("setId", r.setId);
                info.put("shiduan", r.shiduan);
                info.put("amTime", r.amTime);
                info.put("pmTime", r.pmTime);
                info.put("workSet", r.workSet);
                info.put("checkLegal", r.checkLegal);
                info.put("deptId", String.join(",", r.deptIds));
                allTimeSetInfo.add(info);
            }
        }
        return Reply.ok().with("allTimeSetInfo", allTimeSetInfo);
    }

    /**
     * companyId, operateEmpId, shiduan (name), amTime, pmTime ("HH:mm"), workSet ("12345"),
     * checkLegal, deptIdStr (department ids; the root's or none = the whole company).
     */
    private Object insertCompanyTimeSet(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        Store.TimeRule r = new Store.TimeRule(store.newId(), c.companyId);
        fillRule(req, c, r);
        store.timeRules.add(r);
        return Reply.ok();
    }

    /** The same with setId, the rule changed. */
    private Object updateCompanyTimeSet(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        for (Store.TimeRule r : store.timeRules) {
            if (r.companyId.equals(c.companyId) && r.setId.equals(req.str("setId"))) {
                fillRule(req, c, r);
                return Reply.ok();
            }
        }
        throw new Fail(RULE_UPDATE_FAIL);
    }

    /** companyId, operateEmpId, setId (L2 leaves it out: shiduan names the rule), shiduan, amTime, pmTime. */
    private Object deleteCompanyTimeSet(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        for (Store.TimeRule r : store.timeRules) {
            if (r.companyId.equals(c.companyId) && (isEmpty(req.str("setId")) ? r.shiduan.equals(req.str("shiduan")) : r.setId.equals(req.str("setId")))) {
                store.timeRules.remove(r);
                return Reply.ok();
            }
        }
        throw new Fail(RULE_DELETE_FAIL);
    }

    private void fillRule(Req req, Store.Company c, Store.TimeRule rule) {
        String name = req.str("shiduan");
        String am = req.str("amTime");
        String pm = req.str("pmTime");
        if (isEmpty(name) || am == null || !am.matches("\\d{1,2}:\\d{2}") || pm == null || !pm.matches("\\d{1,2}:\\d{2}")
                || isEmpty(req.str("workSet"))) {
            throw new Fail(Fail.CLIENT_DATA_ERROR);
        }
        for (Store.TimeRule r : store.timeRules) {
            if (r != rule && r.companyId.equals(c.companyId)) {
                if (r.shiduan.equals(name)) {
                    throw new Fail(RULE_NAME_EXISTS);
                }
                if (r.amTime.equals(am) && r.pmTime.equals(pm)) {
                    throw new Fail(RULE_TIMES_EXIST);
                }
            }
        }
        List<String> deptIds = new ArrayList<>();
        String rootId = root(c.companyId).deptId;
        for (String id : String.valueOf(req.str("deptIdStr")).split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id) && !id.trim().equals(rootId)) {
                deptIds.add(dept(c.companyId, id.trim()).deptId);
            }
        }
        rule.shiduan = name;
        rule.amTime = am;
        rule.pmTime = pm;
        rule.workSet = req.str("workSet");
        rule.checkLegal = req.bool("checkLegal");
        rule.deptIds = deptIds;
    }

    // ---- training permission ----

    /** companyId, deptIdStr (department ids, comma-joined): their employees, privilege "1" or "0". */
    private Object queryTrain(Req req) {
        String companyId = company(req).companyId;
        Set<Store.Department> wanted = new HashSet<>();
        for (String id : String.valueOf(req.str("deptIdStr")).split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(dept(companyId, id.trim()));
            }
        }
        List<Map<String, Object>> allTrainInfo = new ArrayList<>();
        for (Store.Employee e : employees(companyId)) {
            if (wanted.contains(deptOf(e))) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("empId", e.empId);
                info.put("empName", e.empName);
                info.put("empNumber", e.empNumber);
                info.put("privilege", e.trainPrivilege ? "1" : "0");
                allTrainInfo.add(info);
            }
        }
        // no list (not an empty one) tells both clients the departments have no staff
        return Reply.ok().with("deptIdStr", req.str("deptIdStr")).with("allTrainInfo", allTrainInfo.isEmpty() ? null : allTrainInfo);
    }

    /** companyId, operateEmpId, empIdStr (empIds, comma-joined): grants (insertTrain) or revokes (deleteTrain). */
    private Object setTrain(Req req, boolean privilege) {
        Store.Company c = company(req);
        admin(req, c);
        List<Store.Employee> targets = new ArrayList<>();
        for (String id : String.valueOf(req.str("empIdStr")).split(",")) {
            Store.Employee found = null;
            for (Store.Employee e : employees(c.companyId)) {
                if (e.empId.equals(id.trim())) {
                    found = e;
                }
            }
            if (found == null) {
                throw new Fail(privilege ? TRAIN_ADD_FAIL : TRAIN_DELETE_FAIL);
            }
            targets.add(found);
        }
        for (Store.Employee e : targets) {
            e.trainPrivilege = privilege;
        }
        return Reply.ok().with("companyId", c.companyId).with("empIdStr", req.str("empIdStr"));
    }

    // ---- monthly statistics by e-mail ----

    /**
     * companyId, operateEmpId (L1), time ("yyyy-MM"), receiver, ccReceiver (comma-joined): writes
     * the month's statistics of every employee (days and punches, illegal punches) as the mail
     * would carry them, to MAIL_DIR/<companyId>-<time>.csv, instead of mailing it.
     */
    private Object writeToExcelAndSendEmail(Req req) {
        Store.Company c = company(req);
        admin(req, c);
        String month = req.str("time");
        if (isEmpty(req.str("receiver")) || month == null || !month.matches("\\d{4}-\\d{2}")) {
            throw new Fail(Fail.CLIENT_DATA_ERROR);
        }
        StringBuilder mail = new StringBuilder();
        mail.append("收件人,").append(req.str("receiver").replace(",", " ")).append('\n');
        mail.append("抄送,").append(req.str("ccReceiver") == null ? "" : req.str("ccReceiver").replace(",", " ")).append('\n');
        mail.append("主题,").append(month).append(c.companyName).append("考勤统计结果\n");
        mail.append("工号,姓名,部门,出勤天数,打卡次数,异常打卡次数\n");
        for (Store.Employee e : employees(c.companyId)) {
            Set<String> days = new HashSet<>();
            int punches = 0;
            int illegal = 0;
            for (Store.Punch p : store.punches) {
                if (p.companyId.equals(c.companyId) && p.empId.equals(e.empId) && p.punchTime != null && p.punchTime.startsWith(month)) {
                    punches++;
                    if (p.legal) {
                        days.add(p.punchTime.substring(0, 10));
                    } else {
                        illegal++;
                    }
                }
            }
            mail.append(String.join(",", Arrays.asList(e.empNumber, e.empName, deptOf(e).deptName,
                    String.valueOf(days.size()), String.valueOf(punches), String.valueOf(illegal)))).append('\n');
        }
        // Unlike the backend it stands in for, which e-mails these statistics, this stub sends no
        // message to receiver or ccReceiver. It only writes the CSV, and writing the same company
        // and month again overwrites the earlier file.
        try {
            MAIL_DIR.mkdirs();
            Files.write(new File(MAIL_DIR, c.companyId + "-" + month + ".csv").toPath(), mail.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Fail(Fail.SERVER_BUSY);
        }
        // This console line and the two address rows at the top of the CSV are the only places the
        // receivers show up, because no mail server is contacted.
        System.out.println("[stub] statistics mail for " + req.str("receiver") + " written to " + MAIL_DIR);
        return Reply.ok();
    }

    // ---- lookups and rules ----

    private Store.Company company(Req req) {
        Store.Company c = store.companies.get(String.valueOf(req.str("companyId")));
        if (c == null) {
            throw new Fail(Fail.COMPANY_INFO_FAIL);
        }
        return c;
    }

    /** The operator, when the client names one, must be an admin of the company. */
    private void admin(Req req, Store.Company c) {
        if (req.str("operateEmpId") != null) {
            Store.Employee operator = operator(req, c);
            if (!Store.SUPER_ADMIN.equals(operator.purview) && !Store.NORMAL_ADMIN.equals(operator.purview)) {
                throw new Fail(Fail.NO_PERMISSION);
            }
        }
    }

    private void superAdmin(Req req, Store.Company c) {
        if (!Store.SUPER_ADMIN.equals(operator(req, c).purview)) {
            throw new Fail(Fail.NO_PERMISSION);
        }
    }

    private Store.Employee operator(Req req, Store.Company c) {
        for (Store.Employee e : employees(c.companyId)) {
            if (e.empId.equals(req.str("operateEmpId"))) {
                return e;
            }
        }
        throw new Fail(Fail.NO_PERMISSION);
    }

    private List<Store.Employee> employees(String companyId) {
        List<Store.Employee> list = new ArrayList<>();
        for (Store.Employee e : store.employees) {
            if (e.companyId.equals(companyId)) {
                list.add(e);
            }
        }
        return list;
    }

    private Store.Employee employee(String companyId, String empId) {
        for (Store.Employee e : employees(companyId)) {
            if (e.empId.equals(empId)) {
                return e;
            }
        }
        throw new Fail(NO_SUCH_EMP);
    }

    private List<Store.Department> depts(String companyId) {
        List<Store.Department> list = new ArrayList<>();
        for (Store.Department d : store.departments) {
            if (d.companyId.equals(companyId)) {
                list.add(d);
            }
        }
        return list;
    }

    /** The company's root department, made (named after the company) when first needed. */
    private Store.Department root(String companyId) {
        for (Store.Department d : depts(companyId)) {
            if ("0".equals(d.deptParent)) {
                return d;
            }
        }
        Store.Department root = new Store.Department(store.newId(), companyId);
        root.deptName = store.companies.get(companyId).companyName;
        root.deptNumber = nextDeptNumber(companyId);
        store.departments.add(0, root);
        return root;
    }

    private Store.Department dept(String companyId, String deptId) {
        for (Store.Department d : depts(companyId)) {
            if (d.deptId.equals(deptId)) {
                return d;
            }
        }
        throw new Fail(Fail.NO_SUCH_DEPT);
    }

    private Store.Department deptById(String deptId) {
        for (Store.Department d : store.departments) {
            if (d.deptId.equals(deptId)) {
                return d;
            }
        }
        throw new Fail(Fail.NO_SUCH_DEPT);
    }

    /** The employee's department; without one (or a removed one), the root. */
    private Store.Department deptOf(Store.Employee e) {
        for (Store.Department d : depts(e.companyId)) {
            if (d.deptId.equals(e.deptId)) {
                return d;
            }
        }
        return root(e.companyId);
    }

    /** The department and every department below it. */
    private List<Store.Department> branch(Store.Department d) {
        List<Store.Department> branch = new ArrayList<>();
        branch.add(d);
        for (int i = 0; i < branch.size(); i++) {
            for (Store.Department x : depts(d.companyId)) {
                if (x.deptParent.equals(branch.get(i).deptId) && !branch.contains(x)) {
                    branch.add(x);
                }
            }
        }
        return branch;
    }

    /** The employees of the department's branch. */
    private int count(Store.Department d) {
        List<Store.Department> branch = branch(d);
        int n = 0;
        for (Store.Employee e : employees(d.companyId)) {
            if (branch.contains(deptOf(e))) {
                n++;
            }
        }
        return n;
    }

    private String nextDeptNumber(String companyId) {
        int max = 0;
        for (Store.Department d : depts(companyId)) {
            if (d.deptNumber != null && d.deptNumber.matches("\\d+")) {
                max = Math.max(max, Integer.parseInt(d.deptNumber));
            }
        }
        return String.valueOf(max + 1);
    }

    private void deptNameFree(String companyId, String name, Store.Department self) {
        for (Store.Department d : depts(companyId)) {
            if (d != self && name.equals(d.deptName)) {
                throw new Fail(DEPT_NAME_EXISTS);
            }
        }
    }

    private void empNumberFree(String companyId, String empNumber, Store.Employee self) {
        for (Store.Employee e : employees(companyId)) {
            if (e != self && empNumber.equals(e.empNumber)) {
                throw new Fail(EMP_NUMBER_EXISTS);
            }
        }
    }

    /** Admin rights name departments: a renamed department keeps its admins, a removed one (null) drops out. */
    private void renameRights(String companyId, String oldName, String newName) {
        for (Store.Employee e : employees(companyId)) {
            if (Store.NORMAL_ADMIN.equals(e.purview) && !isEmpty(e.authList)) {
                List<String> names = new ArrayList<>(Arrays.asList(e.authList.split(",")));
                int i = names.indexOf(oldName);
                if (i >= 0) {
                    if (newName == null) {
                        names.remove(i);
                    } else {
                        names.set(i, newName);
                    }
                    e.authList = String.join(",", names);
                }
            }
        }
    }

    private Store.Mac mac(String companyId, String macname, int missing) {
        for (Store.Mac m : store.macs) {
            if (m.companyId.equals(companyId) && m.macname != null && m.macname.equals(macname)) {
                return m;
            }
        }
        throw new Fail(missing);
    }

    private void macFree(String companyId, String mac, String macname, Store.Mac self) {
        if (isEmpty(mac) || isEmpty(macname)) {
            throw new Fail(Fail.CLIENT_DATA_ERROR);
        }
        for (Store.Mac m : store.macs) {
            if (m != self && m.companyId.equals(companyId)) {
                if (mac.equalsIgnoreCase(m.mac)) {
                    throw new Fail(MAC_EXISTS);
                }
                if (macname.equals(m.macname)) {
                    throw new Fail(MAC_NAME_EXISTS);
                }
            }
        }
    }

    private static Map<String, Object> deptInfo(Store.Department d) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("deptId", d.deptId);
        info.put("deptName", d.deptName);
        return info;
    }

    private static Map<String, Object> empInfo(Store.Employee e) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("empId", e.empId);
        info.put("empName", e.empName);
        info.put("empNumber", e.empNumber);
        info.put("gender", e.gender);
        info.put("phone", e.phone);
        return info;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
