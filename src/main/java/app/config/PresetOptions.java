/*
 * Holds fixed string choices for timeout, sync interval and cache size, behind a shared switch
 * that starts off.
 */
package app.config;

public class PresetOptions {
    /** 是否启动预设的超时时间、同步时间间隔和缓存大小选项 */
    public static boolean   enabled = false;
    
    public static final String timeoutOptions[] = { "30", "60", "180"};
    public static final String intervalOptions[] = { "60", "70", "80", "90" };
    public static final String sizeOptions[] = { "50", "100", "200", "300", "400" };
}
