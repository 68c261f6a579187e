/*
 * Decides whether an API error code should be retried by checking it against a fixed list of codes
 * that are never retried.
 */
package app.attendance.errors;

public class ErrorCodes {

    /**
     *
     * @param errorCode api错误码
     * @return 该错误码是否可以重试
     */
    public static boolean isRetryable(int errorCode) {
        // Listed codes, 0 among them, return false and any other value returns true; -101 gives
        // false, while an unlisted code such as -102 gives true.
        switch (errorCode) {
            case -505:
            case -301:
            case -208:
            case -205:
            case -204:
            case -203:
            case -202:
            case -201:
            case -116:
            case -113:
            case -112:
            case -108:
            case -105:
            case -104:
            case -103:
            case -101:
            case 0:
            case 1600:
            case 1602:
            case 1606:
            case 1607:
            case 1613:
            case 1614:
            case 1616:
            case 50123:
                //已知错误码，不重试
                return false;
            default:
                return true;
        }
    }
}
