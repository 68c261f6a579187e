/*
 * Shared base for fragments, providing network and GPS checks, the Wi-Fi BSSID lookup, a
 * no-network dialog that reopens until a connection returns, and sizing for the SpinnerPopWindow
 * drop-down. Subclasses fill the public spinner fields and pass them to setSpinnerHeight. getMac
 * also writes its result into SMBConst.Cache.mac. Each method that reads getContext() returns a
 * neutral value or does nothing when the fragment has no context.
 */
package com.welbeno.android.smb.ui.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import androidx.fragment.app.Fragment;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * 存储所有控件显示的内容
     */
    public List<String> popWindowlList = new ArrayList<>();
    /**
     * 弹出对话框
     */
    public Dialog mDialog;
    /**
     * 加载动画展开
     */
    public Animation mRotateOpenAnim;
    /**
     * 加载动画闭合
     */
    public Animation mRotateCloseAnim;
    /**
     * 箭头
     */
    public ImageView arrow;
    /**
     * 自定义控件中的点击事件
     */
    public SpinnerPopWindow mSpinerPopWindow;
    /**
     * 首页和查询考勤信息页面的上侧按钮
     */
    public TextView spinner;

    /**
     * 获取手机的MAC
     */
    public String getMac() {
        // Returns the BSSID of the current Wi-Fi connection, which is the access point's MAC, not
        // this device's. The result stays empty when the fragment is detached or Wi-Fi is off, and
        // in those cases SMBConst.Cache.mac is left untouched.
        String mac = "";
        if (getContext() != null) {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifiManager.isWifiEnabled()) {
                // 获取当前连接的wifi信息
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String NAME = wifiInfo.getBSSID();
                String SSID = wifiInfo.getSSID();
                mac = NAME;
                SMBConst.Cache.mac = mac;
                Logger.logGlobal("BSSID：" + NAME);
                Logger.logGlobal("SSID：" + SSID);
            }
        }
        return mac;
    }

    /**
     * 判断网络是否连接
     */
    public boolean isNetworkUseful() {
        // Counts as connected only when an active network exists and reports itself available; a
        // detached fragment or a missing ConnectivityManager gives false.
        if (getContext() != null) {
            ConnectivityManager connectivity = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity == null)
                return false;

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                if (!info.isAvailable()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断GPS是否打开
     */
    public boolean isOPen(final Context context) {
        // Checks only the GPS provider, so a device with only network-based location still gets
        // false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    public void netWorkDialog() {
        // 如果之前有弹出对话框，先关闭对话框
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (getContext() != null) {
            // The dialog cannot be cancelled by back or outside taps, so OK is the only way out,
            // and OK reopens the dialog through this method for as long as isNetworkUseful stays
            // false.
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.alertDialog_title))
                    .setMessage(getString(R.string.no_connection))
                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 点击确定之后，如果网络状况还是没有恢复，继续弹出对话框
                            if (!isNetworkUseful())
                                netWorkDialog();
                        }
                    }).create();
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
        }
    }

    public void setSpinnerHeight(SpinnerPopWindow spinnerPopWindow, TextView textView, List<String> str, boolean isWidth) {
        // Height is the row height times the item count, capped at five rows. With 8 items and a
        // 40 px text view, the window is 200 px tall; an empty list gives height 0.
        int size = str.size();
        int height = textView.getHeight();
        int width;
        int xOff; //弹出框横坐标偏移量
        if (size > 5) {
            spinnerPopWindow.setHeight(5 * height);//最多显示5行
        } else {
            spinnerPopWindow.setHeight(size * height);//行数小于等于5时按实际行数显示
        }

        //解析字符 获得弹出框的最宽值
        int maxLength = 0;
        int pos = 0;//最宽的标题在数据列中所在位置
        // Strict > keeps the first of equally long strings, so pos points at the earliest longest
        // title.
        for (int i = 0; i < str.size(); i++) {
            if (str.get(i).length() > maxLength) {
                maxLength = str.get(i).length();
                pos = i;
            }
        }
        // When widening applies and the longest title is not the last selected item, the window
        // doubles the text view's width and shifts left by a quarter of that width to stay
        // centred. For example, a 100 px view gives a 200 px window at xOff -50.
        if (maxLength < 199 && isWidth) {
            width = textView.getWidth();
            xOff = 0;
            if (SMBConst.Cache.lastSelectedItemPosition != pos) { //最宽的标题是上次选中项时不加宽
                width = textView.getWidth() * 2;
                xOff = -width / 4;
            }
            spinnerPopWindow.setWidth(width);
            spinnerPopWindow.showAsDropDown(textView, xOff, 0);
        } else {
            // Otherwise the window matches the text view's width and aligns with its left edge.
            spinnerPopWindow.setWidth(textView.getWidth());
            spinnerPopWindow.showAsDropDown(textView);
        }
    }

    public void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
