package app.config;

public class ServerConfig {

    /**
     * Mutable, not final; the ports are strings, and backup values start equal to the
     * primary ones.
     */
    public static String host = "api.timeclock.example";       //服务器
    public static String port = "10003";                //服务端口

    public static String versionHost = "updates.timeclock.example";    //版本文件服务器
    public static String versionPort = "82";

    public static String backupHost = "api.timeclock.example";     //服务器
    public static String backupPort = "10003";                    //服务端口
    public static String backupVersionHost = "updates.timeclock.example";
    public static String backupVersionPort = "82";
}
