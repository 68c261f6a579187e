// Stands in for the app's backend: a business failure, answered as result 1 with its returnCode.
package stubserver;

/**
 * Codes as the clients name them (com.welbeno.android.smb.data.Constant.ErrorCode) and word them
 * (app.attendance.errors.ErrorMessages).
 */
public class Fail extends RuntimeException {

    public static final int USER_OR_PASSWORD_WRONG = 1618; // 您输入的用户名或密码错误
    public static final int SERVER_BUSY = 1650;            // 服务正忙，请稍后重试
    public static final int LOGIN_PASSWORD_WRONG = 1810;   // 登录密码有误 (a re-login from Home logs out)
    public static final int PHONE_NOT_EXIST = 1811;        // 手机号不存在，请先注册
    public static final int SMS_LIMIT = 1873;              // 操作过于频繁或已超当日允许获取次数，请稍后重试
    public static final int SMS_CODE_WRONG = 1902;         // 验证码错误，请输入正确的验证码
    public static final int SMS_CODE_TIMEOUT = 1903;       // 验证码超时，请重新获取

    public final int code;

    public Fail(int code) {
        super("returnCode " + code);
        this.code = code;
    }
}
