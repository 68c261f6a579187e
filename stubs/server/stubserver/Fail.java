// Stands in for the app's backend: a business failure, answered as result 1 with its returnCode.
package stubserver;

/**
 * Codes as the clients name them (com.welbeno.android.smb.data.Constant.ErrorCode) and word them
 * (app.attendance.errors.ErrorMessages).
 */
public class Fail extends RuntimeException {

    public static final int CLIENT_DATA_ERROR = 1603;      // 客户端数据传输错误 (a value the clients' own checks refuse)
    public static final int USER_OR_PASSWORD_WRONG = 1618; // 您输入的用户名或密码错误
    public static final int SERVER_BUSY = 1650;            // 服务正忙，请稍后重试
    public static final int LOGIN_PASSWORD_WRONG = 1810;   // 登录密码有误 (a re-login from Home logs out)
    public static final int PHONE_NOT_EXIST = 1811;        // 手机号不存在，请先注册
    public static final int PHONE_ILLEGAL = 1874;          // 手机号码格式不正确
    public static final int SMS_LIMIT = 1873;              // 操作过于频繁或已超当日允许获取次数，请稍后重试
    public static final int SMS_CODE_WRONG = 1902;         // 验证码错误，请输入正确的验证码
    public static final int SMS_CODE_TIMEOUT = 1903;       // 验证码超时，请重新获取
    public static final int SMS_CODE_EMPTY = 1904;         // 验证码为空，请重新输入
    public static final int SESSION_TIMEOUT = -103;        // a verify session older than 3 minutes
    public static final int SESSION_NOT_EXIST = -104;      // 您在当前界面停留的时间过长，请重新操作
    public static final int MAC_NOT_LEGAL = 1600;          // 网络连接方式错误，请连接正确的WiFi后重试
    public static final int VOICE_IS_NULL = 1602;          // 您录制语音过短，请重试 (no speech in the recording)
    public static final int NO_TIME_RULE = 1606;           // 请联系管理员制定上下班考勤制度
    public static final int NO_MODEL = 1607;               // 您还没有声纹模型，请先预留声纹模型
    public static final int NO_SUCH_EMP_NUMBER = 1609;     // 该员工号不存在
    public static final int NO_SUCH_DEPT = 1708;           // 部门编号不存在
    public static final int LOCATION_NULL = 1610;          // 获取地理位置信息错误
    public static final int LOCATION_NOT_LEGAL = 1613;     // 地理位置信息错误，请到指定位置进行操作
    public static final int COMPANY_INFO_FAIL = 1619;      // 获取公司信息异常
    public static final int OFFLINE_UPLOAD_FAIL = 1687;    // 离线打卡记录上传失败，请联系管理员
    public static final int COMPANY_NAME_EXISTS = 1825;    // 公司名称已存在
    public static final int COMPANY_EMAIL_EXISTS = 1826;   // 公司邮箱已存在
    public static final int COMPANY_PHONE_EXISTS = 1827;   // 公司电话已存在
    public static final int PHONE_REGISTERED = 1864;       // 该手机号已被注册
    public static final int NO_PERMISSION = 1726;          // 您的权限不足，不能进行操作
    public static final int SUPER_ADMIN_STAYS = 1865;      // 超级管理员不能脱离公司

    public final int code;

    public Fail(int code) {
        super("returnCode " + code);
        this.code = code;
    }
}
