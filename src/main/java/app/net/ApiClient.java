/*
 * Builds JSON request bodies for a fixed set of server paths, sends them through an HttpRequester
 * on a shared pool of three threads, and turns each reply into a status code for a
 * ResponseCallback. Each endpoint method passes its path string to sendRequest. On a worker
 * thread, sendRequest clears this client's params map, refills it through fillParams for that
 * path, serializes it, and sends it together with data.getFile(). The reply text is then mapped to
 * a code and posted to a Handler created on the calling thread, so the callback runs on that
 * thread's Looper and not on the pool. A code of 0 reaches responseSuccess and any other code
 * reaches responseFail.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.util.json.JsonUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * 接口请求客户端
 * </p>
 */

public class ApiClient {
    /**
     * Performs the network call. sendRequest gives it the path, the JSON body and data.getFile().
     * Whatever string it returns is checked against the exception names and the 404 marker below,
     * and otherwise parsed as JSON.
     */
    public HttpRequester transport;
    /**
     * Holds the body for one request at a time. sendRequest clears and refills it under this
     * client's lock, so any values set here through putParam before a request are wiped when the
     * worker clears the map.
     */
    public HashMap<String, Object> params;

    /**
     * The pool is static, so every ApiClient shares it. At most three requests run at once in the
     * process, and further submissions wait in the pool's queue until a thread frees up.
     */
    public static final ExecutorService executor;

    static {
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Each client gets its own params map and its own HttpRequester; only the executor is shared
     * between instances.
     */
    public ApiClient() {
        params = new HashMap<String, Object>();
        transport = new HttpRequester();
    }

    /**
     * 添加参数
     */
    public final void putParam(String key, Object value) {
        // A repeated key overwrites the earlier value, as HashMap.put does. A null value is stored
        // as given, and whether it shows up in the JSON is left to JsonUtils.
        params.put(key, value);
    }

    /**
     * 根据URL不同填充不同的请求参数
     */
    public final void fillParams(String url, RequestData data) {
        // The body fields are chosen from the path string alone, so each case label must equal,
        // character for character, the path that a caller passes. Each case calls its getters
        // unconditionally, so a key is added even when its getter returns null. An unmatched path
        // falls through to default and adds nothing, which after sendRequest's clear leaves an
        // empty map to serialize.
        switch (url) {
            // The login body carries the password, the device fields, the login type and the SMS
            // code in one map, whichever of them are set on data.
            case "http_kqmpServer/login/empLogin":
                putParam("rphone", data.getRphone());
                putParam("rpwd", data.getRpwd());
                putParam("device", data.getDevice());
                putParam("deviceId", data.getDeviceId());
                putParam("loginType", data.getLoginType());
                putParam("smsCode", data.getSmsCode());
                break;
            // Stacked labels share one body: both the register-info query and the MAC-info query
            // send only companyId.
            case "http_kqmpServer/login/queryRegisterInfo":
            case "http_kqmpServer/login/queryMacInfo":
                putParam("companyId", data.getCompanyId());
                break;
            case "http_kqmpServer/login/updateRegisterInfo":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("rfrimName", data.getRfrimName());
                putParam("rphone", data.getRphone());
                putParam("rfrimPhone", data.getRfrimPhone());
                putParam("rname", data.getRname());
                putParam("rmailBox", data.getRmailBox());
                putParam("address", data.getAddress());
                putParam("companyBrief", data.getCompanyBrief());
                break;
            case "http_kqmpServer/login/forgetPwd":
                putParam("rphone", data.getRphone());
                putParam("rpwd", data.getRpwd());
                putParam("smsCode", data.getSmsCode());
                break;
            // No method in this class passes this path. It is filled only when a caller hands the
            // path to sendRequest directly, and the same holds for several later cases such as
            // refresh, addLeave and queryField.
            case "http_kqmpServer/login/loginOut":
                putParam("rphone", data.getRphone());
                putParam("device", data.getDevice());
                break;
            // The SMS code request sends just the phone number and zone. Because sendRequest
            // clears the map first, no keys are left over from an earlier login.
            case "http_kqmpServer/login/sendCode":
                putParam("rphone", data.getRphone());
                putParam("zone", data.getZone());
                break;

            case "http_kqmpServer/login/setPwd":
                putParam("rphone", data.getRphone());
                putParam("newPwd", data.getNewPwd());
                break;
            // The company registration body and the employee registration body below share rphone,
            // rpwd, rcfpwd, smsCode, inviteCode and type. Only this one adds the company name,
            // company phone, name and mailbox.
            case "http_kqmpServer/login/saveRegisteredInfo":
                putParam("rphone", data.getRphone());
                putParam("rpwd", data.getRpwd());
                putParam("rcfpwd", data.getRcfpwd());
                putParam("rfrimName", data.getRfrimName());
                putParam("rfrimPhone", data.getRfrimPhone());
                putParam("smsCode", data.getSmsCode());
                putParam("rname", data.getRname());
                putParam("rmailBox", data.getRmailBox());
                putParam("inviteCode", data.getInviteCode());
                putParam("type", data.getType());
                break;
            case "http_kqmpServer/login/saveRegistEmpInfo":
                putParam("rphone", data.getRphone());
                putParam("rpwd", data.getRpwd());
                putParam("rcfpwd", data.getRcfpwd());
                putParam("smsCode", data.getSmsCode());
                putParam("inviteCode", data.getInviteCode());
                putParam("type", data.getType());
                break;
            case "http_kqmpServer/login/checkSmsCode":
                putParam("rphone", data.getRphone());
                putParam("smsCode", data.getSmsCode());
                break;
            case "http_kqmpServer/login/replacePwd":
                putParam("rphone", data.getRphone());
                putParam("rpwd", data.getRpwd());
                putParam("newPwd", data.getNewPwd());
                break;
            case "http_kqmpServer/login/replacePhone":
                putParam("rphone", data.getRphone());
                putParam("rpwd", data.getRpwd());
                putParam("smsCode", data.getSmsCode());
                putParam("replaPhone", data.getReplaPhone());
                break;
            // This case sends the number under the key phone, not rphone as the login cases do, so
            // the two keys are not interchangeable.
            case "http_kqmpServer/regist/outOfCompany":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("phone", data.getPhone());
                break;
            case "http_kqmpServer/manage/getExceptionInfo":
                putParam("device", data.getDevice());
                break;
            // Five paths from three groups share this companyId-only body, including getAdvertPage
            // under manage.
            case "http_kqmpServer/login/queryAllMaster":
            case "http_kqmpServer/regist/queryCompanyGps":
            case "http_kqmpServer/regist/queryDeptManager":
            case "http_kqmpServer/regist/queryCompanyApprove":
            case "http_kqmpServer/manage/getAdvertPage":
                putParam("companyId", data.getCompanyId());
                break;
            // The add body and the update body below differ only by gpsId, which the update sends
            // to pick the existing entry.
            case "http_kqmpServer/regist/addCompanyGps":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("gpsName", data.getGpsName());
                putParam("address", data.getAddress());
                putParam("latitude", data.getLatitude());
                putParam("longitude", data.getLongitude());
                break;
            case "http_kqmpServer/login/updateCheckMac":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("checkMac", data.getCheckMac());
                break;
            case "http_kqmpServer/login/insertMac":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("mac", data.getMac());
                putParam("macname", data.getMacname());
                break;
            case "http_kqmpServer/regist/deleteCompanyGps":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("gpsName", data.getGpsName());
                break;
            case "http_kqmpServer/login/deleteMac":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("macname", data.getMacname());
                break;
            case "http_kqmpServer/regist/updateCheckLoc":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("checkLoc", data.getCheckLoc());
                break;
            case "http_kqmpServer/regist/updateFanceRice":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("fanceRice", data.getFanceRice());
                break;
            case "http_kqmpServer/regist/updateCompanyGps":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("gpsName", data.getGpsName());
                putParam("address", data.getAddress());
                putParam("gpsId", data.getGpsId());
                putParam("latitude", data.getLatitude());
                putParam("longitude", data.getLongitude());
                break;
            case "http_kqmpServer/login/insertCompanyTimeSet":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("amTime", data.getAmTime());
                putParam("pmTime", data.getPmTime());
                putParam("shiduan", data.getShiduan());
                putParam("checkLegal", data.getCheckLegal());
                putParam("workSet", data.getWorkSet());
                putParam("deptIdStr", data.getDeptIdStr());
                break;
            // This is the insert body plus setId. The delete case below keeps setId and the times
            // but drops checkLegal, workSet and deptIdStr.
            case "http_kqmpServer/login/updateCompanyTimeSet":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("amTime", data.getAmTime());
                putParam("pmTime", data.getPmTime());
                putParam("shiduan", data.getShiduan());
                putParam("checkLegal", data.getCheckLegal());
                putParam("workSet", data.getWorkSet());
                putParam("setId", data.getSetId());
                putParam("deptIdStr", data.getDeptIdStr());
                break;
            case "http_kqmpServer/login/queryCompanyTimeSet":
                putParam("companyId", data.getCompanyId());
                break;
            case "http_kqmpServer/login/deleteCompanyTimeSet":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("amTime", data.getAmTime());
                putParam("pmTime", data.getPmTime());
                putParam("shiduan", data.getShiduan());
                putParam("setId", data.getSetId());
                break;
            case "http_kqmpServer/login/manControl":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("checkTrain", data.getCheckTrain());
                break;
            // Insert and delete of train entries send identical bodies, so the two operations
            // differ only in the path.
            case "http_kqmpServer/login/insertTrain":
            case "http_kqmpServer/login/deleteTrain":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("empIdStr", data.getEmpIdStr());
                break;
            case "http_kqmpServer/login/queryTrain":
                putParam("companyId", data.getCompanyId());
                putParam("deptIdStr", data.getDeptIdStr());
                break;
            // checkModel comes from an is-getter, unlike the other fields, so its JSON value
            // follows that getter's return type.
            case "http_kqmpServer/login/modelControl":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("checkModel", data.isCheckModel());
                break;
            case "http_kqmpServer/manage/writeToExcelAndSendEmail":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("time", data.getTime());
                putParam("receiver", data.getReceiver());
                putParam("ccReceiver", data.getCcReceiver());
                break;
            // The path spelling serachInfo is what the searchInfo method passes, and the two must
            // stay equal for this case to match.
            case "http_kqmpServer/manage/serachInfo":
                putParam("companyId", data.getCompanyId());
                putParam("device", data.getDevice());
                putParam("mac", data.getMac());
                putParam("empNumber", data.getEmpNumber());
                putParam("monthTime", data.getMonthTime());
                break;
            case "http_kqmpServer/acs/queryDept":
                putParam("companyId", data.getCompanyId());
                break;
            case "http_kqmpServer/acs/queryEmpInfo":
            case "http_kqmpServer/acs/queryGroupInfo":
                putParam("companyId", data.getCompanyId());
                putParam("deptId", data.getDeptId());
                break;
            case "http_kqmpServer/regist/queryDeptStatisDetailInfo":
                putParam("companyId", data.getCompanyId());
                putParam("deptId", data.getDeptId());
                putParam("nowDate", data.getNowDate());
                break;
            case "http_kqmpServer/regist/addDeptManager":
                putParam("empId", data.getEmpId());
                putParam("deptId", data.getDeptId());
                break;
            // Granting and removing privileges send the same four keys; authList goes in as
            // whatever object getAuthList returns.
            case "http_kqmpServer/acs/insertAuthPrivilege":
            case "http_kqmpServer/acs/deleteAuthPrivilege":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("empId", data.getEmpId());
                putParam("authList", data.getAuthList());
                break;
            // Four paths from three groups share the companyId plus empId body.
            case "http_kqmpServer/acs/queryAuthInfo":
            case "http_kqmpServer/manage/getStationAndStatisInfo":
            case "http_kqmpServer/login/querySpecialEmpTrain":
            case "http_kqmpServer/login/queryLockPrivilegeByCompany":
                putParam("companyId", data.getCompanyId());
                putParam("empId", data.getEmpId());
                break;
            case "http_kqmpServer/regist/queryDeptManagerInfo":
                putParam("companyId", data.getCompanyId());
                putParam("empId", data.getEmpId());
                putParam("nowDate", data.getNowDate());
                break;
            case "http_kqmpServer/regist/queryWithoutManagerDept":
                putParam("companyId", data.getCompanyId());
                break;
            // Removing a department manager sends only deptId, with no companyId or operateEmpId.
            case "http_kqmpServer/regist/deleteDeptManager":
                putParam("deptId", data.getDeptId());
                break;
            case "http_kqmpServer/manage/exceptionPunchRecordByMonth":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("monthTime", data.getMonthTime());
                break;
            case "http_kqmpServer/manage/eachDayPunchRecord":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("nowDate", data.getNowDate());
                break;
            // Update and insert share one case. The equals check adds exist only when the path is
            // insertEmpInfo, so an update body is the insert body minus that key.
            case "http_kqmpServer/acs/updateEmpInfo":
            case "http_kqmpServer/acs/insertEmpInfo":
                if ("http_kqmpServer/acs/insertEmpInfo".equals(url)) {
                    putParam("exist", data.getExist());
                }
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("empId", data.getEmpId());
                putParam("empNumber", data.getEmpNumber());
                putParam("empName", data.getEmpName());
                putParam("gender", data.getGender());
                putParam("phone", data.getPhone());
                putParam("deptId", data.getDeptId());
                break;
            case "http_kqmpServer/acs/deleteEmpInfo":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("empId", data.getEmpId());
                putParam("deptId", data.getDeptId());
                break;
            // This is the only department case that sends oldDeptName and deptNumber alongside the
            // new deptName.
            case "http_kqmpServer/acs/updateDeptInfo":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("deptNumber", data.getDeptNumber());
                putParam("deptId", data.getDeptId());
                putParam("deptName", data.getDeptName());
                putParam("oldDeptName", data.getOldDeptName());
                break;
            case "http_kqmpServer/acs/insertDepartInfo":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("deptId", data.getDeptId());
                putParam("deptName", data.getDeptName());
                break;
            case "http_kqmpServer/acs/deleteDeptInfo":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("deptId", data.getDeptId());
                break;
            case "http_kqmpServer/acs/checkEmpByPhone":
            case "http_kqmpServer/regist/queryCompanyAndPersonalInfo":
                putParam("companyId", data.getCompanyId());
                putParam("phone", data.getPhone());
                break;
            case "http_kqmpServer/login/beforeRegistInfo":
                putParam("rphone", data.getRphone());
                putParam("leaveType", data.getLeaveType());
                break;
            case "http_kqmpServer/manage/commitFeedback":
                putParam("rphone", data.getRphone());
                putParam("feedbackTime", data.getFeedbackTime());
                putParam("feedbackInfo", data.getFeedbackInfo());
                break;
            case "http_kqmpServer/manage/queryAllLeave":
                putParam("companyId", data.getCompanyId());
                putParam("phone", data.getPhone());
                putParam("leaveType", data.getLeaveType());
                break;
            // The approve body and the cancel body further down both key on leaveId and leaveType;
            // approve also sends isFlag.
            case "http_kqmpServer/manage/approveControl":
                putParam("leaveId", data.getLeaveId());
                putParam("isFlag", data.getIsFlag());
                putParam("leaveType", data.getLeaveType());
                break;
            case "http_kqmpServer/manage/addLeave":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("startTime", data.getStartTime());
                putParam("endTime", data.getEndTime());
                putParam("leaveContent", data.getLeaveContent());
                putParam("leaveType", data.getLeaveType());
                putParam("createTime", data.getCreateTime());
                break;
            case "http_kqmpServer/manage/checkLeaveTime":
                putParam("companyId", data.getCompanyId());
                putParam("startTime", data.getStartTime());
                putParam("endTime", data.getEndTime());
                putParam("leaveType", data.getLeaveType());
                break;
            case "http_kqmpServer/manage/queryLeave":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("leaveType", data.getLeaveType());
                break;
            case "http_kqmpServer/login/refresh":
                putParam("rphone", data.getRphone());
                break;
            case "http_kqmpServer/manage/queryField":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                break;
            // The field-work body is the only one that sends reason, and it carries both the
            // address and the coordinates.
            case "http_kqmpServer/manage/addField":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("startTime", data.getStartTime());
                putParam("endTime", data.getEndTime());
                putParam("reason", data.getReason());
                putParam("address", data.getAddress());
                putParam("createTime", data.getCreateTime());
                putParam("latitude", data.getLatitude());
                putParam("longitude", data.getLongitude());
                break;
            case "http_kqmpServer/manage/cancelControl":
                putParam("leaveId", data.getLeaveId());
                putParam("leaveType", data.getLeaveType());
                break;
            case "http_kqmpServer/manage/getServerTime":
                putParam("mac", data.getMac());
                putParam("device", data.getDevice());
                break;
            // Newmacname is capitalised as written. Changing the key changes the JSON field name
            // that is sent.
            case "http_kqmpServer/login/updateMac":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("mac", data.getMac());
                putParam("macname", data.getMacname());
                putParam("Newmacname", data.getNewmacname());
                break;
            case "http_kqmpServer/manage/uploadEmpAvatar":
                putParam("companyId", data.getCompanyId());
                putParam("rphone", data.getRphone());
                putParam("isFlag", data.getIsFlag());
                putParam("device", data.getDevice());
                break;
            case "http_kqmpServer/train/getTrainText":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("rphone", data.getRphone());
                putParam("mac", data.getMac());
                putParam("device", data.getDevice());
                putParam("text_type", data.getText_type());
                break;
            case "http_kqmpServer/train/uploadTrainVoice":
                putParam("companyId", data.getCompanyId());
                putParam("mac", data.getMac());
                putParam("device", data.getDevice());
                putParam("modTextIndex", data.getModTextIndex());
                putParam("trainSessionId", data.getTrainSessionId());
                break;
            case "http_kqmpServer/train/doTrain":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("rphone", data.getRphone());
                putParam("mac", data.getMac());
                putParam("device", data.getDevice());
                putParam("voiceprintId", data.getVoiceprintId());
                putParam("trainSessionId", data.getTrainSessionId());
                break;
            case "http_kqmpServer/verify/getVerifyText":
                putParam("companyId", data.getCompanyId());
                putParam("rphone", data.getRphone());
                putParam("text_type", data.getText_type());
                break;
            // The verify body carries eight keys, including loc and isOpenHuffman, which no other
            // case sends.
            case "http_kqmpServer/verify/doVerify":
                putParam("companyId", data.getCompanyId());
                putParam("empNumber", data.getEmpNumber());
                putParam("empId", data.getEmpId());
                putParam("verifySessionId", data.getVerifySessionId());
                putParam("isOpenHuffman", data.getIsOpenHuffman());
                putParam("mac", data.getMac());
                putParam("device", data.getDevice());
                putParam("loc", data.getLoc());
                break;
            case "http_kqmpServer/login/updateVerifyScore":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("verifyScore", data.getVerifyScore());
                break;
            case "http_kqmpServer/login/updateTrainInterval":
                putParam("companyId", data.getCompanyId());
                putParam("operateEmpId", data.getOperateEmpId());
                putParam("trainInterval", data.getTrainInterval());
                break;
            // This is the only path here with a different prefix. It still goes through the same
            // transport and the same reply mapping.
            case "http_versionServer/manageVersion/checkVersion":
                putParam("clientId", data.getClientId());
                putParam("versionName", data.getVersionName());
                putParam("versionCode", data.getVersionCode());
                break;
            // An unknown path raises no error, so a wrapper with a mistyped path still sends a
            // request, only with no body fields.
            default:
        }
    }

    /**
     * Must be called on a thread that has a Looper. The Handler below binds to the calling
     * thread's Looper, and the Android Handler constructor throws a RuntimeException when there is
     * none. The method returns right after submitting the work, and the callback later runs on
     * that same thread.
     */
    public final void sendRequest(final String url, final RequestData data, final ResponseCallback callback) {

        // A new Handler is made for each request before the work is submitted, so it captures the
        // caller's Looper; the worker only posts messages to it.
        final Handler responseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // msg.what carries the status. 0 means success; any other value is one of the
                // negative transport codes, 404, or the server's returnCode. msg.obj is null for
                // every failure except a parsed reply with a nonzero result.
                if (msg.what == 0) {
                    callback.responseSuccess((ResponseData) msg.obj);
                } else {
                    callback.responseFail(msg.what, (ResponseData) msg.obj);
                }
                // Returning false also lets the Handler's own handleMessage run, and a plain
                // Handler does nothing there.
                return false;
            }
        });

        // The worker builds the body, performs the network call and maps the reply. Each of these
        // outcomes posts exactly one message, so each request reaches the callback once.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                String body;
                // The lock on this client makes clear, fill and serialize one step. Without it,
                // two requests on the same client could interleave, and one body could carry the
                // other's keys or lose its own.
                synchronized (ApiClient.this) {
                    // Clearing first drops the previous request's keys. Otherwise, after empLogin,
                    // a sendCode body would still hold rpwd, device, deviceId, loginType and
                    // smsCode next to rphone and zone.
                    if (params.isEmpty() == false) {
                        params.clear();
                    }
                    fillParams(url, data);
                    // Serializing inside the lock turns the shared map into a private string
                    // before another request can clear it. The network call then runs outside the
                    // lock, so requests on one client don't wait for each other's I/O.
                    body = JsonUtils.toJson(params);
                }
                // data must not be null, because getFile is called here and most fillParams cases
                // call getters on it. The NullPointerException that results is caught below and
                // reported as -550.
                String jsonString = transport.sendRequest(url, body, data.getFile());
                // 请求异常名称映射为错误码, 其余按返回的JSON解析
                switch (jsonString) {
                    // An empty reply gets -550, the same code as a body that does not parse and as
                    // any caught exception, so responseFail cannot tell these apart.
                    case "":
                        responseHandler.sendMessage(responseHandler.obtainMessage(-550, null));
                        break;
                    // The exception names are matched exactly. Any other text, including a name
                    // not listed here, goes to default and is checked for the 404 marker and then
                    // parsed as JSON.
                    case "UnknownHostException":
                        responseHandler.sendMessage(responseHandler.obtainMessage(-551, null));
                        break;
                    case "SocketTimeoutException":
                    // A timeout and a refused connection share -552.
                    case "ConnectException":
                        responseHandler.sendMessage(responseHandler.obtainMessage(-552, null));
                        break;
                    case "SSLHandshakeException":
                        responseHandler.sendMessage(responseHandler.obtainMessage(-553, null));
                        break;
                    default:
                        // The marker is found by a substring match and the body is not parsed. Any
                        // reply that contains the text anywhere is reported as 404 with a null
                        // entity.
                        if (jsonString.contains("HTTP Status 404")) {
                            responseHandler.sendMessage(responseHandler.obtainMessage(404, null));
                        } else {
                            // fromJson failures end as -550 either way: a null return is handled
                            // by the else branch below, and a thrown RuntimeException by the
                            // catch.
                            ResponseData entity = JsonUtils.fromJson(jsonString, ResponseData.class);
                            if (entity != null) {
                                // result alone decides success; returnCode is used only as the
                                // failure code.
                                if (entity.getResult() == 0) {
                                    responseHandler.sendMessage(responseHandler.obtainMessage(0, entity));
                                } else {
                                    // For example, result 1 with returnCode 1002 posts what 1002
                                    // with the entity, so responseFail gets both. If returnCode is
                                    // 0 while result is nonzero, what is 0, and the handler calls
                                    // responseSuccess because it checks only what.
                                    responseHandler.sendMessage(responseHandler.obtainMessage(entity.getReturnCode(), entity));
                                }
                            } else {
                                responseHandler.sendMessage(responseHandler.obtainMessage(-550, null));
                            }
                        }
                        break;
                }
                } catch (RuntimeException e) {
                    // This covers any unchecked exception from the fill, the serialization, the
                    // transport or the parse. Each one is reported as -550 with no entity.
                    responseHandler.sendMessage(responseHandler.obtainMessage(-550, null));
                }
            }
        });
    }

    /**
     * Each method below passes one fixed path to sendRequest and nothing else. The string here
     * must match its fillParams case exactly, or the request goes out with no body fields.
     */
    public void empLogin(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/empLogin", data, callback);
    }

    /**
     * This method shares the companyId-only body with queryMacInfo.
     */
    public void queryRegisterInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/queryRegisterInfo", data, callback);
    }

    public void updateRegisterInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/updateRegisterInfo", data, callback);
    }

    /**
     * The body is rphone, rpwd and smsCode. A null data gives -550 through the catch in
     * sendRequest.
     */
    public void forgetPwd(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/forgetPwd", data, callback);
    }

    public void sendCode(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/sendCode", data, callback);
    }

    /**
     * Only rphone and newPwd are sent; replacePwd below also sends the current rpwd.
     */
    public void setPwd(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/setPwd", data, callback);
    }

    public void replacePwd(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/replacePwd", data, callback);
    }

    public void replacePhone(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/replacePhone", data, callback);
    }

    /**
     * The number goes out under phone, not rphone.
     */
    public void outOfCompany(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/outOfCompany", data, callback);
    }

    public void getExceptionInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/getExceptionInfo", data, callback);
    }

    public void queryAllMaster(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/queryAllMaster", data, callback);
    }

    public void queryCompanyGps(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/queryCompanyGps", data, callback);
    }

    /**
     * Sends companyId, operateEmpId, the name, the address and both coordinates. updateCompanyGps
     * sends the same plus gpsId.
     */
    public void addCompanyGps(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/addCompanyGps", data, callback);
    }

    public void updateCheckMac(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/updateCheckMac", data, callback);
    }

    public void insertMac(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/insertMac", data, callback);
    }

    public void deleteCompanyGps(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/deleteCompanyGps", data, callback);
    }

    /**
     * The entry to delete is identified by macname; no mac value is sent.
     */
    public void deleteMac(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/deleteMac", data, callback);
    }

    public void updateCheckLoc(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/updateCheckLoc", data, callback);
    }

    public void updateFanceRice(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/updateFanceRice", data, callback);
    }

    public void updateCompanyGps(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/updateCompanyGps", data, callback);
    }

    public void insertCompanyTimeSet(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/insertCompanyTimeSet", data, callback);
    }

    /**
     * The body is the insertCompanyTimeSet body plus setId.
     */
    public void updateCompanyTimeSet(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/updateCompanyTimeSet", data, callback);
    }

    public void queryCompanyTimeSet(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/queryCompanyTimeSet", data, callback);
    }

    /**
     * Sends the times, shiduan and setId, but not checkLegal, workSet or deptIdStr.
     */
    public void deleteCompanyTimeSet(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/deleteCompanyTimeSet", data, callback);
    }

    public void manControl(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/manControl", data, callback);
    }

    public void insertTrain(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/insertTrain", data, callback);
    }

    /**
     * The body is identical to insertTrain's; only the path differs.
     */
    public void deleteTrain(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/deleteTrain", data, callback);
    }

    public void queryTrain(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/queryTrain", data, callback);
    }

    public void writeToExcelAndSendEmail(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/writeToExcelAndSendEmail", data, callback);
    }

    /**
     * The method name and the path are spelled differently. The path must stay serachInfo to match
     * its fillParams case.
     */
    public void searchInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/serachInfo", data, callback);
    }

    public void queryDept(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/queryDept", data, callback);
    }

    public void queryEmpInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/queryEmpInfo", data, callback);
    }

    /**
     * Shares the companyId plus deptId body with queryEmpInfo.
     */
    public void queryGroupInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/queryGroupInfo", data, callback);
    }

    public void queryDeptStatisDetailInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/queryDeptStatisDetailInfo", data, callback);
    }

    public void addDeptManager(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/addDeptManager", data, callback);
    }

    public void insertAuthPrivilege(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/insertAuthPrivilege", data, callback);
    }

    /**
     * Sends the same four keys as insertAuthPrivilege.
     */
    public void deleteAuthPrivilege(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/deleteAuthPrivilege", data, callback);
    }

    public void queryAuthInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/queryAuthInfo", data, callback);
    }

    public void queryDeptManagerInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/queryDeptManagerInfo", data, callback);
    }

    public void queryWithoutManagerDept(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/queryWithoutManagerDept", data, callback);
    }

    public void queryDeptManager(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/queryDeptManager", data, callback);
    }

    /**
     * Sends deptId alone.
     */
    public void deleteDeptManager(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/deleteDeptManager", data, callback);
    }

    public void exceptionPunchRecordByMonth(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/exceptionPunchRecordByMonth", data, callback);
    }

    public void eachDayPunchRecord(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/eachDayPunchRecord", data, callback);
    }

    public void updateEmpInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/updateEmpInfo", data, callback);
    }

    /**
     * Unlike updateEmpInfo, this adds the exist key to the shared employee body.
     */
    public void insertEmpInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/insertEmpInfo", data, callback);
    }

    public void deleteEmpInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/deleteEmpInfo", data, callback);
    }

    public void updateDeptInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/updateDeptInfo", data, callback);
    }

    public void insertDepartInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/insertDepartInfo", data, callback);
    }


    public void deleteDeptInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/deleteDeptInfo", data, callback);
    }


    /**
     * Shares the companyId plus phone body with queryCompanyAndPersonalInfo.
     */
    public void checkEmpByPhone(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/acs/checkEmpByPhone", data, callback);
    }

    public void queryCompanyAndPersonalInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/regist/queryCompanyAndPersonalInfo", data, callback);
    }

    public void beforeRegistInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/beforeRegistInfo", data, callback);
    }

    public void commitFeedback(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/commitFeedback", data, callback);
    }

    /**
     * Sends only mac and device. The result is whatever the server returns in ResponseData.
     */
    public void getServerTime(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/getServerTime", data, callback);
    }

    /**
     * The new name goes out under the key Newmacname, next to the current macname.
     */
    public void updateMac(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/updateMac", data, callback);
    }

    public void getAdvertPage(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/getAdvertPage", data, callback);
    }

    /**
     * Any file travels as the third argument to the transport through data.getFile() in
     * sendRequest, not in the JSON map.
     */
    public void uploadEmpAvatar(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/uploadEmpAvatar", data, callback);
    }

    public void queryMacInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/queryMacInfo", data, callback);
    }

    public void getTrainText(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/train/getTrainText", data, callback);
    }

    /**
     * The voice file, if any, reaches the transport the same way, alongside modTextIndex and
     * trainSessionId in the body.
     */
    public void uploadTrainVoice(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/train/uploadTrainVoice", data, callback);
    }

    public void doTrain(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/train/doTrain", data, callback);
    }

    public void getVerifyText(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/verify/getVerifyText", data, callback);
    }

    /**
     * The callback gets success only when the parsed reply's result is 0.
     */
    public void doVerify(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/verify/doVerify", data, callback);
    }

    public void getStationAndStatisInfo(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/manage/getStationAndStatisInfo", data, callback);
    }

    public void querySpecialEmpTrain(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/querySpecialEmpTrain", data, callback);
    }

    public void updateVerifyScore(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/updateVerifyScore", data, callback);
    }

    public void updateTrainInterval(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/updateTrainInterval", data, callback);
    }

    /**
     * Shares the companyId plus empId body with queryAuthInfo and two others.
     */
    public void queryLockPrivilegeByCompany(RequestData data, final ResponseCallback callback) {
        sendRequest("http_kqmpServer/login/queryLockPrivilegeByCompany", data, callback);
    }

    /**
     * Sends clientId, versionName and versionCode. This is the one request on the version path
     * prefix, and it still runs through the shared pool and reply mapping.
     */
    public void checkVersion(RequestData data, final ResponseCallback callback) {
        sendRequest("http_versionServer/manageVersion/checkVersion", data, callback);
    }
}
