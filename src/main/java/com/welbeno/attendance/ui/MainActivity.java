/*
 * Acts as the host screen and shows nothing until runtime permissions are granted. onCreate checks
 * five dangerous permissions and requests the missing ones. WelcomeFragment is added to the
 * fragment container only once all are granted and the container is still empty. The permission
 * callback either asks again or, when prompting is no longer possible, shows a dialog that exits
 * and opens the app's system settings page. Back presses go to CompanyStructureFragment when it is
 * showing, and every touch event is first passed to the listeners added through
 * registerMyOnTouchListener.
 */
package com.welbeno.attendance.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseActivity;
import com.welbeno.attendance.base.FragmentTouchListener;
import com.welbeno.attendance.ui.managerial.companystructure.CompanyStructureFragment;
import com.welbeno.attendance.ui.welcome.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    public final int ACTION_REQUEST_OTHER_PERMISSION = 1;
    public final int ACTION_REQUEST_INSTALL_PERMISSION = 2;
    /**
     * 需要申请的权限
     */
    public String permissions[] = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
    };
    /**
     * Rebuilt on each judgePermission call to hold only the permissions still not granted, which
     * become the request array.
     */
    public List<String> mPermissionList = new ArrayList<>();
    /**
     * Starts true and is overwritten for each denied permission in a result, so the last denied
     * one decides: denying RECORD_AUDIO with prompts turned off and then CAMERA normally leaves it
     * true and triggers another request.
     */
    public boolean mShowRequestPermission = true; //permission request

    /**
     * Open MainActivity
     * Judge application whether has get permission
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TAG", "MainActivity onCreate: ");
        judgePermission();
    }

    /**
     * 判断权限
     */
    private void judgePermission() {
        // Cleared first because the method runs again after each permission result, and entries
        // from the previous pass would otherwise be requested twice.
        mPermissionList.clear();//清空没有通过的权限

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (!mPermissionList.isEmpty()) {
            // Requests only the missing permissions; the answer arrives later in
            // onRequestPermissionsResult, so nothing else happens on this path.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]),
                    ACTION_REQUEST_OTHER_PERMISSION);
        } else if (getSupportFragmentManager().findFragmentById(R.id.container_fragment) == null) {
            WelcomeFragment welcomeFragment = new WelcomeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container_fragment, welcomeFragment);
            transaction.commit();
        }
    }

    /**
     * 请求权限后回调的方法
     * int requestCode  是我们自己定义的权限请求码
     * String[] permissions   是我们请求的权限名称数组
     * int[] grantResults  是我们在弹出页面后是否允许权限的标识数组，数组的顺序按照我们请求的权限顺序
     * @param permissions  所要请求的权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        if (requestCode == ACTION_REQUEST_OTHER_PERMISSION) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断用户是否选择不再提示
                    mShowRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                }
            }
            // Runs judgePermission again, which rechecks every permission: if all were granted the
            // flag stays true and this is the path that finally adds WelcomeFragment, otherwise
            // the still-missing ones are requested again.
            if (mShowRequestPermission) {
                judgePermission();//再次执行权限申请
            }
            if (!mShowRequestPermission){
                // Reached when the last denied permission can no longer be prompted for, so asking
                // again would bring up no system dialog.
                showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.openAPPNeedPermission)+ "\n" +
                        getString(R.string.permission), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // exitApp is called before the settings page is started, so the app closes
                        // while the user is sent to its details page in system settings to grant
                        // the permissions by hand.
                        exitApp();//退出应用
                        //跳转到应用对应的信息界面
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package",getBaseContext().getPackageName(), null));
                        startActivity(localIntent);
                    }
                }, null);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("TAG", "MainActivity onStart: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("TAG", "MainActivity onPause: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "MainActivity onDestroy: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the version check on every resume, including the return from the permission dialog
        // or from another activity.
        checkVersion();
        System.out.println("!@#走了mainActivity中的版本更新");
        Log.d("TAG", "MainActivity onResume: ");
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fr = manager.findFragmentById(R.id.container_fragment);
        // CompanyStructureFragment handles back itself through onKeyDown, and the activity's
        // default back handling is skipped entirely while it is the fragment in the container.
        if (fr instanceof CompanyStructureFragment) {
            ((CompanyStructureFragment) fr).onKeyDown();
        } else {
            Log.d("TAG", "manager.getBackStackEntryCount() : " + manager.getBackStackEntryCount());
            // With nothing on the fragment back stack, default handling would close the activity,
            // so an exit confirmation is shown instead.
            if (manager.getBackStackEntryCount() == 0) {
                exitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Only logs; the one-argument onSaveInstanceState is not overridden, so the normal state
     * saving that the fragment check in judgePermission relies on still runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Log.i("TAG", "MainActivity onSaveInstanceState: ");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("TAG", "MainActivity onRestoreInstanceState: ");
    }

    //Store every current fragment's touch interface
    public ArrayList<FragmentTouchListener> onTouchListeners = new ArrayList<>(10);

    /**
     * Listeners stay in the list until unregistered with the same instance; registering one twice
     * makes it receive each event twice.
     */
    public void registerMyOnTouchListener(FragmentTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(FragmentTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    /**
     * Every registered listener sees each event before normal dispatch, null entries are skipped,
     * and the result comes only from super, so a listener cannot consume the event; a listener
     * must not register or unregister from inside onTouch, because the for-each loop would then
     * throw ConcurrentModificationException.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (FragmentTouchListener listener : onTouchListeners) {
            if (listener != null) {
                listener.onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
