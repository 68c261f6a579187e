/*
 * Holds the app's shared settings as static members: audio recording format values, status message
 * text, request key names and endpoint paths, server host and port strings, and numeric status
 * codes with their user-facing Chinese messages. No instance is ever needed, since every member is
 * static, and all String fields plus several int and boolean fields are not final, so any caller
 * can reassign them at runtime and every later reader sees the new value. The two methods,
 * isVerfityStatus and ErrorCode.transferKqErrorCode, each take an int code and return a result
 * without touching any field. Their accepted codes overlap: each code that isVerfityStatus accepts
 * also has its own case in transferKqErrorCode.
 */
package com.welbeno.android.smb.data;

import android.media.AudioFormat;
import android.os.Environment;

import java.util.Arrays;

/**
 * Top-level holder whose nested classes group the constants by use: HttpInterfaceParmter for
 * request keys and paths, ErrorCode for status codes and their messages, HttpCode for host, port
 * and timeout values, and HttpErrorCode for a few small numeric codes.
 */
public class Constant {

    /**
     * Mutable flag, true by default; because it is a non-final static, a change made anywhere in
     * the process is seen by every later reader.
     */
    public static boolean NO_WAV_HEAD = true;
    /**
     * Non-final static int, 200 by default; the unit is not stated here, so check the caller
     * before changing the value.
     */
    public static int STOP_RECORDING_WAIT_TIME = 200;
    /**
     * Evaluated once, when the class is first loaded, from
     * Environment.getExternalStorageDirectory(); later changes to the storage location are not
     * reflected unless a caller reassigns the field.
     */
    public static String filepath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Ends in a full-width comma, so it reads as the head of a longer message, "this recording
     * failed," with the reason text placed after it.
     */
    public static String TRAIN_ERROR_HEAD = "本条语音录制失败，";
    /**
     * Plain English text, unlike the Chinese messages around it, so callers that compare against
     * this value must match it exactly, including the spelling of the word recording.
     */
    public static String FLAG_NO_RECOREDING_PERMISSION = "no recording permission";
    /**
     * User-facing message shown for a poor network: "your network is weak, please try again
     * later".
     */
    public static String NET_WORK_ERROR = "您的网络不给力，请稍后再试";
    /**
     * User-facing message asking the user to open system settings and check that the recording
     * permission for this app is turned on.
     */
    public static String INIT_RECORDER_ERROR = "初始化录音模块失败，请前往系统设置页面检查本应用所需的录音权限是否开启";
    /**
     * 判断状态码是否属于验证类状态码
     */
    public static boolean isVerfityStatus(int code) {
        // Codes accepted as verification-type statuses: -1, 1602 (trainVoiceIsNull), -105 and -106
        // (voice-text mismatch, voiceprint server busy), -201 to -205 (voice quality faults), and
        // -103 and -104 (session timeout, session not found). The array is rebuilt on each call,
        // so the sort below cannot affect other callers.
        int arr[] = {-1, 1602, -105, -106, -201, -202, -203, -204, -205, -103, -104};
        // Arrays.binarySearch only gives defined results on a sorted array, and the literal above
        // is not in order; without this sort a code that is present could be reported as missing.
        Arrays.sort(arr);
        // binarySearch returns the index, zero or more, when the value is found and a negative
        // insertion point otherwise. For example, code -203 is found and returns true, while 1603
        // is absent and returns false.
        if (Arrays.binarySearch(arr, code) >= 0) {
            return true;
        } else return false;
    }
    /**
     * Samples are signed 16-bit PCM, two bytes per sample, which agrees with RECORDER_BPP below.
     */
    public static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Single channel, so each sample frame holds exactly one 16-bit value.
     */
    public static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    /**
     * Samples per second. With mono 16-bit audio this gives 16000 × 2 bytes = 32000 bytes of raw
     * audio per second, so a 3-second clip is 96000 bytes.
     */
    public static final int RECORDER_SAMPLERATE = 16000;
    /**
     * Bits per sample, kept in step with RECORDER_AUDIO_ENCODING; if the encoding changes to
     * another sample width this value must change with it or any size math built on it will be
     * wrong.
     */
    public static final int RECORDER_BPP = 16;
    /**
     * Fixed group size of 5, final so it cannot be reassigned at runtime.
     */
    public static final int TRAININGTEXTGROUPSIZE=5;
    //http连接参数名
    public static final class HttpInterfaceParmter {
        /**
         * Device type string sent as "android".
         */
        public static String DEVICE = "android";
        /**
         * An int rather than a String, unlike most fields in this class; its value is 1.
         */
        public static int HUFFMANCODE = 1;
        public static String Newmacname="Newmacname";
        public static String rphone="rphone";
        public static String name="rname";
        /**
         * Client identifier value used where a request needs a client id; VersionClientId further
         * down holds the key name "clientId", a separate field.
         */
        public static String ClientId="YOUR_CLIENT_ID";
        public static String device="device";
        public static String companyId="companyId";
        /**
         * Field names and values differ here: companyname holds "rfrimName" and companynumber
         * holds "rfrimPhone", so searching the code for the value text will not find these names.
         */
        public static String companyname="rfrimName";
        public static String companynumber="rfrimPhone";
        public static String gpsName="gpsName";
        public static String latitude="latitude";
        public static String longitude="longitude";
        public static String phone="phone";
        /**
         * The field is named email but its value is "rmailBox"; callers get the value, not the
         * field name.
         */
        public static String email="rmailBox";
        public static String deviceId="deviceId";
        public static String inviteCode="inviteCode";
        public static String setId="setId";
        public static String startTime="startTime";
        public static String endTime="endTime";
        public static String amTime="amTime";
        public static String pmTime="pmTime";
        public static String gpsId="gpsId";
        public static String address="address";
        public static String shiduan="shiduan";
        public static String fanceRice="fanceRice";
        public static String authList="authList";
        public static String macName="macname";
        public static String mac="mac";
        public static String createTime="createTime";
        public static String password="password";
        public static String queryDate="queryDate";
        public static String feedbackTime="feedbackTime";
        public static String feedbackInfo="feedbackInfo";
        public static String deptId="deptId";
        public static String zone="zone";
        public static String exist="exist";
        public static String deptName="deptName";
        public static String oldDeptName="oldDeptName";
        public static String deptNumber="deptNumber";
        public static String empNumber="empNumber";
        public static String empName="empName";
        /**
         * The value is "replaPhone", shorter than the field name replacePhone; the server key is
         * the value.
         */
        public static String replacePhone="replaPhone";
        public static String roleType="roleType";
        public static String empId="empId";
        public static String recordCount="recordCount";
        public static String workSet="workSet";
        public static String loc="loc";
        /**
         * The field userheader carries the value "vicpic", so requests use "vicpic" as the key.
         */
        public static String userheader="vicpic";
        public static String type="type";
        public static String monthTime="monthTime";
        public static String operateEmpId="operateEmpId";
        public static String leaveType="leaveType";
        public static String empIdStr="empIdStr";
        public static String leaveContent="leaveContent";
        /**
         * First of the path-shaped values; from here on, entries with a slash such as "login/..."
         * or "manage/..." are grouped by their first segment, while word-only entries are request
         * keys.
         */
        public static String queryLockName="login/queryLockPrivilegeByCompany";
        public static String insertYuliuPermissionInfo="login/insertTrain";
        public static String deleteYuliuPermissionInfo="login/deleteTrain";
        public static String queryYuliuPermissionInfo="login/queryTrain";
        public static String checkYuliuPermissionInfo="login/manControl";
        public static String checkYuliuPermission="login/querySpecialEmpTrain";
        public static String updateCompanyTimeSet="login/updateCompanyTimeSet";
        public static String modTextIndex="modTextIndex";
        public static String companyInfoSetting="login/updateRegisterInfo";
        public static String setCompanyInfo="login/queryRegisterInfo";
        public static String gender="gender";
        /**
         * The field offlineClock holds only "txt", not a path.
         */
        public static String offlineClock="txt";
        public static String time="time";
        public static String text_type="text_type";
        /**
         * The field name is camel case but the value uses an underscore, "speaker_id"; the value
         * is what goes on the wire.
         */
        public static String speakerId="speaker_id";
        public static String voiceprintId="voiceprintId";
        public static String sessionId="sessionId";

        /**
         * Key for the voice data field in a request.
         */
        public static String voicedata="voicedata";
        /**
         * Text-type value for verification, "TEXT_TYPE_VERIFICATION_8", sent as a value rather
         * than used as a key.
         */
        public static String VERIFY_TYPE="TEXT_TYPE_VERIFICATION_8";
        /**
         * Text-type value for training, "TEXT_TYPE_TRAINING_8_5", the counterpart of VERIFY_TYPE
         * for the training flow.
         */
        public static String TRAIN_TYPE="TEXT_TYPE_TRAINING_8_5";
        public static String trainSessionId="trainSessionId";
        public static String verifySessionId="verifySessionId";
        /**
         * Path under "voiceprint/", the only entry with that first segment.
         */
        public static String checkModel="voiceprint/existent";




        public static String changePhone="login/replacePhone";
        public static String deleteMacInfo="login/deleteMac";
        public static String updateMacInfo="login/updateMac";
        public static String queryMacInfo="login/queryMacInfo";
        public static String insertMacInfo="login/insertMac";
        /**
         * checkMac, checkLegal, isFlag and isOpenHuffman are word-only keys, not paths, even
         * though they sit among the "login/" endpoints.
         */
        public static String checkMac="checkMac";
        public static String checkLegal="checkLegal";
        public static String isFlag="isFlag";
        public static String isOpenHuffman="isOpenHuffman";
        public static String deptIdStr="deptIdStr";
        public static String sendCode="login/sendCode";
        public static String smsCode="smsCode";
        public static String doVerifyCode="login/checkSmsCode";
        /**
         * Key "reason"; the extra spaces before the name have no effect.
         */
        public static String  reason="reason";
        public static String login="login/empLogin";
        /**
         * The field replacePwd holds "newPwd", while changePassword further down holds the path
         * "login/replacePwd"; the two should not be confused.
         */
        public static String replacePwd="newPwd";
        /**
         * Password reset path "login/forgetPwd", stored under the field name reSetPwd.
         */
        public static String reSetPwd="login/forgetPwd";

        public static String doExit="login/loginOut";
        public static String serachInfo="manage/serachInfo";

        /**
         * Verification and training paths: text is fetched with getVerifyText or getTrainText
         * before the matching voice upload or check call.
         */
        public static String getVerifyText="verify/getVerifyText";
        public static String getTrainText="train/getTrainText";
        public static String uploadTrainVoice="train/uploadTrainVoice";
        public static String doTrain="train/doTrain";
        public static String doVerify="verify/doVerify";

        /**
         * Leave, outing, field-trip and feedback paths are under "manage/", while company GPS and
         * approval setup are under "regist/".
         */
        public static String addLeave="manage/addLeave";
        public static String queryLeave="manage/queryLeave";
        public static String checkTime="manage/checkLeaveTime";
        public static String leaveId="leaveId";
        public static String checkLoc="checkLoc";
        public static String queryAllLeave="manage/queryAllLeave";
        public static String approveControl="manage/approveControl";
        public static String approvalProcess="regist/queryCompanyApprove";
        public static String checkConnect="manage/checkConnect";
        public static String ccReceiver="ccReceiver";
        public static String cancelLeaveInfo="manage/cancelControl";
        public static String updateCompanyGps="regist/updateCompanyGps";
        public static String queryAllField="manage/queryAllField";
        public static String queryField="manage/queryField";
        public static String businessTrip="manage/addField";
        public static String queryAllOut="manage/queryAllOut";
        public static String queryOut="manage/queryOut";
        public static String addOut="manage/addOut";
        public static String commitFeedback="manage/commitFeedback";
        public static String getServerTime="manage/getServerTime";

        public static String getAdvertPage="manage/getAdvertPage";
        public static String getCoordinates="manage/getCoordinates";
        public static String uploadCoordinates="manage/saveCoordinates";
        public static String uploadEmpAvatar="manage/uploadEmpAvatar";
        public static String uploadExcepton="manage/getExceptionInfo";
        /**
         * The field sendEmail holds the path "manage/writeToExcelAndSendEmail".
         */
        public static String sendEmail="manage/writeToExcelAndSendEmail";


        public static String searchPersonInCompany="regist/queryCompanyAndPersonalInfo";
        public static String outOfCompany="regist/outOfCompany";
        public static String splitCompany="regist/splitCompany";
        public static String checkTrain="checkTrain";


        /**
         * Department and worker paths are split between the "acs/" and "regist/" first segments,
         * so the first segment cannot be inferred from the field name.
         */
        public static String department="acs/queryDept";
        public static String departmentWorkerInfos="acs/queryEmpInfo";
        public static String departmentNoManager="regist/queryWithoutManagerDept";
        public static String departmentInfos="acs/queryDeptInfo";
        public static String departmentAndWorker="acs/queryGroupInfo";
        public static String departmentManager="regist/queryDeptManager";
        public static String deleteDepartmentManager="regist/deleteDeptManager";
        public static String addDepartmentManager="regist/addDeptManager";
        public static String addWorker="acs/insertEmpInfo";
        public static String addDepartment="acs/insertDepartInfo";
        public static String updateWorker="acs/updateEmpInfo";
        public static String updateDepartment="acs/updateDeptInfo";
        public static String deleteWorker="acs/deleteEmpInfo";
        public static String deleteDepartment="acs/deleteDeptInfo";
        public static String updateFanceRice="regist/updateFanceRice";
        public static String updateCheckLoc="regist/updateCheckLoc";
        public static String queryCompanyGps="regist/queryCompanyGps";
        public static String addCompanyGps="regist/addCompanyGps";
        public static String deleteCompanyGps="regist/deleteCompanyGps";
        /**
         * Attendance time set paths share the "login/" segment with the company time set fields
         * updateCompanyTimeSet and queryAttendanceTime.
         */
        public static String addAttendanceTime="login/insertCompanyTimeSet";
        public static String queryAttendanceTime="login/queryCompanyTimeSet";
        public static String deleteAttendanceTime="login/deleteCompanyTimeSet";
        public static String checkMacInfo="login/updateCheckMac";
        public static String addAdminPermission="acs/insertAuthPrivilege";
        public static String deleteAdminPermission="acs/deleteAuthPrivilege";
        public static String queryAuthInfo="acs/queryAuthInfo";
        public static String queryManager="login/queryAllMaster";
        public static String workerRegist="login/saveRegistEmpInfo";
        public static String companyRegist="login/saveRegisteredInfo";
        public static String queryPhoneIsRegist="login/beforeRegistInfo";
        public static String getCompanyNameList="login/refresh";
        public static String changePassword="login/replacePwd";

        /**
         * companypwd and workerpwd both hold "rpwd", companyverifypwd and workerverifypwd both
         * hold "rcfpwd", and companyphone, workerphone and rphone all hold "rphone". They are
         * separate fields, so reassigning one leaves the others unchanged.
         */
        public static String  companypwd="rpwd";
        public static String  companyverifypwd="rcfpwd";
        public static String   companyphone="rphone";
        public static String  workerpwd="rpwd";
        public static String  workerverifypwd="rcfpwd";
        public static String  workerphone="rphone";
        /**
         * Path that looks up an employee by phone number under "acs/".
         */
        public static String  queryWorkerByPhone="acs/checkEmpByPhone";
        public static String  receiver="receiver";
        public static String  travelEndtime="travelEndtime";
        public static String  travelStarttime="travelStarttime";

        /**
         * Version check fields: VersionCheckVersion is a path, and VersionClientId, VersionCode
         * and VersionName are keys.
         */
        public static String VersionClientId="clientId";
        public static String VersionCheckVersion="manageVersion/checkVersion";
        public static String VersionCode="versionCode";
        public static String VersionName="versionName";
    }

    /**
     * 标准错误吗
     */
    public static final class ErrorCode {
        /**
         * Session and voiceprint codes from -102 to -116. The name SPL_SESSION_NOT_EXIST2 holds
         * -109, and transferKqErrorCode gives it the same message as -104.
         */
        public static final int SPL_INVALID_TEXT_TYPE = -102;
        public static final int SPL_SESSION_TIMEOUT = -103;
        public static final int SPL_SESSION_NOT_EXIST = -104;
        public static final int SPL_VOICE_TEXT_NOT_MATCH = -105;
        public static final int SPL_VOICEPRINT_SERVER_IS_BUSY = -106;
        public static final int SPL_DEVICE_INFO_NOT_MATCH = -107;
        public static final int SPL_NO_MODEL_SPEAKER = -108;
        public static final int SPL_SESSION_NOT_EXIST2 = -109;
        public static final int SPL_WRONG_OPERATION_INDEX = -110;
        public static final int SPL_NO_PERMIT_DO_REPEAT_OPEARTION = -111;
        public static final int SPL_VOICE_RECOGNITION_WRONG = -112;
        public static final int SPL_VOICEPRINT_SERVER_WRONG = -113;
        public static final int SPL_VOICEPRINT_ID_IS_NOT_EXIST = -114;
        public static final int SPL_SQL_SERVER_ERROR = -115;
        public static final int SPL_NO_SPEAKER_SEARCHED = -116;
        /**
         * Voice quality codes -201 to -205; these five, plus -103, -104, -105, -106, -1 and 1602,
         * are the codes accepted by isVerfityStatus.
         */
        public static final int SPL_SQ_VOICE_TOO_SHORT = -201;
        public static final int SPL_SQ_VOLUME_TOO_HIGH = -202;
        public static final int SPL_SQ_VOLUME_TOO_LOW = -203;
        public static final int SPL_SQ_NOISE_TOO_MUCH = -204;
        public static final int SPL_SQ_ZEROCROSS_TOO_LESS = -205;
        /**
         * Codes -206 to -209 each have a distinct message in transferKqErrorCode.
         */
        public static final int SPL_SQ_INVALID_SPEAKER_NUMBER = -206;
        public static final int SPL_SQ_INVALID_SPEAKER_IDENTIFICATION = -207;
        public static final int SPL_SQ_INVALID_SESSION_IDENTIFICATION = -208;
        public static final int SPL_SQ_INVALID_SERVICE_PROCESSING_PARAMETER = -209;
        /**
         * Network code -301; transferKqErrorCode gives it the same "stayed on this screen too
         * long" message as -104 and -109.
         */
        public static final int SPL_NETWORK_ERROR = -301;
        public static final int SPL_AGENT_ERROR = -401;
        public static final int SPL_AGNET_NOT_SUPPORT = -402;
        public static final int SPL_UNKNOWN_ERROR = -403;
        /**
         * Interface codes -501 to -507 each map to their own message in transferKqErrorCode.
         */
        public static final int ITFACE_MESSAGE_ERROR = -501;
        public static final int ITFACE_API_NOT_FOUND = -502;
        public static final int ITFACE_MISS_PATAMETER = -503;
        public static final int ITFACE_PATAMETER_ERROR = -504;
        public static final int ITFACE_VOICE_NOT_QUALIFIED = -505;
        public static final int ITFACE_VOICE_DECODE_ERROR = -506;
        public static final int ITFACE_PARAMETER_SID_ERROR = -507;
        /**
         * Detection codes -601 and -602, each with its own message in transferKqErrorCode.
         */
        public static final int USR_DETECT_ERROR = -601;
        public static final int USR_KERNEL_DETECT_ERROR = -602;

        /**
         * Business codes are not in numeric order in this block, so a new code should be checked
         * against every existing value before it is added, since two names with one value cannot
         * be told apart by a switch.
         */
        public static final int saveAttendFail = 1037;  //保存考勤信息失败。
        /**
         * macIsNotLegal, macIsNotLegalAndLocationFlagIsClose and macIsNotLegalAndEmpIsNotTravelOut
         * (1600, 1608, 1614) all give the WiFi connection message in transferKqErrorCode.
         */
        public static final int macIsNotLegal = 1600;
        public static final int checkVersionFail = 1601;  //检查版本更新操作失败。
        /**
         * 1602 gets the "recording too short" message in transferKqErrorCode and is also one of
         * the codes accepted by isVerfityStatus.
         */
        public static final int trainVoiceIsNull = 1602;
        public static final int phoneNotExist = 1811;    //手机号不存在，请先注册。
        public static final int jsonfromclientNotLegal = 1603;//客户端数据传输错误。
        public static final int updateVpFail = 1604;
        public static final int getInfoFail = 1812;  //获取信息失败

        public static final int hasNoTimeset = 1606;

        public static final int setFanceRiceSucceed = 1837; //已设置成功

        public static final int getServerTimeFail = 1626;  //暂无数据，请稍后重试。
        public static final int empHasNoVoicePrintId = 1607;//您还没有声纹模型，请先预留声纹模型。

        public static final int hasNoSuchEmpNumber = 1609;//该员工号不存在，请联系考勤管理员进行添加。
        public static final int macIsNotLegalAndLocationFlagIsClose = 1608;


        public static final int macIsNotLegalAndLocIsNull = 1610;//获取地理位置信息错误，请允许声纹考勤获取您的地理位置信息，或稍后重试。
        public static final int macIsNotLegalAndLocFormatIsNotLegal = 1611;//客户端数据传输错误。
        public static final int mLBSErrorcodeIsNotLegal = 1612;//客户端数据传输错误。
        public static final int macIsNotLegalAndLocIsNotLegal = 1613;//地理位置信息错误，请到指定位置进行操作。
        public static final int macIsNotLegalAndEmpIsNotTravelOut = 1614;//网络连接方式错误，请连接正确的WiFi后重试！

        public static final int verifySuccessInsertVerifyrecordFail = 1615;
        /**
         * 1616 is the one code here whose message reports a failed punch because of an identity
         * check.
         */
        public static final int verifySuccessButScoreTooLow = 1616;//打卡失败(身份认证错误)！


        public static final int insertVerifyrecordSuccessPunchStatisticsFail = 1617;//打卡异常
        public static final int userNameOrPasswordWrong = 1618;//您输入的用户名或密码错误。
        public static final int getCompanyInfoFail = 1619;//获取公司信息异常
        public static final int getEmpInfoFail = 1620;//获取员工信息异常
        public static final int getPunchRecordInfoFail = 1621;//获取员工打卡信息异常
        public static final int downVersionFail = 1622;//下载新版本操作失败，请稍后重试。
        public static final int byteDecompressFail = 1623;
        public static final int SMBDataInitFail = 1624;
        public static final int huffmanDecoderFail = 1625;



        public static final int submitWorkerInfoIsNull = 1713;//传入的员工信息为空。
        /**
         * Six names, 1627 to 1632, all share one message, "failed to get text, please try again
         * later", in transferKqErrorCode.
         */
        public static final int serviceError = 1627;//获取文本信息失败，请稍后重试。
        public static final int serviceError1 = 1628;//获取文本信息失败，请稍后重试。
        public static final int serviceError2 = 1629;//获取文本信息失败，请稍后重试。
        public static final int serviceError3 = 1630;//获取文本信息失败，请稍后重试。
        public static final int serviceError4 = 1631;//获取文本信息失败，请稍后重试。
        public static final int serviceError5 = 1632;//获取文本信息失败，请稍后重试。

        /**
         * 1650 is the first case in transferKqErrorCode and returns "please try again later",
         * whereas the default ends in "please contact the administrator".
         */
        public static final int connectionServerHasException = 1650;//服务器开小差了，请稍后重试。

        public static final int getCurrentMonthWorkDaysFail = 1639;//获取当月出勤天数失败，请稍后重试。
        public static final int getCurrentMonthLateDaysFail = 1640;//获取当月迟到天数失败，请稍后重试。
        public static final int getCurrentMonthLeaveEarlyDaysFail = 1641;//获取当月早退天数失败，请稍后重试。
        public static final int getAttendFail = 1638;                        //获取考勤信息失败

        public static final int getLastMonthWorkDaysFail = 1661;    //获取上月出勤天数失败，请稍后重试。
        public static final int getLastMonthLateDaysFail = 1662;    //获取上月迟到天数失败，请稍后重试。
        public static final int getLastMonthLeaveEarlyDaysFail = 1663;  //获取上月早退天数失败，请稍后重试。

        /**
         * 1605 sits apart from its neighbours in value; transferKqErrorCode gives it the "please
         * try again later" server message.
         */
        public static final int insertVpFail = 1605;
        public static final int updateWorkerHeadPicFail = 1664; //更新员工头像失败，请稍后重试。

        public static final int getWorkerHeadPicFail = 1665;        //获取员工头像失败，请稍后重试。
        public static final int getWorkerHeadPicWayFail = 1666;        //获取员工头像失败，请稍后重试。

        public static final int insertOutgoingRecordFail = 1667;  //保存外出记录失败，请稍后重试。
        public static final int getAppointMonthRecordInfoFail = 1668;  //获取指定月份考勤信息失败，请稍后重试。
        public static final int getAppointMonthRecordInfoIsNull = 1669;  //获取指定月份考勤信息为空，请稍后重试。
        public static final int getGeographicalPositionInfoFail = 1670;  //请填写正确的出差地点。
        public static final int insertLeaveInfoFail = 1671;            //保存请假信息失败，请稍后重试。
        public static final int uploadGeographicalPositionInfoFail = 1672;  //保存地理位置信息失败，请稍后重试。
        public static final int getAdvertPageFail = 1673;            //获取广告页面失败，请稍后重试。

        public static final int verifyRegistEmailFail = 1801; //邮箱验证不通过。
        public static final int verifyUserNameFail = 1802;//公司名称验证不通过。
        public static final int verifyCompanyNameFail = 1803;//公司名称验证不通过。
        public static final int verifyTwicePasswordFail = 1805;//两次密码不一致。
        public static final int verifyPhoneFail = 1804;//手机号验证不通过。
        public static final int verifyPhoneFail2 = 1807;//手机号已存在。
        public static final int verifyPhoneFail3 = 1808;//手机号验证不通过。
        public static final int companyIdNotExist = 1806;//用户名验证不通过。
        public static final int getWorkerRegistInfoFail = 1809;  //获取员工注册信息失败。
        public static final int loginPwdError = 1810;  //登录密码有误。

        public static final int insertMacfailed = 1817;  //插入Mac信息失败，请稍后重试。
        public static final int sameMac = 1818;  //Mac地址已存在。
        public static final int sameMacName = 1819;  //Mac名称已存在。
        public static final int deleteMacInfoFailed = 1820;  //Mac信息删除失败
        public static final int updateMacInfoFailed = 1821;  //Mac信息更新失败
        public static final int macNameNotFound = 1822;  //未知的Mac名称
        /**
         * The "same state" codes 1823, 1828 and 1832 all map to the "set successfully" message in
         * transferKqErrorCode, as does 1835.
         */
        public static final int sameCheckMac = 1823;  //操作公司或员工信息Mac是否参与打卡标识与当前状态相同

        public static final int hasNoSuchSpeakerId = 1824;  //没找到员工对应的声纹
        public static final int companyNameExist = 1825;  //公司名称已存在
        public static final int companyEmailExist = 1826;  //公司邮箱已存在
        public static final int companyNumberExist = 1827;  //公司电话已存在
        public static final int sameCheckTrain = 1828;//操作员工是否开启预留声纹模型标识与当前状态相同
        public static final int insertTrainPrivilegeFail = 1829;  //添加预留权限失败，请稍后重试。
        public static final int deleteTrainPrivilegeFail = 1830;  //删除预留权限失败，请稍后重试。
        public static final int updateTrainPrivilegeFail = 1831;  //更改预留权限失败，请稍后重试。
        public static final int sameCheckModel = 1832;  //操作员工是否开启进入声纹采集界面标识与当前状态相同

        public static final int employInfoIsNull = 1834; //查找用户信息为空，请稍后重试。
        public static final int checkLocationSucceed = 1835;//已设置成功。
        public static final int empNotBelongToFrim = 1813;//员工不属于任何公司。
        public static final int insertEmployFail = 1814;  //更新员工信息失败，请稍后重试。
        public static final int updateUserFail = 1815;  //更新用户信息失败，请稍后重试。
        public static final int updateEmployPhoneFail = 1816;//修改用户手机号失败，请稍后重试。

        /**
         * 1839 and 1840 share the message "this attendance time slot already exists", while 1841
         * reports that the schedule name exists.
         */
        public static final int sameAmTime = 1839;  //上午时间相同
        public static final int samePmTime = 1840;  //下午时间相同
        public static final int sameShiDuan = 1841;  //上下班时段相同
        public static final int deleteTimeSetInfoFailed = 1842;  //考勤信息删除失败，请稍后重试。
        public static final int queryTimeSetInfoFailed = 1838;  //查询上下班考勤制度失败，请稍后重试。
        /**
         * 1846 maps to "approval succeeded", so not every code in this class reports a failure.
         */
        public static final int sameApproveState = 1846;  //审批状态相同
        public static final int getUserHeadImgFail = 1843;  //获取用户头像失败，请稍后重试。
        public static final int insertLeaveInfoFailAndOvertime = 1844;  //加班信息失败，请稍后重试。
        public static final int getApproveStateFail = 1845;  //获取审批状态失败，请稍后重试。
        public static final int updateApproveStateFail = 1847;  //修改信息状态失败，请稍后重试。
        public static final int updateLegalAndWorksetFail = 1848;  //修改考勤制度状态失败，请稍后重试。
        public static final int queryCompanyLegalFail = 1849;  //查询公司开启法定节假日状态失败，请稍后重试。
        public static final int queryCompanyWorksetFail = 1850;  //查询工作制度失败，请稍后重试。
        public static final int isNotWorkDay = 1851;  //今日不是工作日。
        public static final int getPersonalQingjiaOrJiabanFail = 1852;  //查询个人信息失败
        public static final int getCompanyWaichuFail = 1853;  //查询部门外出信息失败
        public static final int insterOutFail = 1854;  //插入外出信息失败
        public static final int getOutFail = 1855;  //获取外出信息失败
        public static final int queryCompanyMasterFailed = 1856;  //查询管理员信息失败
        public static final int insterChuChaiInfoFail = 1857;  //插入出差信息失败
        public static final int getPersonalChuchaiFail = 1858;  //查询其他出差信息
        public static final int queryAllChuChaiFail = 1859;  //查询本公司所有出差信息
        public static final int sameGpsName = 1860;  //GPS名称已存在
        public static final int deleteGpsInfoFailed = 1861;  //删除公司GPS信息失败，请稍后重试。
        public static final int updateGpsInfoFailed = 1862;  //更新公司GPS信息失败，请稍后重试。
        public static final int uploadLocationIsNull = 1863;  //地理位置信息为空，请先开启GPS。

        public static final int superOutOfCompanyFail = 1865;  //超级管理员不能脱离公司。
        public static final int gpsInfoIsNull = 1866;  //GPS信息为空
        public static final int deleteLeaveInfoFail = 1867;  //撤销失败，请稍后重试。
        /**
         * Two phone codes: 1707 reports that the phone number exists and 1864 that it is already
         * registered; 1807 is a third code with the same text as 1707.
         */
        public static final int existPhone = 1707;//手机号已存在。
        public static final int existPhoneNum = 1864;//该手机号已被注册。
        public static final int inviteCodeNotExist = 1870;  //邀请码错误，请重新输入。
        public static final int inviteCodeIsUsing = 1871;  //邀请码已被使用，请重新输入。
        public static final int inviteCodeOutTime = 1872;  //邀请码以过期，请重新输入。
        public static final int smsLimitControl = 1873;  //操作过于频繁或已超当日允许获取次数，请稍后重试。
        public static final int sendSmsPhoneIllegal = 1874;  //手机号码格式不正确。

        /**
         * SMS and verification-code codes; 1901 and 1902 both map to "wrong verification code".
         */
        public static final int sendSmsFail = 1900;  //发送短息验证码失败，请稍后重试。
        public static final int removeSessionFail = 1901;
        public static final int verifiCodeError = 1902;  //验证码错误，请输入正确的验证码。
        public static final int verifiCodeTimeout = 1903;  //验证码超时，请重新获取。
        public static final int verifiCodeIsNull = 1904;  //验证码为空，请重新输入。
        public static final int getDeptFail = 1905;  //获取部门信息失败，请稍后重试。
        public static final int getDeptEmpFail = 1906;  //获取部门员工关联信息失败，请稍后重试。
        public static final int unSameEmpPhone = 1907;  //手机号查询失败，请稍后重试。
        public static final int insertDeptEmpFail = 1908;  //本部门已存在该手机号信息。
        public static final int deleteDeptEmpInfoFail = 1909;  //删除关系表失败，请稍后重试。

        /**
         * 1687, 1688 and 1693 all map to "offline punch record upload failed, please contact the
         * administrator".
         */
        public static final int insertExceptionRecordFail = 1688;  //离线打卡记录上传失败，请联系管理员。
        public static final int uploadExceptionRecordIsNull = 1687;  //离线打卡记录上传失败，请联系管理员。
        public static final int sameOutboundRecord = 1689;  //已存在相同的申请记录。
        public static final int departureTimeLessSystemTime = 1690;  //外出起始时间小于系统时间。
        public static final int emailboxExist = 1691;  //该邮箱已注册，请更换邮箱地址。
        public static final int submitInfoIsNull = 1692;  //公司名称已存在
        public static final int ExcemacIsNotLegal = 1693;//离线打卡记录上传失败，请联系管理员。

        /**
         * Department and worker codes 1694 to 1726 each have a message that matches the comment on
         * their constant.
         */
        public static final int existDepNum= 1694;  //部门编号已存在。
        public static final int existDepName= 1695;  //部门名称已存在。
        public static final int addDepInfoFail = 1696;  //添加部门信息失败。
        public static final int updateDepInfoFail = 1697;  //更新部门信息失败。
        public static final int queryDepInfoFail = 1698;  //查询部门信息失败。
        public static final int deleteDepInfoFail = 1699;  //删除部门信息失败。
        public static final int DeleteDepNeedToDeleteWorker = 1700;  //请先删除员工再删除部门。
        public static final int queryDepInfoNull = 1701;  //查询部门信息为空。

        public static final int existWorkerNum = 1706;  //员工编号已存在。
        public static final int noDepNum= 1708;  //部门编号不存在。
        public static final int addWorkerInfoFail= 1709;  //添加员工信息失败。
        public static final int deleteWorkerInfoFail = 1705;  //删除员工信息失败。
        public static final int queryWorkerInfoIsNull = 1716;  //查询的员工信息为空。
        public static final int queryWorkerInfoFail = 1717;  //查询员工信息失败。
        public static final int emptyCompanyInfo = 1715;  //公司信息为空。

        public static final int depNameNotExist = 1719;  //部门名称不存在。
        public static final int updateInfoFail = 1720;  //更新信息失败。

        public static final int noPermission = 1726;  //您的权限不足，不能进行操作。

        /**
         * The two 50000-range codes sit outside the four-digit business range; transferKqErrorCode
         * handles each with its own case.
         */
        public static final int SPL_SQ_VOICEUNQUALIFIED = 50112; //语音检测不合格，请重试。
        public static final int empHasNoVoicePrintIdNew= 50123;//您还没有声纹模型，请先预留声纹模型。

        /**
         * Maps an int status code to a Chinese user-facing message and returns a non-null String
         * for any input: each case returns a literal and the default breaks out to a fixed
         * fallback. Cases use bare numbers rather than the named constants, so renaming a constant
         * does not change the mapping, but changing a constant's value does not update it either.
         */
        public static String transferKqErrorCode(int ecode) {
            switch (ecode) {
                // Only 1650 and a few other codes get "please try again later"; most server-side
                // failures below get "please contact the administrator".
                case 1650:
                    return "服务器开小差了，请稍后重试。";
                // These codes, 80001, 80002 and 10000 to 10002, have no named constant in
                // ErrorCode, and they get the same text as the fallback.
                case 80001:
                case 80002:
                case 10000:
                case 10001:
                case 10002:
                    return "服务器开小差了，请联系管理员。";

                // Three codes give "recording too short": 1602, the generic -1, and 222, which has
                // no named constant. For example, transferKqErrorCode(-1) returns the
                // short-recording text, not the fallback.
                case 1602:
                case -1:
                case 222:
                    return "您录制语音过短，请重试。";

                // 1600, 1608 and 1614 all ask the user to connect to the correct WiFi.
                case 1600:
                case 1608:
                case 1614:
                    return "网络连接方式错误，请连接正确的WiFi后重试！";

                // Session-not-found codes, -104 and the second one, -109, both tell the user they
                // stayed on the screen too long.
                case -104:
                case -109:
                    return "您在当前界面停留的时间过长，请重新操作。";

                case -207:
                    return "您的标识无效，请稍后重试。";

                case 1824:
                // Agent codes -401 to -403 and 1824 return the same text as the fallback, so
                // removing these cases would not change the output.
                case -402:
                case -403:
                case -401:
                    return "服务器开小差了，请联系管理员。";

                case -209:
                    return "无效的业务参数，请稍后重试。";

                case -208:
                    return "会话超时，请重新进行操作。";

                case -206:
                    return "您的序列号无效，请稍后重试。";

                // 201 and 202 match HttpErrorCode.NoRecord and HttpErrorCode.Timeout, and both
                // return "request timed out, please retry", so NoRecord is reported as a timeout
                // here.
                case 201:
                case 202:
                    return "请求超时，请重试。";

                // 203 matches both HttpErrorCode.ServerError and
                // HttpErrorCode.JSONSYNTAXEXCEPTION, which share that value, so both produce
                // "please try again later".
                case 203:
                    return "服务器开小差了，请稍后重试。";

                case 1612:
                case 1611:
                case 1603:
                    return "客户端数据传输错误。";

                case 1601:
                    return "检查版本更新操作失败。";

                case 1609:
                    return "该员工号不存在，请联系考勤管理员进行添加。";

                case 1605:
                    return "服务器开小差了，请稍后重试。";
                case 1606:
                    return "请联系管理员制定上下班考勤制度。";
                case 1607:
                    return "您还没有声纹模型，请先预留声纹模型。";
                case -107:
                    return "设备信息不匹配。";

                // Server-busy codes -106 and -113 share one message.
                case -106:
                case -113:
                    return "声纹服务繁忙，请稍后再试。";

                case -102:
                    return "客户端传输数据异常。";

                case -105:
                    return "文本语音不匹配，请重读数字。";

                case -112:
                    return "语音识别错误，请稍后再试。";

                case -111:
                    return "您的操作有误，请联系管理员。";

                // -116 and -108 share the "no voiceprint model yet" message with 1607 and 50123.
                case -116:
                case -108:
                    return "您还没有声纹模型，请先预留声纹模型。";

                case -114:
                    return "声纹模型丢失，请联系管理员。";

                case -115:
                    return "服务器开小差了，请稍后重试。";

                // -301, the network code, gets the "stayed on this screen too long" text rather
                // than a network message.
                case -301:
                    return "您在当前界面停留的时间过长，请重新操作。";

                // Nine internal failure codes, listed out of numeric order, all return "please
                // contact the administrator".
                case 1621:
                case 1615:
                case 1604:
                case 1625:
                case 1624:
                case 1619:
                case 1623:
                case 1617:
                case 1620:
                    return "服务器开小差了，请联系管理员。";

                // The -50x interface codes split between "try again later" and "contact the
                // administrator" endings.
                case -505:
                    return "语音检测不合格，请稍后重试。";
                case -507:
                    return "接口参数错误，请稍后重试。";

                case -503:
                    return "接口参数缺省，请联系管理员。";
                case -502:
                    return "API不存在，请联系管理员。";
                case -501:
                    return "接口信息错误，请联系管理员。";

                case -506:
                    return "语音解析错误，请稍后重试。";

                case -504:
                    return "接口参数无效，请联系管理员。";
                // Distinct punch failure caused by identity verification.
                case 1616:
                    return "打卡失败(身份认证错误)！";

                case 1713:
                    return "传入的员工信息为空。";

                case -602:
                    return "内核检测错误，请联系管理员。";

                case -601:
                    return "检测错误，请联系管理员。";

                case 1622:
                    return "下载新版本操作失败，请稍后重试。";

                case 1626:
                    return "暂无数据，请稍后重试。";

                case 1037:
                    return "保存考勤信息失败。";

                case 1638:
                    return "获取考勤信息失败，请稍后重试。";

                case 1639:
                    return "获取当月出勤天数失败，请稍后重试。";

                case 1640:
                    return "获取当月迟到天数失败，请稍后重试。";

                case 1641:
                    return "获取当月早退天数失败，请稍后重试。";
                // 1837 returns "set successfully"; it is a success code handled by a method used
                // for errors.
                case 1837:
                    return "已设置成功。";

                // 1661 to 1663 are the last-month counterparts of 1639 to 1641.
                case 1661:  //获取上月出勤天数失败，请稍后重试。
                    return "获取上月出勤天数失败，请稍后重试。";
                case 1662:  //获取上月迟到天数失败，请稍后重试
                    return "获取上月迟到天数失败，请稍后重试。";
                case 1663: //获取上月早退天数失败，请稍后重试。
                    return "获取上月早退天数失败，请稍后重试。";
                // 1665 and 1666 share one message, matching both constants' comments.
                case 1666:
                case 1665: //获取员工头像失败，请稍后重试。
                    return "获取员工头像失败，请稍后重试。";
                case 1664:
                    return "更新员工头像失败，请稍后重试。";
                case 1667:
                    return "保存外出记录失败，请稍后重试。";
                case 1668:
                    return "获取指定月份考勤信息失败，请稍后重试。";
                case 1669:
                    return "获取指定月份考勤信息为空，请稍后重试。";
                case 1670:
                    return "请填写正确的出差地点。";
                case 1671:
                    return "保存请假信息失败，请稍后重试。";
                case 1672:
                    return "保存地理位置信息失败，请稍后重试。";
                case 1673:
                    return "获取广告页面失败，请稍后重试。";
                case 1627:
                case 1630:
                case 1629:
                case 1631:
                case 1632:
                case 1628:
                    return "获取文本信息失败，请稍后重试。";
                // The text here differs from the inline comment on this case; the returned string
                // is the one users see.
                case 1691: //您已注册,请更换邮箱
                    return "该邮箱已注册，请更换邮箱地址。";
                case 1693:
                case 1688:
                case 1687:  //提交的打卡信息为空
                    return "离线打卡记录上传失败，请联系管理员。";
                case 1689:  //已存在相同的申请信息
                    return "已存在相同的申请记录。";
                case 1690:  //外出起始时间小于系统时间
                    return "外出起始时间小于系统时间。";
                // 1692 returns "company name already exists", without the trailing full stop that
                // the 1825 case has.
                case 1692:
                    return "公司名称已存在";
                case 1694:
                    return "部门编号已存在。";
                case 1695:
                    return "部门名称已存在。";
                case 1696:
                    return "添加部门信息失败。";
                case 1697:
                    return "更新部门信息失败。";
                case 1698:  //查询部门信息失败。
                    return "查询部门信息失败。";
                case 1699:  //删除部门信息失败。
                    return "删除部门信息失败。";
                case 1700:  //请先删除员工再删除部门。
                    return "请先删除员工再删除部门。";
                case 1701:  //查询部门信息为空。
                    return "查询部门信息为空。";
                case 1705:  //删除员工信息失败。
                    return "删除员工信息失败。";
                case 1706:  //员工编号已存在。
                    return "员工编号已存在。";
                case 1707:  //手机号已存在。
                    return "手机号已存在。";
                // 1864 ("already registered") is kept apart from 1707 and 1807 ("already exists").
                case 1864:
                    return "该手机号已被注册。";
                case 1708:  //部门编号不存在。
                    return "部门编号不存在。";
                case 1709:  //添加员工信息失败。
                    return "添加员工信息失败。";
                case 1715:  //公司信息为空。
                    return "公司信息为空。";
                case 1716:  //查询的员工信息为空。
                    return "查询的员工信息为空。";
                case 1717:  //查询员工信息失败。
                    return "查询员工信息失败。";
                case 1719:  //部门名称不存在。
                    return "部门名称不存在。";
                case 1720:  //更新信息失败。
                    return "更新信息失败。";
                case 50112:  //语音检测不合格，请重试。
                    return "语音检测不合格，请重试。";
                case 1813:  //员工不属于任何公司
                    return "员工不属于任何公司。";
                case 1726:  //您的权限不足，不能进行操作
                    return "您的权限不足，不能进行操作。";

                case 1618:  //您输入的用户名或密码错误。
                    return "您输入的用户名或密码错误。";

                // 1610 has the longest message, asking the user to allow location access or retry
                // later.
                case 1610:
                    return "获取地理位置信息错误，请允许声纹考勤获取您的地理位置信息，或稍后重试。";
                case 1613:  //请到指定位置进行操作。
                    return "地理位置信息错误，请到指定位置进行操作。";

                case 1810:  //登录密码有误。
                    return "登录密码有误。";
                case 1811:  //手机号不存在，请先注册。
                    return "手机号不存在，请先注册。";
                case 1809: // 获取员工注册信息失败
                    return "获取员工注册信息失败。";
                // 1804 and 1808 both return "phone number verification failed".
                case 1808: // 获取手机号验证失败
                case 1804: // 获取手机号验证失败
                    return "手机号验证不通过。";
                case 1807: // 手机号已经存在
                    return "手机号已存在。";
                case 1806:
                    return "用户名验证不通过。";
                case 1805: // 失败,两次密码不一致
                    return "两次密码不一致。";
                // 1802 and 1803 both return "company name verification failed", though 1802's
                // constant is named for a user name.
                case 1802:
                case 1803:
                    return "公司名称验证不通过。";
                case 1801: // 获取邮箱验证失败
                    return "邮箱验证不通过。";
                case 1812:
                    return "获取信息失败。";
                // 1814 and 1815 share "failed to update employee information".
                case 1814:
                case 1815:
                    return "更新员工信息失败，请稍后重试。";
                case 1816:
                    return "修改用户手机号失败，请稍后重试。";
                case 1817:
                    return "插入Mac信息失败，请稍后重试。";
                case 1818:
                    return "Mac地址已存在。";
                case 1819:
                    return "Mac名称已存在。";
                // 1820 to 1822, the MAC delete, update and unknown-name failures, return the
                // generic "try again later" server text instead of their own constant comments.
                case 1820:
                case 1821:
                case 1822:
                    return "服务器开小差了，请稍后重试。";
                // Codes meaning the requested flag already equals its current state are reported
                // to users as success.
                case 1823:
                case 1828:
                case 1832:
                    return "已设置成功。";
                case 1825:
                    return "公司名称已存在。";
                case 1826:
                    return "公司邮箱已存在。";
                case 1827:
                    return "公司电话已存在。";
                case 1829:
                    return "添加预留权限失败，请稍后重试。";
                case 1830:
                    return "删除预留权限失败，请稍后重试。";
                case 1831:
                    return "更改预留权限失败，请稍后重试。";
                case 1834:
                    return "查找用户信息为空，请稍后重试。";
                case 1835:
                    return "已设置成功。";
                case 1838:
                    return "查询上下班考勤制度失败，请稍后重试。";
                // Both same-morning and same-afternoon codes return one message about an existing
                // time slot.
                case 1839:
                case 1840:
                    return "考勤制度上下班时段已存在。";
                case 1841:
                    return "考勤制度名称已存在。";
                case 1842:
                    return "删除考勤制度失败，请稍后重试。";
                case 1843:
                    return "获取用户头像失败，请稍后重试。";
                case 1844:
                    return "添加信息失败。";
                case 1845:
                    return "获取审批状态失败。";
                // 1846 is reported as a successful approval rather than a failure.
                case 1846:
                    return "审批成功。";
                case 1847:
                    return "修改信息状态失败。";
                case 1848:
                    return "修改公司考勤制度失败。";
                case 1849:
                    return "查询公司是否开启法定节假日失败。";
                case 1850:
                    return "查询公司的工作制度失败。";
                case 1851:
                    return "今天不是工作日。";
                case 1852:
                    return "查询个人信息失败。";
                case 1853:
                    return "查询部门外出信息失败。";
                case 1854:
                    return "插入外出信息失败。";
                // 1855, 1858 and 1859 all return "failed to query outing information".
                case 1855:
                case 1858:
                case 1859:
                    return "查询外出信息失败。";
                case 1856:
                    return "查询管理员信息失败。";
                case 1857:
                    return "插入出差信息失败。";
                case 1860:
                    return "GPS名称已存在。";
                case 1861:
                    return "删除公司GPS信息失败。";
                case 1862:
                    return "更新公司GPS信息失败。";
                case 1863:
                    return "地理位置信息为空，请先开启GPS。";
                case 1865:
                    return "超级管理员不能脱离公司。";
                case 1866:
                    return "GPS信息为空";
                case 1867:
                    return "撤销失败，请稍后重试。";
                case 1870:
                    return "邀请码错误，请重新输入。";
                case 1871:
                    return "邀请码已被使用，请重新输入。";
                // The message text for 1872 matches the constant's comment exactly.
                case 1872:
                    return "邀请码以过期，请重新输入。";
                case 1873:
                    return "操作过于频繁或已超当日允许获取次数，请稍后重试。";
                case 1874:
                    return "手机号码格式不正确。";
                case 1900:
                    return "发送短息验证码失败，请稍后重试。";
                // 1901, whose constant names a session removal failure, shows users the
                // wrong-verification-code message.
                case 1901:
                case 1902:
                    return "验证码错误，请输入正确的验证码。";
                case 1903:
                    return "验证码超时，请重新获取。";
                case 1904:
                    return "验证码为空，请重新输入。";
                case 1905:
                    return "获取部门信息失败，请稍后重试。";
                case 1906:
                    return "获取部门员工关联信息失败，请稍后重试。";
                case 1907:
                    return "手机号查询失败，请稍后重试。";
                case 1908:
                    return "本部门已存在该手机号信息。";
                case 1909:
                    return "删除关系表失败，请稍后重试。";
                // Per-fault voice quality messages: -201 too short, -203 too quiet, -202 too loud,
                // -204 too much noise, -205 poor quality. Listed out of numeric order; case order
                // in a switch does not affect matching.
                case -201: // 语音太短
                    return "您录制语音过短，请重试。";
                case -203: // 音量太小
                    return "您的音量太小，请重试。";
                case -202:  // 语音音量太大
                    return "您的音量太大，请重试。";
                case -204:  //噪音太大
                    return "环境噪音太大，请重试。";
                case -205:  //语音质量不佳，重试
                    return "语音质量不佳，请重试。";

                // -110 and -103 share a message saying one employee can enroll only once within 3
                // minutes; -103 is also in the isVerfityStatus array.
                case -110:  //同一员工不能同时预留多个声纹模型
                    return "3分钟内同一员工只能预留一次，请稍后再试。";
                case -103:  //会话过期。
                    return "3分钟内同一员工只能预留一次，请稍后再试。";

                case 50123:
                    return "您还没有声纹模型，请先预留声纹模型。";

                // Unmatched codes break out of the switch instead of returning here, so they all
                // reach the single fallback return below.
                default:
                    break;
            }

            // Fallback for any code without a case, for example 12345 or 0; it is the same text
            // used for several listed server codes.
            return "服务器开小差了，请联系管理员。";
        }
    }

    /**
     * Host, port and timeout values kept as strings for host and port and as an int for the
     * timeout; host and port are non-final and can be reassigned at runtime.
     */
    public static final class HttpCode {
        /**
         * Main backend host and port; DEFAULTPORT is a String, so a caller joining it into an
         * address does not need a conversion.
         */
        public static String DEFAULHTTP= "backend.checkin-host.example";
        public static String DEFAULTPORT="10003";
        /**
         * Separate host and port for version updates, kept apart from the main backend pair.
         */
        public static String VERSIONHTTP="updates.checkin-host.example";
        public static String VERSIONHTTP_PORT="82";
        /**
         * Final timeout of 60000; the unit is set by whichever client reads it.
         */
        public static final int Timeout = 60000;

    }

    /**
     * Small numeric codes; 201 and 202 also have cases in transferKqErrorCode.
     */
    public static final class HttpErrorCode {
        public static final int NoRecord = 201;
        public static final int Timeout = 202;
        public static final int ServerError = 203;
        /**
         * Shares 203 with ServerError, so a check against either constant matches both conditions,
         * and transferKqErrorCode gives them the same message.
         */
        public static final int JSONSYNTAXEXCEPTION = 203;
    }
}
