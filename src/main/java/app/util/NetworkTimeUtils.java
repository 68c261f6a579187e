/*
 * Gives screens device and network checks through a wrapped Activity, plus static server helpers.
 * The static helpers choose the server address by PresetOptions.enabled: ServerConfig.host and
 * port when it is set, the backup pair otherwise. getNetworkTime and isServerReachable both reach
 * that address with a 3000 ms connect timeout. They differ in the result on failure:
 * getNetworkTime falls back to the device clock, isServerReachable returns false.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import app.config.PresetOptions;
import app.config.ServerConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Device, network and input checks shared by the screens.
 */
public class NetworkTimeUtils {

    public Activity activity;

    public NetworkTimeUtils(Activity activity) {
        this.activity = activity;
    }

    public static String serverHost() {
        return PresetOptions.enabled ? ServerConfig.host : ServerConfig.backupHost;
    }

    public static int serverPort() {
        // The port is stored as text; text that is not a plain integer throws
        // NumberFormatException here, and neither caller catches it.
        return Integer.parseInt(PresetOptions.enabled ? ServerConfig.port : ServerConfig.backupPort);
    }

    /**
     * The time from the Date header of the app's server; the device time when it does not answer.
     */
    public static Date getNetworkTime() {
        try {
            URLConnection conn = new URL("http://" + serverHost() + ":" + serverPort() + "/").openConnection();
            conn.setConnectTimeout(3000);
            conn.connect();
            long date = conn.getDate();
            // getDate returns 0 when the response has no Date header, which also falls through to
            // the device time.
            if (date > 0) {
                return new Date(date);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public boolean isServerReachable() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(serverHost(), serverPort()), 3000);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    public PackageInfo packageInfo() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked rather than passed to callers.
            throw new IllegalStateException(e);
        }
    }

    public void showToast(Activity activity, String msg, boolean longDuration, int durationMs) {
        // Only two lengths exist: durationMs 3000 gives LENGTH_LONG, while 1500 with longDuration
        // false gives LENGTH_SHORT. The exact milliseconds are never used. This method and
        // isGpsOpen use their activity parameter, not the field.
        Toast.makeText(activity, msg, longDuration || durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The BSSID of the connected WiFi, "" when WiFi is off or not connected.
     */
    public String getMacAddress() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                return wifiInfo.getBSSID();
            }
        }
        return "";
    }

    public boolean isGpsOpen(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public boolean matches(String text, String regex) {
        // The whole text must match: "ab" against "a" is false. A null text throws
        // NullPointerException.
        return Pattern.matches(regex, text);
    }
}
