// Stands in for the app's backend: http_kqmpServer/login/* of the SMB start screens (registration, SMS-code check, company list refresh, logout).
package stubserver;

class RegistApi {

    static final int PASSWORDS_DIFFER = 1805;     // 两次密码不一致。
    static final int INVITE_CODE_WRONG = 1870;    // 邀请码错误，请重新输入。
    static final int INVITE_CODE_USED = 1871;     // 邀请码已被使用，请重新输入。

    private final Store store;

    RegistApi(StubServer server) {
        store = server.store;
        String p = "/http_kqmpServer/login/";
        server.route(p + "checkSmsCode", this::checkSmsCode);
        server.route(p + "saveRegisteredInfo", this::saveRegisteredInfo);
        server.route(p + "saveRegistEmpInfo", this::saveRegistEmpInfo);
        server.route(p + "refresh", this::refresh);
        server.route(p + "loginOut", this::loginOut);
    }

    /** rphone, smsCode: the registration's first step; the code stays valid for the last step. */
    private Object checkSmsCode(Req req) {
        store.checkSmsCode(req.str("rphone"), req.str("smsCode"));
        return Reply.ok();
    }

    /**
     * A company: rphone, rpwd, rcfpwd, rfrimName, rfrimPhone, rname, rmailBox, smsCode, inviteCode,
     * type ("mobile_SMS", or "mobile_SMS_inviteCode" when the app config asks for an invite code).
     * The phone becomes the company's super admin; an existing account keeps its other companies
     * and takes the new password.
     */
    private Object saveRegisteredInfo(Req req) {
        String phone = req.str("rphone");
        passwords(req);
        for (Store.Employee e : store.employeesOf(phone)) {
            if (Store.SUPER_ADMIN.equals(e.purview)) {
                throw new Fail(Fail.PHONE_REGISTERED);
            }
        }
        String inviteCode = req.str("inviteCode");
        if ("mobile_SMS_inviteCode".equals(req.str("type"))) {
            Boolean used = store.inviteCodes.get(inviteCode);
            if (used == null) {
                throw new Fail(INVITE_CODE_WRONG);
            }
            if (used) {
                throw new Fail(INVITE_CODE_USED);
            }
        }
        for (Store.Company c : store.companies.values()) {
            if (c.companyName.equals(req.str("rfrimName"))) {
                throw new Fail(Fail.COMPANY_NAME_EXISTS);
            }
            if (req.str("rfrimPhone").equals(c.companyPhone)) {
                throw new Fail(Fail.COMPANY_PHONE_EXISTS);
            }
            if (req.str("rmailBox").equals(c.email)) {
                throw new Fail(Fail.COMPANY_EMAIL_EXISTS);
            }
        }
        store.useSmsCode(phone, req.str("smsCode"));
        if ("mobile_SMS_inviteCode".equals(req.str("type"))) {
            store.inviteCodes.put(inviteCode, true);
        }
        Store.Account account = store.accounts.get(phone);
        if (account == null) {
            store.addAccount(phone, req.str("rpwd"));
        } else {
            account.password = req.str("rpwd");
        }
        Store.Company company = store.addCompany(req.str("rfrimName"), phone);
        company.companyPhone = req.str("rfrimPhone");
        company.email = req.str("rmailBox");
        company.contactName = req.str("rname");
        for (Store.Employee e : store.employeesOf(phone)) {
            if (e.companyId.equals(company.companyId)) {
                e.empName = company.contactName;
            }
        }
        return Reply.ok();
    }

    /**
     * An employee: rphone, rpwd, rcfpwd, smsCode (inviteCode and type are sent too; the app asks
     * employees for no code). The account's companies are those that added the phone as an
     * employee, found by the phone at each login.
     */
    private Object saveRegistEmpInfo(Req req) {
        String phone = req.str("rphone");
        passwords(req);
        if (store.accounts.containsKey(phone)) {
            throw new Fail(Fail.PHONE_REGISTERED);
        }
        store.useSmsCode(phone, req.str("smsCode"));
        store.addAccount(phone, req.str("rpwd"));
        return Reply.ok();
    }

    /** rphone: the phone's companies again, as login/empLogin answers them. */
    private Object refresh(Req req) {
        Store.Account account = store.accounts.get(req.str("rphone"));
        if (account == null) {
            throw new Fail(Fail.PHONE_NOT_EXIST);
        }
        return Reply.ok()
                .with("path", account.path)
                .with("allEmpInfo", LoginApi.allEmpInfo(store, account.phone));
    }

    /** rphone, device: pushes no longer go to the device the account logged in from. */
    private Object loginOut(Req req) {
        Store.Account account = store.accounts.get(req.str("rphone"));
        if (account != null) {
            account.deviceId = null;
        }
        return Reply.ok();
    }

    private static void passwords(Req req) {
        if (!req.str("rpwd").equals(req.str("rcfpwd"))) {
            throw new Fail(PASSWORDS_DIFFER);
        }
    }
}
