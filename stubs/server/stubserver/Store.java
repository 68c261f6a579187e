// Stands in for the app's backend: the server's state (accounts, companies, employees, SMS codes, app version), kept in memory.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Everything the server knows. The server handles requests under this object's lock, and the
 * methods tests call directly are synchronized on it too.
 */
public class Store {

    /** The purview of the company's registrant, as the clients compare it. */
    public static final String SUPER_ADMIN = "超级管理员";
    public static final String NORMAL_ADMIN = "普通管理员";
    /** A code stays valid 5 minutes; a new one may be sent after 60 s (as the clients count). */
    public static final long SMS_VALID_MS = 5 * 60 * 1000L;
    public static final long SMS_RESEND_MS = 60 * 1000L;

    public static class Account {
        public final String phone;
        /** null until one is set (an account made by an SMS-code login has none). */
        public String password;
        /** The avatar URL; "0" means none. */
        public String path = "0";
        /** The push device id the SMB client logged in from; null after logout. */
        public String deviceId;

        Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    public static class Company {
        public final String companyId;
        public String companyName;
        /** The logo URL; "0" means the built-in icon. */
        public String companyLogo = "0";
        /** The registrant's phone (L2 keeps it as the company's phone). */
        public String adminPhone;
        /** Clock-in checks: inside the GPS fence (radius fanceRice m), on a company WiFi, training allowed. */
        public boolean checkLoc;
        public boolean checkMac;
        public boolean checkTrain;
        public int fanceRice = 300;
        public int trainInterval = 30;
        public int verifyScore = 60;
        /** As registered (login/saveRegisteredInfo): rfrimPhone, rmailBox, rname. */
        public String companyPhone;
        public String email;
        public String contactName;
        /** The company's address (shown with "me in this company"). */
        public String address;
        /** The company's introduction (login/updateRegisterInfo). */
        public String companyBrief;

        Company(String companyId, String companyName) {
            this.companyId = companyId;
            this.companyName = companyName;
        }
    }

    /** One account's membership of one company. */
    public static class Employee {
        public final String empId;
        public final String companyId;
        public String phone;
        public String empNumber;
        public String empName;
        /** SUPER_ADMIN, "普通管理员" (normal admin) or "" when not an admin (the login then names it 主管 or 普通用户). */
        public String purview = "";
        public String deptId;
        /** The voiceprint samples uploaded by training, and whether a model was built from them. */
        public List<byte[]> trainSamples = new ArrayList<>();
        public boolean hasModel;
        /** Whether the employee may enrol while the company's checkTrain is on (login/insertTrain grants it). */
        public boolean trainPrivilege;
        /** "男" or "女", as added (acs/insertEmpInfo). */
        public String gender;
        /** A normal admin's rights: the names of the departments it manages, comma-joined. */
        public String authList = "";

        Employee(String empId, String companyId) {
            this.empId = empId;
            this.companyId = companyId;
        }
    }

    /** A department of a company; deptParent "0" is the company root. */
    public static class Department {
        public final String deptId;
        public final String companyId;
        public String deptName;
        public String deptNumber;
        public String deptParent = "0";
        /** The empId of its leader, or null. */
        public String managerEmpId;

        public Department(String deptId, String companyId) {
            this.deptId = deptId;
            this.companyId = companyId;
        }
    }

    /** A company location that clock-ins are fenced around. */
    public static class GpsPoint {
        public final String gpsId;
        public final String companyId;
        public String gpsName;
        public String address;
        public double latitude;
        public double longitude;

        public GpsPoint(String gpsId, String companyId) {
            this.gpsId = gpsId;
            this.companyId = companyId;
        }
    }

    /** A company WiFi access point (its BSSID). */
    public static class Mac {
        public final String companyId;
        public String mac;
        public String macname;

        public Mac(String companyId) {
            this.companyId = companyId;
        }
    }

    /** A work-time rule: on and off times for the days of workSet ("12345" = Monday to Friday). */
    public static class TimeRule {
        public final String setId;
        public final String companyId;
        public String shiduan;
        public String amTime;
        public String pmTime;
        public String workSet;
        public boolean checkLegal;
        public List<String> deptIds = new ArrayList<>();

        public TimeRule(String setId, String companyId) {
            this.setId = setId;
            this.companyId = companyId;
        }
    }

    /** One clock-in. punchTime "yyyy-MM-dd HH:mm:ss"; punchType as the clients send it. */
    public static class Punch {
        public final String companyId;
        public final String empId;
        public String punchTime;
        public String punchType;
        /** Whether it passed the company's fence and WiFi checks. */
        public boolean legal;
        public String punchMac;
        public String punchLocation;

        public Punch(String companyId, String empId) {
            this.companyId = companyId;
            this.empId = empId;
        }
    }

    /** A leave ("请假"), overtime ("加班"), business-trip ("出差") or go-out ("外出") request; times "yyyy-MM-dd HH:mm:ss". */
    public static class Request {
        public final String leaveId;
        public final String companyId;
        public final String empId;
        public String category;
        /** A leave's kind (a label of the app's leave types); the category for the others. */
        public String leaveType;
        public String startTime;
        public String endTime;
        public String content;
        /** A trip's place. */
        public String address;
        public double latitude;
        public double longitude;
        public String createTime;
        /** "待审批" (pending), "已通过" (approved) or "未通过" (rejected). */
        public String isFlag = "待审批";
        /** The approveIds of the chain levels this request passes, in order, and the index of the one deciding now. */
        public List<String> levels = new ArrayList<>();
        public int step;

        public Request(String leaveId, String companyId, String empId) {
            this.leaveId = leaveId;
            this.companyId = companyId;
            this.empId = empId;
        }
    }

    /** One level of a company's approval chain: "主管" (the requester's department leader) or "管理员" (an admin). */
    public static class ApprovalLevel {
        public final String approveId;
        public final String companyId;
        public String level;
        /** The longest request (hours) this level decides last; 0 = no limit. A longer one goes on to the next level. */
        public int maxHours;

        public ApprovalLevel(String approveId, String companyId) {
            this.approveId = approveId;
            this.companyId = companyId;
        }
    }

    /** The app version the version server offers; at first the build's own (AndroidManifest.xml: 1, "1.0"). */
    public static class Version {
        public int versionCode = 1;
        public String versionName = "1.0";
        public String apkName = "KQ1.0.apk";
        /** Change notes, lines separated by "。". */
        public String bugRecord;
        public String downLoadUrl;
        /** 1 = the update is forced. */
        public int forceupdates;
    }

    /** A user's feedback (manage/commitFeedback). */
    public static class Feedback {
        public String phone;
        public String time;
        public String info;
    }

    private static class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Company> companies = new LinkedHashMap<>();
    public final List<Employee> employees = new ArrayList<>();
    public final List<Department> departments = new ArrayList<>();
    public final List<GpsPoint> gpsPoints = new ArrayList<>();
    public final List<Mac> macs = new ArrayList<>();
    public final List<TimeRule> timeRules = new ArrayList<>();
    public final List<Punch> punches = new ArrayList<>();
    public final List<Request> requests = new ArrayList<>();
    /** Each company's chain in order; a company without one gets the default chain (RequestApi). */
    public final List<ApprovalLevel> approvalLevels = new ArrayList<>();
    public final Version version = new Version();
    /** 1 = registration needs an invite code (manage/getAdvertPage). */
    public int inviteCode;
    /** The invite codes handed out for company registration, each with whether it was used. */
    public final Map<String, Boolean> inviteCodes = new HashMap<>();

    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Files the server hands out by GET at their path ("/files/..."): avatars, the app's APK. */
    public final Map<String, byte[]> files = new HashMap<>();

    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    /** A new id, unique across every kind of record. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** password null: the account has none yet (hasPass false at login). */
    public synchronized Account addAccount(String phone, String password) {
        Account account = new Account(phone, password);
        accounts.put(phone, account);
        return account;
    }

    /** A company registered by adminPhone, who becomes its super admin employee. */
    public synchronized Company addCompany(String name, String adminPhone) {
        Company company = new Company(newId(), name);
        company.adminPhone = adminPhone;
        companies.put(company.companyId, company);
        addEmployee(company, adminPhone, "1", adminPhone).purview = SUPER_ADMIN;
        return company;
    }

    public synchronized Employee addEmployee(Company company, String phone, String empNumber, String empName) {
        Employee employee = new Employee(newId(), company.companyId);
        employee.phone = phone;
        employee.empNumber = empNumber;
        employee.empName = empName;
        employees.add(employee);
        return employee;
    }

    /** The companies a phone belongs to, as employees in the order they joined. */
    public synchronized List<Employee> employeesOf(String phone) {
        List<Employee> list = new ArrayList<>();
        for (Employee e : employees) {
            if (e.phone.equals(phone)) {
                list.add(e);
            }
        }
        return list;
    }

    public synchronized void setVersion(int versionCode, String versionName, String bugRecord, String downLoadUrl, boolean forced) {
        version.versionCode = versionCode;
        version.versionName = versionName;
        version.apkName = "KQ" + versionName + ".apk";
        version.bugRecord = bugRecord;
        version.downLoadUrl = downLoadUrl;
        version.forceupdates = forced ? 1 : 0;
    }

    /** Makes a 6-digit code for the phone and logs it instead of sending an SMS. */
    public synchronized String sendSmsCode(String phone) {
        SmsCode last = smsCodes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < SMS_RESEND_MS) {
            throw new Fail(Fail.SMS_LIMIT);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, now));
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** Accepts the phone's current code once; a wrong or expired code fails. */
    public synchronized void useSmsCode(String phone, String code) {
        checkSmsCode(phone, code);
        smsCodes.remove(phone);
    }

    /** Fails like useSmsCode, but leaves a right code for the step that uses it. */
    public synchronized void checkSmsCode(String phone, String code) {
        if (code == null || code.isEmpty()) {
            throw new Fail(Fail.SMS_CODE_EMPTY);
        }
        SmsCode sms = smsCodes.get(phone);
        if (sms == null || !sms.code.equals(code)) {
            throw new Fail(Fail.SMS_CODE_WRONG);
        }
        if (System.currentTimeMillis() - sms.sentAt > SMS_VALID_MS) {
            throw new Fail(Fail.SMS_CODE_TIMEOUT);
        }
    }

    /**
     * The rule of the employee's department or of a department above it (a company-wide rule names
     * the root department), or a rule without departments; null when the company has none.
     */
    public synchronized TimeRule timeRuleOf(Employee e) {
        for (String deptId = e.deptId; deptId != null; deptId = parentOf(e.companyId, deptId)) {
            for (TimeRule r : timeRules) {
                if (r.companyId.equals(e.companyId) && r.deptIds.contains(deptId)) {
                    return r;
                }
            }
        }
        for (TimeRule r : timeRules) {
            if (r.companyId.equals(e.companyId) && r.deptIds.isEmpty()) {
                return r;
            }
        }
        return null;
    }

    private String parentOf(String companyId, String deptId) {
        for (Department d : departments) {
            if (d.companyId.equals(companyId) && d.deptId.equals(deptId)) {
                return d.deptParent;
            }
        }
        return null;
    }

    public synchronized Account account(String phone) {
        Account account = accounts.get(phone);
        if (account == null) {
            throw new Fail(Fail.PHONE_NOT_EXIST);
        }
        return account;
    }

    /** The phone's employee in the company; 1619 when it is not one of them. */
    public synchronized Employee employeeByPhone(String companyId, String phone) {
        for (Employee e : employees) {
            if (e.companyId.equals(companyId) && e.phone.equals(phone)) {
                return e;
            }
        }
        throw new Fail(Fail.COMPANY_INFO_FAIL);
    }

    /** The company's employee of the id; 1619 when it is not one of them. */
    public synchronized Employee employeeById(String companyId, String empId) {
        for (Employee e : employees) {
            if (e.companyId.equals(companyId) && e.empId.equals(empId)) {
                return e;
            }
        }
        throw new Fail(Fail.COMPANY_INFO_FAIL);
    }

    public synchronized Employee employeeByNumber(String companyId, String empNumber) {
        for (Employee e : employees) {
            if (e.companyId.equals(companyId) && e.empNumber.equals(empNumber)) {
                return e;
            }
        }
        throw new Fail(Fail.NO_SUCH_EMP_NUMBER);
    }

    public synchronized String deptName(Employee e) {
        for (Department d : departments) {
            if (d.companyId.equals(e.companyId) && d.deptId.equals(e.deptId)) {
                return d.deptName;
            }
        }
        return "";
    }
}
