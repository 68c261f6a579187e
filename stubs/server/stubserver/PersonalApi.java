// Stands in for the app's backend: the personal pages' calls (avatar, me in a company and leaving it, new phone, new password, feedback).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PersonalApi {

    static final int AVATAR_FAIL = 1664;           // 更新员工头像失败，请稍后重试

    private final StubServer server;
    private final Store store;

    PersonalApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.route("/http_kqmpServer/manage/uploadEmpAvatar", this::uploadEmpAvatar);
        server.route("/http_kqmpServer/regist/queryCompanyAndPersonalInfo", this::queryCompanyAndPersonalInfo);
        server.route("/http_kqmpServer/regist/outOfCompany", this::outOfCompany);
        server.route("/http_kqmpServer/login/replacePhone", this::replacePhone);
        server.route("/http_kqmpServer/login/replacePwd", this::replacePwd);
        server.route("/http_kqmpServer/manage/commitFeedback", this::commitFeedback);
    }

    /**
     * companyId, rphone, isFlag and the image: it is served at a new URL, which becomes the
     * account's avatar path (login/empLogin hands it out; L2 reads fhpath).
     */
    private Object uploadEmpAvatar(Req req) {
        Store.Account account = store.account(req.str("rphone"));
        if (req.file == null || req.file.length == 0) {
            throw new Fail(AVATAR_FAIL);
        }
        String path = "/files/avatar/" + store.newId() + ".png";
        store.files.put(path, req.file);
        account.path = server.fileUrl(path);
        return Reply.ok().with("fhpath", account.path);
    }

    /** companyId, phone: the company, its admins, and the phone's employee in it. */
    private Object queryCompanyAndPersonalInfo(Req req) {
        Store.Employee me = store.employeeByPhone(req.str("companyId"), req.str("phone"));
        Store.Company c = store.companies.get(me.companyId);
        Map<String, Object> superMaster = new LinkedHashMap<>();
        List<Map<String, Object>> normalMaster = new ArrayList<>();
        for (Store.Employee e : store.employees) {
            if (!e.companyId.equals(c.companyId)) {
                continue;
            }
            if (Store.SUPER_ADMIN.equals(e.purview)) {
                superMaster.put("master_name", e.empName);
                superMaster.put("master_phone", e.phone);
            } else if (Store.NORMAL_ADMIN.equals(e.purview)) {
                Map<String, Object> admin = new LinkedHashMap<>();
                admin.put("normal_name", e.empName);
                admin.put("normal_phone", e.phone);
                normalMaster.add(admin);
            }
        }
        String deptName = null;
        for (Store.Department d : store.departments) {
            if (d.deptId.equals(me.deptId)) {
                deptName = d.deptName;
            }
        }
        Map<String, Object> empInfo = new LinkedHashMap<>();
        empInfo.put("companyId", c.companyId);
        empInfo.put("companyName", c.companyName);
        empInfo.put("companyLogo", c.companyLogo);
        empInfo.put("companyTel", c.companyPhone);
        empInfo.put("address", c.address);
        empInfo.put("empName", me.empName);
        empInfo.put("phone", me.phone);
        empInfo.put("deptName", deptName);
        empInfo.put("superMaster", superMaster);
        empInfo.put("normalMaster", normalMaster);
        return Reply.ok().with("empInfo", empInfo);
    }

    /** companyId, empNumber, phone: the phone's employee leaves; the super admin cannot. */
    private Object outOfCompany(Req req) {
        Store.Employee me = store.employeeByPhone(req.str("companyId"), req.str("phone"));
        if (Store.SUPER_ADMIN.equals(me.purview)) {
            throw new Fail(Fail.SUPER_ADMIN_STAYS);
        }
        store.employees.remove(me);
        for (Store.Department d : store.departments) {
            if (me.empId.equals(d.managerEmpId)) {
                d.managerEmpId = null;
            }
        }
        return Reply.ok();
    }

    /**
     * rphone (old), rpwd, smsCode (sent to the new phone), replaPhone: the account, its companies'
     * employees and registrations move to the new phone, which must be unregistered.
     */
    private Object replacePhone(Req req) {
        String phone = req.str("rphone");
        String newPhone = req.str("replaPhone");
        Store.Account account = store.account(phone);
        checkPassword(account, req.str("rpwd"));
        if (newPhone == null || store.accounts.containsKey(newPhone)) {
            throw new Fail(Fail.PHONE_REGISTERED);
        }
        store.useSmsCode(newPhone, req.str("smsCode"));
        store.accounts.remove(phone);
        Store.Account moved = store.addAccount(newPhone, account.password);
        moved.path = account.path;
        for (Store.Employee e : store.employeesOf(phone)) {
            e.phone = newPhone;
        }
        for (Store.Company c : store.companies.values()) {
            if (phone.equals(c.adminPhone)) {
                c.adminPhone = newPhone;
            }
        }
        return Reply.ok();
    }

    /** rphone, rpwd (the old password), newPwd. */
    private Object replacePwd(Req req) {
        Store.Account account = store.account(req.str("rphone"));
        checkPassword(account, req.str("rpwd"));
        account.password = LoginApi.checkPassword(req.str("newPwd"));
        return Reply.ok();
    }

    /** rphone, feedbackTime, feedbackInfo: kept in Store.feedbacks. */
    private Object commitFeedback(Req req) {
        Store.Feedback feedback = new Store.Feedback();
        feedback.phone = req.str("rphone");
        feedback.time = req.str("feedbackTime");
        feedback.info = req.str("feedbackInfo");
        store.feedbacks.add(feedback);
        return Reply.ok();
    }

    private static void checkPassword(Store.Account account, String password) {
        if (account.password == null || !account.password.equals(password)) {
            throw new Fail(Fail.LOGIN_PASSWORD_WRONG);
        }
    }
}
