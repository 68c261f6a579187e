/*
 * Groups app-wide constants and mutable static state into nested holder classes, and nothing
 * creates instances of them. Constant holds server endpoints, preference keys, file paths and
 * version fields. mTag holds device identifiers and server time strings, Config holds one feature
 * flag, and Cache holds session, user and selection data shared across screens. Most fields are
 * plain non-final statics with no synchronization, and TIMEOUT is the only one wrapped in an
 * atomic type. SMBApplication restores Cache.serverAddress and Cache.serverPort from preferences
 * at startup.
 */
package com.welbeno.android.smb.data;

import android.os.Environment;

import com.amap.api.maps.model.LatLng;
import com.welbeno.smb.http.requst.ReqGetServiceTime;
import com.welbeno.smb.http.requst.ReqGetVerifyText;
import com.welbeno.smb.http.requst.ReqSerachInfo;
import com.welbeno.smb.http.requst.ReqVerify;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 常量
 */
public final class SMBConst {

    /**
     * HTTPS RETURN 返回碼
     */
    public static final int SMB_UNKNOWN_HOST = -6;
    /**
     * All result codes are negative, which keeps them apart from any positive HTTP status code.
     */
    public static final int SMB_IO_ERROR = -7;
    public static final int SMB_TIMEOUT = -8;
    /**
     * Catch-all code, set well apart from the specific codes above.
     */
    public static final int SMB_UNKNOWN_EXCEPTION = -1000;


    /**
     * HTTPS請求靜態值
     *
     */
    public static final class Constant {
        //倓加全域配置資訊
        public static final String CONFIG_HOME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/config.properties";
        /**
         * Cache.serverAddress and Cache.serverPort have no initializers, so these constants are
         * not used as their defaults.
         */
        public static final String SERVER_HOST = "203.0.113.10";
        public static final int SERVER_PORT = 9030;
        public static final int TRAIN_ARR_LEN = 5;


        public static final String VERSION = "0.1.0";

        /**
         * SMBApplication.onCreate reads the file name and the two keys below, so renaming any of
         * them makes previously saved values unreachable.
         */
        public static final String kPreferenceName = "SMB.STORAGE";
        public static final String CACHE_ADDRESS_KEY = "SERVER_ADDRESS";
        public static final String CACHE_PORT_KEY = "SERVER_PORT";

        /**
         * These version fields are not final and stay at 0, null or false until some code assigns
         * them.
         */
        public static int CLIENT_VERSION_CODE;
        public static String CLIENT_VERSION_NAME;
        public static String KQ_VERSIONCODE = "versionCode";
        public static String KQ_APKNAME = "apkName";
        public static String KQ_VERSIONNAME = "versionName";
        public static String SERVER_VERSION_CODE;//服务器最新版本号
        public static String SERVER_VERSION_NAME;//服务器最新版本名
        public static String SERVER_APKNAME;//服务器最新apk名
        public static String VersionNum;
        public static String localVersionNum;
        public static String newVersionNum;
        public static boolean isNewVersion;

        /**
         * The trailing slash lets file names be appended directly. For example, FILEPATH +
         * FILENAME gives "/sdcard/sattendance/offlineclock.txt".
         */
        public static final String FILEPATH = "/sdcard/sattendance/";
        /**
         * Starts with a hyphen so it can follow a prefix that the caller supplies.
         */
        public static final String FILENAMERECORD = "-clockrecord.txt";
        public static final String FILENAME = "offlineclock.txt";
        /**
         * Both URLs are joined from string literals, so each is a single compile-time constant.
         */
        public static final String LOAD_VERSION_URL = "http://203.0.113.10" + "/VPRCommon/ApkDownloadServlet";
        public static final String ERROR_LOG_UPLOAD_URL = "http://203.0.113.10" + "/VPRCommon/ErrorLogSMBServlet";

        public static String url;



        /**
         * Starts at 60 * 1000 = 60000. Using AtomicLong lets threads read and replace the value
         * without locking.
         */
        public static AtomicLong TIMEOUT = new AtomicLong(60 * 1000);
    }

    /**
     * 數據解析標准化格式
     *
     */
    public static final class mTag {


        public static String mac = "";
        public static String uuid = "";
        public static int timeout;
        public static boolean isAdd = true;
        public static boolean mLBSBaidu = true;
        /**
         * SMBApplication.logMsg overwrites this with the latest status string.
         */
        public static String mLBSString="";
        public static String server_am_pm = "";
        public static String serverTimeDate = "";
        public static String serverDate = "";
        public static String serverWeekday = "";
        public static String servertime = "";
        public static boolean isfalse;

        /**
         * Fixed codes with distinct values, so code can tell the mac check and the location check
         * apart.
         */
        public static final int mVerify_mac = 10001;
        public static final int mVerify_location_lbs = 10002;
    }

    /**
     * 配置網站
     *
     */
    public static final class Config {
        /**
         * Defaults to false until code sets it.
         */
        public static boolean NEEDINVITECODE=false;
    }

    /**
     * 緩存數據定義
     *
     */
    public static final class Cache {


        public static String companyId = "";
        public static String userId;
        public static String lastSelectedEmpId="";
        public static String lastSelectedEmpNumber="";
        public static  String lastSelectedEmpName="";
        public static  String lastSelectedCompanyId="";
        public static String lastSelectedCompanyPhone = "";
        public static int lastSelectedItemPosition;

        public static String authList = "";
        public static String saveCompanyName="";
        public static String saveEmpNum="";
        public static String saveCompanyId="";


        public static String companyPhone = "";
        public static Integer userSex;
        public static String loginName ="";
        public static String loginPwd ="";

        public static String sessionId = "";
        public static String userName = "";
        public static String userNumber = "";
        public static String purview = "";
        public static String path = "";
        public static String voiceprintId = "";
        public static String tempMessage;

        /**
         * A coordinate object kept next to separate string copies of latitude and longitude, which
         * start empty and are not tied to it.
         */
        public static LatLng latLng;
        public static String latitude = "";
        public static String longitude = "";
        public static String location = "";
        /**
         * A mutable HashMap shared through a static field, with no synchronization around it.
         */
        public static Map<String, String> users = new HashMap<String, String>();
        public static Map<Integer, String> userList;
        public static int role = 0;
        /**
         * Created with an initial capacity of 1, so it is sized for a single address-to-port
         * entry.
         */
        public static Map<String, Integer> ipport = new HashMap<String, Integer>(1);
        /**
         * Null and 0 until SMBApplication.onCreate copies in the values saved in preferences, if
         * any exist.
         */
        public static String serverAddress;
        public static int serverPort;
        public static int length = 0;
        /**
         * Both counts start at 10.
         */
        public static int mLeaveNumber = 10;
        public static int mRecordNumber = 10;
        public static int mSelect = 0;

        public static String mac = "";
        public static String checkLoc = "";
        public static String checkModel = "";
        public static String checkMac = "";
        public static String checkTrain = "";
        public static boolean isRecord = true;
        public static boolean isLocation = true;
        public static boolean isPhoneCalling = false;
        public static boolean isServerCouldConnect = false;
        public static boolean isLogin = false;
        public static boolean isHasModel = false;
        public static boolean isNewVersion;
        public static String[] strArrCompanyName;
        public static String[] strArrCompanyId;
        public static String[] empNumber;
        public static String[] empId;
        public static String[] strEmpName;
        public static boolean isTest = true;
        public static int mSelectRing = 0;
        public static ReqGetServiceTime reqGetServiceTime;
        public static ReqSerachInfo reqSerachInfo;
        public static ReqVerify reqVerify;
        public static ReqGetVerifyText reqGetVerifyText;

        public static int projectID=10001;

        public static String adminUserName;

        public static String[] mobilePhone;
        public static String password;

    }
}
