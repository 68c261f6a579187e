// Stands in for the app's backend: http_kqmpServer/login/* (accounts, login, SMS codes, passwords).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LoginApi {

    private final Store store;

    LoginApi(StubServer server) {
        store = server.store;
        String p = "/http_kqmpServer/login/";
        server.route(p + "empLogin", this::empLogin);
        server.route(p + "sendCode", this::sendCode);
        server.route(p + "setPwd", this::setPwd);
        server.route(p + "forgetPwd", this::forgetPwd);
        server.route(p + "beforeRegistInfo", this::beforeRegistInfo);
    }

    /**
     * rphone + rpwd; L1 adds loginType "pwd" or "sms" (smsCode). An SMS-code login of an unknown
     * phone registers it without a password (hasPass false: the app asks for one, login/setPwd).
     */
    private Object empLogin(Req req) {
        String phone = req.str("rphone");
        Store.Account account = store.accounts.get(phone);
        if ("sms".equals(req.str("loginType"))) {
            store.useSmsCode(phone, req.str("smsCode"));
            if (account == null) {
                account = store.addAccount(phone, null);
            }
        } else if (account == null) {
            throw new Fail(Fail.PHONE_NOT_EXIST);
        } else if (account.password == null) {
            throw new Fail(Fail.USER_OR_PASSWORD_WRONG);
        } else if (!account.password.equals(req.str("rpwd"))) {
            throw new Fail(Fail.LOGIN_PASSWORD_WRONG);
        }
        // L2 sends its push device id (the server pushes to it; login/loginOut clears it)
        account.deviceId = req.str("deviceId");
        return Reply.ok()
                .with("hasPass", account.password != null)
                .with("path", account.path)
                .with("allEmpInfo", allEmpInfo(store, phone));
    }

    /** One entry per company the phone belongs to (login/empLogin, login/refresh). */
    static List<Map<String, Object>> allEmpInfo(Store store, String phone) {
        List<Map<String, Object>> allEmpInfo = new ArrayList<>();
        for (Store.Employee e : store.employeesOf(phone)) {
            Store.Company c = store.companies.get(e.companyId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("companyId", c.companyId);
            info.put("companyName", c.companyName);
            info.put("companyLogo", c.companyLogo);
            info.put("mobilePhone", c.adminPhone);
            info.put("empId", e.empId);
            info.put("empName", e.empName);
            info.put("empNumber", e.empNumber);
            allEmpInfo.add(info);
        }
        return allEmpInfo;
    }

    /** rphone, zone: the code is logged, not sent (Store.lastSmsCode reads it). */
    private Object sendCode(Req req) {
        String phone = req.str("rphone");
        // zone 86 (China): a mobile number is 11 digits starting with 1; other zones: 4 to 15 digits
        if (phone == null || !phone.matches("86".equals(req.str("zone")) ? "1\\d{10}" : "\\d{4,15}")) {
            throw new Fail(Fail.PHONE_ILLEGAL);
        }
        store.sendSmsCode(phone);
        return Reply.ok();
    }

    /** rphone, newPwd: the first password, after an SMS-code login. */
    private Object setPwd(Req req) {
        store.account(req.str("rphone")).password = checkPassword(req.str("newPwd"));
        return Reply.ok();
    }

    /** rphone, rpwd (the new password), smsCode. */
    private Object forgetPwd(Req req) {
        String phone = req.str("rphone");
        Store.Account account = store.account(phone);
        store.useSmsCode(phone, req.str("smsCode"));
        account.password = checkPassword(req.str("rpwd"));
        return Reply.ok();
    }

    /**
     * rphone, leaveType (0 employee, 1 company registration). status true = still free: no account
     * for 0, no company registered by this phone for 1.
     */
    private Object beforeRegistInfo(Req req) {
        String phone = req.str("rphone");
        boolean free = !store.accounts.containsKey(phone);
        if (req.integer("leaveType") == 1) {
            free = true;
            for (Store.Employee e : store.employeesOf(phone)) {
                free &= !Store.SUPER_ADMIN.equals(e.purview);
            }
        }
        return Reply.ok().with("status", free);
    }

    /**
     * The password rule both clients check before sending: 3 to 18 visible ASCII characters (ATT
     * and SMB each allow a subset of these symbols).
     */
    static String checkPassword(String password) {
        if (password == null || !password.matches("[\\x21-\\x7E]{3,18}")) {
            throw new Fail(Fail.CLIENT_DATA_ERROR);
        }
        return password;
    }
}
