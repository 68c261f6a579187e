/*
 * Runs the personal-settings screen: it shows the user's header image and the companies the user
 * works for, and routes taps to attendance records, phone and password changes, voiceprint
 * enrollment and header-photo upload. Network requests report back through callback classes, which
 * store their result beans in fields and post a numbered message to the shared Handler; the
 * Handler does all the UI work. A new header photo is picked or taken, then cropped, then
 * uploaded. Each step is tied to the next by startActivityForResult request codes and the static
 * photoUri. The company list is fetched on every onResume and shown through ReAdapter, which reads
 * the same list objects the Handler refills.
 */
package com.welbeno.android.smb.ui.personpage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.AttendanceSetActivity;
import com.welbeno.android.smb.ui.homepage.TrainActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.ImageViewPlus;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetServiceTimeBean;
import com.welbeno.smb.http.bean.QueryCheckYuliuPermissionInfoBean;
import com.welbeno.smb.http.bean.QueryLockInfoBean;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;
import com.welbeno.smb.http.bean.UploadHeaderBean;
import com.welbeno.smb.http.requst.ReqCheckYuliuPermission;
import com.welbeno.smb.http.requst.ReqCompanyNameListInfo;
import com.welbeno.smb.http.requst.ReqDissolutionCompany;
import com.welbeno.smb.http.requst.ReqGetServiceTime;
import com.welbeno.smb.http.requst.ReqPersonInfo;
import com.welbeno.smb.http.requst.ReqUploadHeader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人信息设置
 */
public class SetPersonInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout attendance;
    private RelativeLayout phone;
    private RelativeLayout password;
    private RelativeLayout yuliu;
    private RelativeLayout photo;
    private RelativeLayout companyList;
    private RecyclerView mListView;
    private Intent mIntent;
    private Intent mPicIntent;
    /**
     * Image uri shared by the photo popup, onActivityResult and startCrop. It is static and is
     * also written to the saved instance state, so a camera result can still find its output file
     * after the activity is recreated.
     */
    protected static Uri photoUri;
    /**
     * Request code for the crop step; the gallery pick uses 0 and the camera uses 1, and
     * onActivityResult tells the three results apart by these codes.
     */
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Login name read from preferences in initView; it keys both the company-list query and the
     * header upload.
     */
    private String rphone;
    private String companyId;
    private ImageView head;
    /**
     * Cropped bitmap taken from the crop result's "data" extra; it is shown at once and then
     * uploaded.
     */
    private Bitmap photoBitmap=null;
    private ReqUploadHeader uploadHeader=null;
    private UploadHeaderBean uploadHeaderBean=null;
    private ReqCheckYuliuPermission reqCheckYuliuPermission;
    private QueryCheckYuliuPermissionInfoBean queryCheckYuliuPermissionInfoBean;
    private QueryLockInfoBean queryLockInfoBean=null;
    private ReqPersonInfo reqPersonInfo=null;
    private ReqCompanyNameListInfo reqCompanyNameListInfo=null;
    private QueryLoginInfosBean queryCompanyNameListInfosBean=null;
    /**
     * Copied from SMBConst.Cache.purview in onCreate before initView runs. An empty value hides
     * the attendance row, and case 4 of the Handler uses it to choose between a toast and a
     * dialog.
     */
    private String purview;
    /**
     * Header image location. The value "0" means the user has no header image yet, and initView
     * then shows the default drawable. Otherwise it is loaded with ImageLoader. Upload success
     * replaces it with the returned path.
     */
    private String path;
    /**
     * Created with the activity as its context when the object is constructed and reused by every
     * showDialog call. Train builds its own separate builder.
     */
    private CustomDialog.Builder builder=new CustomDialog.Builder(this,R.layout.dialog_punch);
    private String checkTrain;
    private String privilege;
    /**
     * Holds whichever dialog Train or showDialog opened last, so checkUser can dismiss the
     * password dialog once the password is correct.
     */
    private Dialog customDialog;
    /**
     * These four lists run in parallel, one entry per company at the same index. companyNames and
     * companyLogo are the very instances handed to ReAdapter, so the Handler clears and refills
     * them in place rather than replacing them.
     */
    private ArrayList<String> companyNames=new ArrayList<>();
    private ArrayList<String>companyIdPostList=new ArrayList<>();
    private ArrayList<String> empNumberList=new ArrayList<>();
    /**
     * Server month as YYYY-MM, set by getServiceTimeCallBack and used in case 5 to build the local
     * clock-record file name.
     */
    private String date;
    private ArrayList<String>companyLogo=new ArrayList<>();
    private ReAdapter adapter;
    /**
     * Latest company entries from the server; the Handler copies them into the parallel lists in
     * case 6.
     */
    private List<QueryLoginInfosBean.allEmpInfo>companyNameList;
    private GetServiceTimeBean getServiceTimeBean=null;
    private ReqGetServiceTime reqGetServiceTime=null;
    private ReqDissolutionCompany reqDissolutionCompany=null;
    //封装一个handler，接收子线程消息并作相应处理
    @SuppressLint("HandlerLeak")
    public Handler Handler=new Handler(){

        // The Handler is created on the main thread with no Looper argument, so its messages are
        // handled there. That lets network callbacks post results and have the views touched on
        // the UI thread. Codes 1 to 9 are the outcomes posted by this class's callbacks. Any other
        // value is a server error code passed through from a responseFail.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1: the employee's checkTrain flag was "true", so the stored permission is
                // queried next. reqCheckYuliuPermissionCallBack answers with 3 or 4.
                case 1:
                    reqCheckYuliuPermission=new ReqCheckYuliuPermission(new reqCheckYuliuPermissionCallBack());
                    reqCheckYuliuPermission.setParam(Constant.HttpInterfaceParmter.companyId,SMBConst.Cache.lastSelectedCompanyId);
                    reqCheckYuliuPermission.setParam(Constant.HttpInterfaceParmter.empId,SMBConst.Cache.lastSelectedEmpId);
                    reqCheckYuliuPermission.call();
                    break;
                // Case 2 comes from a checkTrain flag that is not "true", and case 3 from a
                // confirmed permission. Both open the password dialog for voiceprint enrollment.
                case 2:
                case 3:
                    Train();
                    break;
                case 4:
                    // Case 4 means no permission. An empty purview or the ordinary-user role only
                    // gets a toast telling the user to contact an administrator. Any other role
                    // gets the dialog that leads to the attendance settings screen.
                    if ("".equals(purview)||"普通用户".equals(purview)){
                        /**弹出dialog**/
                        showToast("请联系管理员为您添加预留权限");
                    }else {
                        showDialog("您还没有预留权限，请先添加预留权限。");
                    }
                    break;
                case 5:
                    // Case 5 follows a successful server-time query. The record file is looked up
                    // as /sdcard/sattendance/<loginName>_<YYYY-MM>-clockrecord.txt. For example,
                    // login name "u1" and date "YYYY-MM" give u1_YYYY-MM-clockrecord.txt. If the
                    // file exists, its path goes to TextRecordActivity under "fileName". Otherwise
                    // a toast says this device holds no clock records.
                    Logger.logGlobal("################文件夹名称：/sdcard/sattendance/"+SMBConst.Cache.loginName+"_"+date+"-clockrecord.txt");
                    if (fileIsExists("/sdcard/sattendance/"+SMBConst.Cache.loginName+"_"+date+"-clockrecord.txt")){
                        mIntent =new Intent(SetPersonInfoActivity.this,TextRecordActivity.class);
                        Bundle arguments=new Bundle();
                        arguments.putString("fileName","/sdcard/sattendance/"+SMBConst.Cache.loginName+"_"+date+"-clockrecord.txt");
                        mIntent.putExtras(arguments);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }else {
                        showToast("您在本机上还没有打卡的记录");
                    }
                    break;
                case 6:
                    // Case 6 means a non-empty company list. The local arrays shadow the fields of
                    // the same name, so the fields are reached through SetPersonInfoActivity.this.
                    // Clearing before adding keeps repeated onResume refreshes from duplicating
                    // rows.
                    companyList.setVisibility(View.VISIBLE);
                    companyNames.clear();
                    companyIdPostList.clear();
                    empNumberList.clear();
                    companyLogo.clear();
                    String [] companyNames=new String[companyNameList.size()];
                    String [] companyIdPostList=new  String [companyNameList.size()];
                    String [] empNumberList=new  String [companyNameList.size()];
                    String [] companyPhoneList=new String [companyNameList.size()];
                    String [] empIdList=new String [companyNameList.size() ];
                    String [] empNameList=new String [companyNameList.size()];
                    for (int i=0;i<companyNameList.size();i++){
                        companyNames[i]= companyNameList.get(i).getCompanyName();
                        companyIdPostList[i]= companyNameList.get(i).getCompanyId();
                        empNumberList[i]= companyNameList.get(i).getEmpNumber();
                        companyPhoneList[i]= companyNameList.get(i).getCompanyPhone();
                        empIdList[i]= companyNameList.get(i).getEmpId();
                        empNameList[i]= companyNameList.get(i).getEmpName();
                        SetPersonInfoActivity.this.companyNames.add(companyNames[i]);
                        SetPersonInfoActivity.this.companyIdPostList.add(companyIdPostList[i]);
                        SetPersonInfoActivity.this.empNumberList.add(empNumberList[i]);
                        SetPersonInfoActivity.this.companyLogo.add(companyNameList.get(i).getCompanyLogo());
                    }
                    // The adapter holds the same list instances, so a change notice is enough to
                    // redraw the rows.
                    adapter.notifyDataSetChanged();
                    break;
                case 7:
                    showToast("解散成功。");
                    break;
                case 8:
                    // Case 8 means a null or empty company list, and the whole company section is
                    // hidden.
                    companyList.setVisibility(View.GONE);
                    break;
                case 9:
                    // Case 9 means the header upload succeeded. The returned path is shown and
                    // then stored both in SMBConst.Cache.path and in the "path" preference, which
                    // initView reads back the next time the screen is built.
                    ImageLoader.getInstance().displayImage(path.trim(), head);
                    SMBConst.Cache.path = path;
                    PreferenceUtils.putValue(SetPersonInfoActivity.this, "path", SMBConst.Cache.path);
                    break;
                default:
                    // Any other code is treated as an error code and turned into a message for the
                    // user by Constant.ErrorCode.
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
            }
        }
    };

    /**
     * Opens the voiceprint-enrollment dialog, which asks for the login password. The dialog is
     * kept in customDialog so checkUser can close it after a match.
     */
    private void Train() {
        final View contentView = View.inflate(this, R.layout.dialog_trainview, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(this,R.layout.dialog_train);
        builder.setTitle("声纹预留");
        builder.setContentView(contentView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field is looked up only when the button is pressed, so it reads what the
                // user has typed. Input that is blank after trimming gets a toast and is not
                // checked.
                final EditText adminPass = (EditText) contentView.findViewById(R.id.ed_admin_pass);
                 String adminPasss = adminPass.getText().toString().trim();
                if (adminPasss.trim().equals("")) {
                    Toast.makeText(SetPersonInfoActivity.this, getText(R.string.workerPwd_no_null), Toast.LENGTH_SHORT).show();
                } else {
                    checkUser(adminPasss);
                }

            }
        });
        // 取消
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }
    /**检验密码是否正确**/
    private void checkUser(String adminPasss) {
        // Compares against the password cached at login, so no network call happens here. On a
        // match the dialog is closed before TrainActivity opens. On a mismatch only a toast is
        // shown.
        if (adminPasss.equals(SMBConst.Cache.loginPwd)) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            mIntent =new Intent(SetPersonInfoActivity.this,TrainActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            showToast("密码有误，请重新输入。");
        }
    }

    /**
     * 获取企业名称列表
     */
    private void getCompanyNameList(){
        // Queries the companies linked to the login name; the callback answers with Handler code 6
        // or 8, or an error code.
        reqCompanyNameListInfo =new ReqCompanyNameListInfo(new SetPersonInfoActivity.reqCompanyNameListInfoCallBack());
        reqCompanyNameListInfo.setParam(Constant.HttpInterfaceParmter.rphone, rphone);
        reqCompanyNameListInfo.call();
    }

    /**
     * 获取服务器时间
     */
    private void getServerTime() {
        // Sends the device MAC and device type; the reply is turned into the YYYY-MM month that
        // case 5 uses to find the record file.
        reqGetServiceTime = new ReqGetServiceTime(new getServiceTimeCallBack());
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.mac, getMac());
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
        reqGetServiceTime.call();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds the clickable rows, the header image and the company list, then applies the saved
        // header path and the visibility rules.
        attendance = (RelativeLayout) findViewById(R.id.rl_kqinfo);
        phone = (RelativeLayout) findViewById(R.id.rl_changephone);
        password = (RelativeLayout) findViewById(R.id.rl_changepwd);
        yuliu = (RelativeLayout) findViewById(R.id.rl_swyuliu);
        photo = (RelativeLayout) findViewById(R.id.rl_photo);
        head = (ImageView)findViewById(R.id.headImg);
        companyList=(RelativeLayout) findViewById(R.id.rl_companylist);
        mListView=(RecyclerView)findViewById(R.id.companyNameListView);

        TextView title = (TextView) findViewById(R.id.tag_actionbar_title);
        title.setText(R.string.menu_txt_personinfo);
        // The cached login name and header path are the defaults used when no preference value is
        // stored yet.
        rphone=(String) PreferenceUtils.getValue(SetPersonInfoActivity.this,"loginName", SMBConst.Cache.loginName);
        path=(String) PreferenceUtils.getValue(SetPersonInfoActivity.this,"path", SMBConst.Cache.path);
        if ("0".equals(path)){
            head.setImageResource(R.drawable.sethead);
        }else {
            ImageLoader.getInstance().displayImage(path.trim(),head );
        }

/**recyclerview**/
        androidx.recyclerview.widget.LinearLayoutManager manager =new LinearLayoutManager(this);
        // The adapter gets the live companyNames and companyLogo lists, which are still empty here
        // and are filled later by the Handler.
        mListView.setLayoutManager(manager);
        adapter=new SetPersonInfoActivity.ReAdapter(companyNames, companyLogo);
            mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int posi) {
                // A tap passes the tapped row's company id, name and employee number from the
                // parallel lists to PersonInCampanyInfosActivity.
                mIntent =new Intent(SetPersonInfoActivity.this,PersonInCampanyInfosActivity.class);
                Bundle arg =new Bundle();
                arg.putString("companyId",companyIdPostList.get(posi));
                arg.putString("companyName",companyNames.get(posi));
                arg.putString("empNumber",empNumberList.get(posi));
                mIntent.putExtras(arg);
                startActivity(mIntent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });


        attendance.setOnClickListener(this);
        phone.setOnClickListener(this);
        password.setOnClickListener(this);
        yuliu.setOnClickListener(this);
        photo.setOnClickListener(this);
        // 通过purview进行限制显示规则
        if("".equals(purview)){
            // The attendance-record row is hidden when the user has no purview or no company is
            // selected.
            attendance.setVisibility(View.GONE);
        }
        if ("".equals(SMBConst.Cache.lastSelectedCompanyId))
        {attendance.setVisibility(View.GONE);}
    }

    /**
     * 上传或修改头像
     */
    private void uploadPic(Bitmap bitmap) {
        // Encodes the cropped bitmap as PNG, which is lossless, so the quality value 100 has no
        // effect. The bytes are sent as the userheader parameter with the login name, the selected
        // company id and isFlag "0". A failure to close the stream is only printed, and the upload
        // still goes ahead.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress( Bitmap.CompressFormat.PNG, 100, baos );
        byte[]  bitmapBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("头像btye数组","" + Arrays.toString(bitmapBytes));
        // The callback posts code 9 with the server's new path on success, or the error code on
        // failure.
        uploadHeader=new ReqUploadHeader(new reqUploadheaderCallback());
        uploadHeader.setParam(Constant.HttpInterfaceParmter.rphone,rphone);
        uploadHeader.setParam(Constant.HttpInterfaceParmter.userheader,bitmapBytes);
        uploadHeader.setParam(Constant.HttpInterfaceParmter.companyId,SMBConst.Cache.lastSelectedCompanyId);
        uploadHeader.setParam(Constant.HttpInterfaceParmter.isFlag,"0");
        uploadHeader.call();
    }

    /**
     * The crop intent was started with return-data true, so the cropped image comes back as a
     * Parcelable under "data" rather than as a file. A result with no extras is ignored. Otherwise
     * the photo popup is closed, the new image is shown at once, and the upload starts.
     */
    protected void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (null != extras) {
            // 显示并上传裁剪后的头像
            photoBitmap = extras.getParcelable("data");
            head.setImageBitmap(photoBitmap);
            dismissAlertDialog();
            uploadPic(photoBitmap);
        }
    }

    /**剪裁图片*/
    protected void startCrop(Uri uri) {
        // A null uri is only logged; the crop request is still sent.
        if (uri == null) {
            Logger.logGlobal("--------------------The uri is not exist.");
        }

        // Stored in the shared static field so the uri also survives in the saved instance state.
        photoUri = uri;

        // Asks an external cropper for a square 1:1 crop scaled to 150x150 pixels and returned
        // inline. The read and write grants let the cropper open a FileProvider content uri from
        // the camera path.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }
    /**
     * 弹出设置头像的选择对话框（相册或拍照）
     *
     * @param dialogTitle
     * @param firstMenuText
     * @param secondMenuText
     * @param btnLeftText
     */
    protected void showPhotoPopup(String dialogTitle, String firstMenuText, String secondMenuText,
                                  String btnLeftText) {
        // If the dialog already exists and is showing, nothing happens, so repeated taps never
        // stack popups. It is created once and made non-cancelable, so it closes only through the
        // cancel button or after a crop result.
        if (null != alertDialog) {
            if (alertDialog.isShowing()) {
                return;
            }
        } else {
            alertDialog = new AlertDialog.Builder(SetPersonInfoActivity.this).create();
            alertDialog.setCancelable(false);
        }
        View updateAlertDialog = LayoutInflater.from(this).inflate(R.layout.popup_setphoto, null);
        TextView dialogTitleTextView = (TextView) updateAlertDialog.findViewById(R.id.tv_title);
        TextView firstMenuTextView = (TextView) updateAlertDialog.findViewById(R.id.tv_tishi1);
        TextView secondMenuTextView = (TextView) updateAlertDialog.findViewById(R.id.tv_tishi2);

        Button cancelButton = (Button) updateAlertDialog.findViewById(R.id.cancel);

        dialogTitleTextView.setText(dialogTitle);
        firstMenuTextView.setText(firstMenuText);
        secondMenuTextView.setText(secondMenuText);
        cancelButton.setText(btnLeftText);

        // The first menu entry picks from the gallery under request code 0. The
        // ActivityNotFoundException catch covers devices with no app that handles the pick.
        firstMenuTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException noAlbum) {
                    showToast("您的手机可能没有相册存在");
                }
            }
        });

        secondMenuTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mPicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的图像捕获功能
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/header/" + System.currentTimeMillis() + ".jpg");
                        file.getParentFile().mkdirs();
                        photoUri = FileProvider.getUriForFile(getApplicationContext(),"com.welbeno.android.smb.kq.fileProvider", file);
                        mPicIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }else{
                        photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                    }

                    mPicIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(mPicIntent, 1);
                } catch (ActivityNotFoundException err) {
                    showToast("您的手机可能没有相机存在");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAlertDialog();

            }
        });

        // The custom layout is set on the window after show() and replaces the content the dialog
        // installs when it is first shown. The width then fills the screen and the height wraps
        // the content.
        alertDialog.show();
        alertDialog.getWindow().setContentView(updateAlertDialog);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setpersoninfo;
    }

    /**
     * 弹出网络设置对话框
     */
    protected void showNoNetworkDialog() {
        // A plain dismiss-only notice for when no network is available.
        new AlertDialog.Builder(this).setTitle(getString(R.string.alertDialog_title))
                .setMessage(getString(R.string.no_connection))
                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
    }
    /**
     * Returns false when the path does not exist or when the existence check throws; in every
     * other case it returns true.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f=new File(strFile);
            if(!f.exists()) {
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri=null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The gallery returns the chosen image's uri in the result intent.
                    uri = data.getData();
                    break;
                case 1:
                    // The camera writes to the uri given as EXTRA_OUTPUT, so the result intent
                    // need not carry one. After the process was killed, onCreate restores photoUri
                    // from the saved state. When it is still null, a uri is built as at launch.
                    if (photoUri == null) {

                        // Builds a fresh target the same way the photo popup does, so that the
                        // crop step gets a non-null uri.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/header/" + System.currentTimeMillis() + ".jpg");
                            file.getParentFile().mkdirs();
                            photoUri = FileProvider.getUriForFile(getApplicationContext(),"com.welbeno.android.smb.kq.fileProvider", file);
                            mPicIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }else{
                            photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                        }
                    }
                    uri = photoUri;
                    break;
                case CROP_SMALL_PICTURE:
                    if (isNetworkUseful()) {
                        if (data != null) {
                            handleCropResult(data);
                        }
                    } else {
                        showConnectionDialog("");
                    }
                    return;
                default:
                    return;
            }
              // Reached only from cases 0 and 1, because every other path returns before this
              // line.
              startCrop(uri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_kqinfo:
                // The attendance row needs the server time first; the record file is opened from
                // Handler case 5.
                if (isNetworkUseful()){
                    getServerTime();
                }
                else{
                    showNoNetworkDialog();
                }
                return;
            case R.id.rl_changephone:
                mIntent =new Intent(SetPersonInfoActivity.this,ChangePhoneActivity.class);
                break;
            case R.id.rl_changepwd:
                mIntent =new Intent(SetPersonInfoActivity.this,ChangePasswordActivity.class);
                break;
            case R.id.rl_swyuliu:
                if (isNetworkUseful()){
                    // When a company is selected, the employee info is queried first, and the
                    // Handler chain 1→3/4 or 2 decides what happens. With no company selected, the
                    // password dialog opens at once.
                    if(!"".equals(SMBConst.Cache.lastSelectedCompanyId)){
                        reqPersonInfo=new ReqPersonInfo(new reqQueryLockNameCallBack());
                        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId,SMBConst.Cache.lastSelectedCompanyId);
                        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId,SMBConst.Cache.lastSelectedEmpId);
                        reqPersonInfo.call();
                    }else {Train();}

                }else {
                    showNoNetworkDialog();
                }

                return;
            case R.id.rl_photo:
                // The photo upload needs the network, so the network is checked before the popup
                // opens rather than after the crop.
                if (isNetworkUseful()){
                    showPhotoPopup("设置头像", "选择本地照片", "拍照", "取消");
                } else {
                    showConnectionDialog("");
                }
                return;
            default:
                return;
        }
        startActivity(mIntent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // purview must be set before initView, because initView hides the attendance row based on
         // it.
         purview = SMBConst.Cache.purview;
        // The saved uri is restored only when the static field was lost, for example after the
        // process was killed while the camera was open.
        if (photoUri == null && savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera or crop uri so a recreated activity can finish the photo flow.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logGlobal("设置照片onResume");
        // The company list is fetched again each time the screen resumes, and the Handler rebuilds
        // the rows from the response.
        getCompanyNameList();
    }

    /**
     * Reuses the field builder with the given message as its title. The dialog cannot be dismissed
     * by touching outside or by pressing back, so confirm is the only way out. Confirm opens
     * AttendanceSetActivity and passes along the current purview.
     */
    public void showDialog( String message){
        builder.setTitle(message);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
//*跳到相关设置页面***//
                        dialog.dismiss();
                        Intent intent =new Intent(SetPersonInfoActivity.this,AttendanceSetActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("purview",purview);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });
        customDialog = builder.create();
        customDialog.setCanceledOnTouchOutside(false);//设置点击空白处Dialog不消失
        customDialog.setCancelable(false);//设置点击返回键Dialog不会消失
        customDialog.show();
    }


    // 自定义下拉列表

    public interface OnItemClickListener {
        /**
         * posi is the adapter position of the tapped row, which indexes the activity's parallel
         * company lists.
         */
        void onClick(int posi);
    }

    /**
     * Shows one row per company from lists it shares with the activity, without copying them. Item
     * count follows the names list, so the logo list must be filled to the same length.
     */
    public class ReAdapter extends RecyclerView.Adapter<ReAdapter.ViewHolder> {
        private ArrayList<String> mCompanyName;
        private ArrayList<String> mCompanyLogo;
        // 定义接口
        private OnItemClickListener mOnItemClickListener;

        //定义构造器
        public ReAdapter(ArrayList com, ArrayList coyom) {
            // Keeps references, so the Handler's clear and add calls on the activity fields show
            // up here after notifyDataSetChanged.
            this.mCompanyName = com;
            this.mCompanyLogo = coyom;
        }

        @Override
        public int getItemCount() {
            return mCompanyName.size();

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // A logo value of "0" means no logo. Passing null to ImageLoader before setting the
            // default drawable drops any load left on a recycled row, so a late image cannot
            // overwrite the default.
            holder.companyName.setText(mCompanyName.get(position));
            if (!"0".equals(companyLogo.get(position))){
                ImageLoader.getInstance().displayImage(mCompanyLogo .get(position).trim(),holder.companyLogo );
            }else{
                ImageLoader.getInstance().displayImage(null,holder.companyLogo );
                holder.companyLogo .setImageResource(R.drawable.companylogo);
            }

            // The click listener is attached only if one was set before binding; initView sets it
            // right after creating the adapter. The position captured at bind time is passed to
            // the listener.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(position);

                    }

                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflates with no parent, so layout parameters come from the RecyclerView's layout
            // manager.
            View view = View.inflate(parent.getContext(), R.layout.setpersoninfo_listview_item, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;

        }

        /**
         * Caches the name and logo views so binding avoids repeated findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView companyName;
            public ImageViewPlus companyLogo;

            public ViewHolder(View view) {
                super(view);
                companyName = (TextView) view.findViewById(R.id.tv_comanyname);
                companyLogo = (ImageViewPlus) view.findViewById(R.id.iv_companyicon);
            }
        }

        //对外调用的设置监听的方法
        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;

        }
    }
    /**上传头像回调**/
    class reqUploadheaderCallback implements HttpPost.IfaceCallBack{

        @Override
        public void response() {
            // Reads the result from the request object that started this callback. It stores the
            // new header path in the field before posting code 9, which displays and persists that
            // path.
            uploadHeaderBean =uploadHeader.getUploadHeaderBean();
             path =uploadHeaderBean.getFhpath();
            Message message = new Message();
            message.what = 9;
            Handler.sendMessage(message);
            Log.e("头像操作", "上传成功");
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            // The server error code is posted as the message code, so the Handler's default branch
            // turns it into text.
            Log.e("头像操作", errorCode+"上传失败" + errorMessage);
            Message message = new Message();
            message.what = errorCode;
            Handler.sendMessage(message);
        }
    }

    /**
     *查询员工工作的企业名称回调
     */
    class reqCompanyNameListInfoCallBack implements HttpPost.IfaceCallBack{
        @Override
        public void response() {
            // A null or empty list posts 8, which hides the section; otherwise 6 posts and the
            // rows are rebuilt.
            queryCompanyNameListInfosBean=reqCompanyNameListInfo.getQueryCompanyNameListInfosBean();
            companyNameList =queryCompanyNameListInfosBean.getEmpInfo();
            Message msg = new Message();
            msg.what=companyNameList != null && companyNameList.size()>0 ? 6 : 8;
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = errorCode;
            Handler.sendMessage(msg);
        }
    }

    /**
     * 查询员工信息回调，根据checkTrain决定是否继续检查预留权限
     */
    class reqQueryLockNameCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            // Only the exact string "true" for checkTrain leads to the permission check (code 1).
            // Any other value, null included, goes straight to the password dialog (code 2).
            queryLockInfoBean = reqPersonInfo.getQueryLockInfoBean();
            checkTrain = queryLockInfoBean.getCheckTrain();
            Message msg = null;
            if ("true".equals(checkTrain)) {
                msg = new Message();
                msg.what = 1;
            } else {
                msg = new Message();
                msg.what = 2;
            }
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = errorCode;
            Handler.sendMessage(msg);
        }
    }

    /**
     * 判断是否有预留权限
     */
    class reqCheckYuliuPermissionCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            // Only a "true" value posts 3, which opens the enrollment dialog. Anything else posts
            // 4, which shows the no-permission prompt.
            queryCheckYuliuPermissionInfoBean = reqCheckYuliuPermission.getQueryCheckYuliuPermissionInfoBean();
            privilege = queryCheckYuliuPermissionInfoBean.getCheckTrain();
            Message msg = null;
            if ("true".equals(privilege)){
                msg=new Message();
                msg.what =3;
            }else{
                msg=new Message();
                msg.what=4;
            }
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = errorCode;
            Handler.sendMessage(msg);
        }
    }

    /**
     * 获取服务器时间接口回调
     */
    class getServiceTimeCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {

            // The server time is split at the first space into date and time. The date's 年 and 月
            // separators become "-" and its first seven characters are kept. For example,
            // YYYY年MM月DD日 becomes YYYY-MM-DD日 and then YYYY-MM. The code assumes a four-digit year
            // and a two-digit month.
            getServiceTimeBean = reqGetServiceTime.getServiceTimeBean();
            String time=getServiceTimeBean.getServerTime();
            String [] dateansTime =time.split(" ");
            Log.e("获取到的服务器时间",dateansTime[0]+" "+dateansTime[1]+"默认工号"+ SMBConst.Cache.userNumber);
            date =dateansTime[0].replace("年","-").replace("月","-").substring(0,7);
            Message msg = null;
            msg = new Message();
            msg.what = 5;
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Log.e("获取到的服务器时间失败","");
            // The handler shows the failure on the main thread.
            Handler.sendEmptyMessage(errorCode);
        }
    }

}
