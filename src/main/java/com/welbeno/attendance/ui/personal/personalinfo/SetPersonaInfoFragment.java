/*
 * Shows the signed-in user's avatar and companies, lets the user replace the avatar, and opens a
 * company's detail or this month's local clock-in record. initView must run first, since it finds
 * the views and reads share_phone, which the handler and upload use. The observers registered in
 * initData turn view-model results into Messages on infoHandler. The handler then redraws the
 * avatar and list (1), stores companyId (2), refines the month key from server time (3) or shows
 * an error text. The avatar path runs choosePicDialog, then onActivityResult, crop, setImageToView
 * and uploadPic; the upload result arrives as message 0, which reloads the user data.
 */
package com.welbeno.attendance.ui.personal.personalinfo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.clockin.ClockInViewModel;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.ui.login.LoginViewModel;
import com.welbeno.attendance.ui.personal.personalinfo.userincompany.UserInCompanyFragment;
import com.welbeno.attendance.ui.personal.personalinfo.userlocalclockrecorder.LocalClockRecordFragment;
import com.welbeno.attendance.widget.ImageViewPlus;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.ClockInFiles;
import app.util.PreferenceUtils;
import app.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 个人信息设置Fragment
 */
public class SetPersonaInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Company list; filled by loadListView only when the user data holds at least one company,
     * otherwise its container is hidden.
     */
    public RecyclerView mListView;
    public RelativeLayout companyList;
    /**
     * Set only by message 2 from the home company data, so it is null until that data arrives;
     * sent with the avatar upload and passed to LocalClockRecordFragment.
     */
    public String companyId;
    public LoginViewModel loginViewModel;
    /**
     * Month key in "yyyy-MM" form, seeded from the device clock in initView and overwritten from
     * the server time in message 3; joined with share_phone to name the local record.
     */
    public String date;
    /**
     * Login name read from preferences in initView; used as the phone for the upload, the data
     * reload and the local record key.
     */
    public String share_phone;
    public SetPersonalInfoViewModel setPersonalInfoViewModel;

    /**
     * Callback the adapter calls with the position of the tapped row.
     */
    public interface OnItemClickListener {  //接口
        void onClick(int position);
    }

    //相册请求码
    public final int CHOOSE_PICTURE = 0;
    //拍照请求码
    public final int TAKE_PICTURE = 1;
    //裁剪请求码
    public final int CROP_SMALL_PICTURE = 2;
    /**
     * Kept so setImageToView can close the chooser once a cropped image has been decoded; until
     * then the dialog stays open.
     */
    public CustomDialog customDialog = null;
    /**
     * Where the camera writes its photo; onActivityResult reads it back for TAKE_PICTURE because
     * with EXTRA_OUTPUT the camera returns no image data.
     */
    public Uri uri = null;
    public ImageView head;
    /**
     * Replaced on every crop call; the CROP_SMALL_PICTURE result is read from whichever file the
     * latest crop created.
     */
    public File mCropImageFile;


    //选择图片
    private void choosePicDialog() {
        // Builds the avatar dialog with a gallery entry and a camera entry, each starting an
        // activity whose result onActivityResult routes by request code.
        View rootView = View.inflate(getContext(), R.layout.dialog_choose_pic_view, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("设置头像");
        builder.setContentView(rootView);
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        rootView.findViewById(R.id.tv_choose_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接去存储文件夹里拿图片再裁剪
                try {
                    // ACTION_PICK returns the chosen image's Uri in the result Intent, which
                    // onActivityResult passes to crop; ActivityNotFoundException means no app can
                    // pick images.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    //跑裁剪逻辑
                    intent.setType("image/*");
                    startActivityForResult(intent, CHOOSE_PICTURE);

                } catch (ActivityNotFoundException e) {
                    showSnackbar("您的手机可能没有相册存在。");
                }
            }
        });
        rootView.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开照相功能，然后裁剪
                try {
                    //拍照得到图片，跑裁剪逻辑
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        File mFile = new File(getActivity().getExternalCacheDir() + "/header/" + System.currentTimeMillis() + ".jpg");
                        //需要赋予权限
                        //需要创建路径
                        mFile.getParentFile().mkdirs();//创建父目录
                        uri = FileProvider.getUriForFile(getActivity(), "com.welbeno.attendance.fileProvider", mFile);
                    } else {
                        //根据系统版本选择存储位置的Uri
                        uri = Uri.fromFile(new File(getActivity().getExternalCacheDir(), "image.jpg"));
                    }
                    // With EXTRA_OUTPUT the camera writes the full image to uri instead of
                    // returning a thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    showSnackbar("您的手机可能没有相册存在。");
                }
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }


    /**
     * Asks the crop activity for a square crop scaled to 500x500, saved as JPEG to a new cache
     * file rather than returned in the Intent (return-data false), so the result is read from
     * mCropImageFile. The grant flags let the cropper read a FileProvider source Uri.
     */
    private void crop(Uri uri) {
        mCropImageFile =  new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        //裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        //将剪切的图片保存到目标Uri中
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropImageFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * Builds a new layout manager and adapter on each call, so the reload after an upload replaces
     * the whole list.
     */
    private void loadListView(ArrayList<ResponseData.allEmpInfo> companyNameList) {
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(layoutManager);
        //创建适配器
        ReAdapter adapter = new ReAdapter(companyNameList);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter reports only a position, so the row's data is looked up in the same
                // list it was built from; the company name, id and employee number become the
                // arguments of UserInCompanyFragment.
                ResponseData.allEmpInfo thisItemData = companyNameList.get(position);
                Fragment fragment = new UserInCompanyFragment();
                Bundle bundle = new Bundle();
                //放置参数到包裹中
                bundle.putString("CompanyName", thisItemData.getCompanyName());
                bundle.putString("CompanyId", thisItemData.getCompanyId());
                bundle.putString("EmpNumber", thisItemData.getEmpNumber());
                fragment.setArguments(bundle);
                addFragment(SetPersonaInfoFragment.this, fragment, "UserInCompanyFragment");
            }
        });
    }

    /**
     * Runs on the looper of the thread that created the fragment; the message codes are 0 for a
     * successful upload, 1 for user data, 2 for company data, 3 for the clock page, 4 for the
     * local record click, and any other value for an error code.
     */
    public Handler infoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Fetches the user data again with the stored password, so message 1 redraws the
                // avatar from the server path.
                case 0:
                    showSnackbar("上传成功");
                    String pwd = (String) PreferenceUtils.getValue(getActivity(), "loginPwd", SessionState.userName);
                    loginViewModel.getUserDataPwd(share_phone, pwd);
                    break;
                case 1:
                    ResponseData userData = (ResponseData) message.obj;
                    String url = userData.getPath();
                    ArrayList<ResponseData.allEmpInfo> companyNameList = userData.getAllEmpInfo();
                    // A null, empty or "0" path means no avatar, so the bundled default image is
                    // shown.
                    if(url == null || url.isEmpty() || "0".equals(url)){
                        head.setImageResource(R.mipmap.setadmin);
                    }else{
                        ImageLoader.getInstance().displayImage(url, head);
                    }
                    Logger.logGlobal("公司个数：" + companyNameList.size());
                    if (companyNameList.size() > 0) {
                        loadListView(companyNameList);
                    } else {
                        companyList.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    ResponseData companyData = (ResponseData) message.obj;
                    companyId = companyData.getCompanyId();
                    break;
                // Splits the server time on its single space; a "yyyy-MM-dd HH:mm:ss" value gives
                // two parts, and the first seven characters of the date part give "yyyy-MM", the
                // same form initView builds. Any other shape keeps the previous date.
                case 3:
                    ResponseData result = (ResponseData) message.obj;
                    String nowDate = result.getStationMap().getNowDate();
                    if (nowDate != null && !nowDate.isEmpty()) {
                        String[] strings = result.getStationMap().getNowDate().split(" ");
                        if (strings.length == 2) {
                            //系统时间
                            date = strings[0].substring(0, 7);
                        }
                    }
                    break;
                // The record key is share_phone, an underscore and the month, such as
                // "name_yyyy-MM"; only a record stored on this device for the current month is
                // opened.
                case 4:
                    String phone_date = share_phone + "_" + date;
                    if (ClockInFiles.localRecordExists(getActivity(), phone_date)) {
                        Fragment fragment = new LocalClockRecordFragment();
                        Bundle bundle = new Bundle();
                        //放置参数到包裹中
                        String filepath = ClockInFiles.getLocalRecordPath(getActivity(), phone_date);
                        Logger.logGlobal("发送的文件夹路径：" + filepath);
                        bundle.putString("filePath", filepath);
                        bundle.putString("companyId", companyId);
                        fragment.setArguments(bundle);
                        addFragment(SetPersonaInfoFragment.this, fragment, "LocalClockRecordFragment");
                    } else {
                        //打开提示窗口
                        showSnackbar("您在本机上还没有打卡的记录。");
                    }
                    break;
                // Receives the server return codes and 404 sent by the observers and shows the
                // matching text.
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(message.what));
            }
            return false;
        }
    });


    @Override
    public int getLayoutId() {
        return R.layout.fragment_setpersoninfo;
    }


    /**
     * Finds the views, reads the login name, wires both rows to onClick, and seeds the month key
     * so message 4 works even before the clock page data arrives.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RelativeLayout kqInfo = view.findViewById(R.id.rl_kqinfo);
        RelativeLayout rl_photo = view.findViewById(R.id.rl_photo);
        mListView = view.findViewById(R.id.companyNameListView);
        head = view.findViewById(R.id.headImg);
        companyList = view.findViewById(R.id.rl_companylist);
        // Stored under "loginName"; this name is also the phone used for uploads and the record
        // key.
        share_phone = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
        kqInfo.setOnClickListener(this);
        rl_photo.setOnClickListener(this);

        //获取月份
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so index 0 becomes 1. The month is zero-padded, so
        // index 4 gives "year-05", the same form as the server date.
        date = year + "-" + (month < 9 ? "0" : "") + (month + 1);
    }

    @Override
    public void initData() {
        // The login, home and clock-in view models are taken from the activity, so data loaded
        // elsewhere in the activity reaches these observers; each observer is tied to this
        // fragment's lifecycle.
        loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
        loginViewModel.getUser().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData userData) {
                if (userData != null) {
                    // Result 0 is success; otherwise the return code itself becomes the message
                    // code, and handleMessage handles it by that value.
                    if (userData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = userData;
                        infoHandler.sendMessage(message);
                    } else {
                        infoHandler.sendEmptyMessage(userData.getReturnCode());
                    }
                } else {
                    // A null value sends 404, which the default branch turns into an error text.
                    infoHandler.sendEmptyMessage(404);
                }
            }
        });

        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData companyData) {
                // Only stores the company id; a null value is ignored.
                if (companyData != null) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = companyData;
                    infoHandler.sendMessage(message);
                }
            }
        });

        ViewModelProviders.of(getActivity()).get(ClockInViewModel.class).getClockPageInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                // Only successful clock page data updates the month key.
                if (result != null && result.getResult() == 0) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = result;
                    infoHandler.sendMessage(message);
                }
            }
        });
        //绑定上传头像的ViewModel
        setPersonalInfoViewModel = ViewModelProviders.of(this).get(SetPersonalInfoViewModel.class);
        setPersonalInfoViewModel.getUploadPicResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData userData) {
                if (userData != null) {
                    if (userData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = userData;
                        infoHandler.sendMessage(message);
                    } else {
                        infoHandler.sendEmptyMessage(userData.getReturnCode());
                    }
                } else {
                    infoHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    /**
     * 处理返回结果
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, leaving the chooser open.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:
                    // The picked image's Uri arrives in the result data.
                    crop(data.getData());
                    break;
                case TAKE_PICTURE:
                    // uri is set only by the camera handler, so null means the photo location is
                    // unknown and an error is shown.
                    if (uri != null) {
                        crop(uri);
                    } else {
                        showSnackbar("系统相机出错，请重试");
                    }
                    break;
                case CROP_SMALL_PICTURE:
                    // Decodes the file the latest crop wrote; a decode failure yields null, which
                    // setImageToView ignores. The stream is closed by try-with-resources, and an
                    // IOException is only printed.
                    try (InputStream cropStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(mCropImageFile))) {
                        //crop: 图片的处理 -> BitMap
                        Bitmap originBitMap = BitmapFactory.decodeStream(cropStream);
                        //设置图片 - > imageView
                        setImageToView(originBitMap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * 将图片设置到imageview上
     *
     * @param headShot 被显示的图片
     */
    private void setImageToView(Bitmap headShot) {
        // Shows the new avatar at once and closes the chooser; it is uploaded only when the
        // network check passes, otherwise the change stays local until the next reload.
        if (headShot != null) {
            //显示出来
            head.setImageBitmap(headShot);
            //隐藏弹窗
            if (customDialog != null) {
                customDialog.dismiss();
            }
            //上传网络服务器
            if (isNetworkUseful()) {
                //这里必须是联网的请求才会走这个点
                uploadPic(headShot);
            }
        }
    }


    /**
     * 上传图像到服务器
     */
    private void uploadPic(Bitmap headShot) {
        //转字节
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored and the bytes hold the full decoded
        // bitmap, about 500x500 after the crop.
        headShot.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送
        setPersonalInfoViewModel.uploadPicToServer(companyId, share_phone, bytes);
    }

    @Override
    public void onClick(View view) {
        // Both rows act only when the network check passes; the record row goes through message 4
        // so the lookup uses the month key held when the message is handled.
        switch (view.getId()) {
            case R.id.rl_photo:
                if (isNetworkUseful()) {
                    //打开更换头像的弹窗
                    choosePicDialog();
                }
                break;
            case R.id.rl_kqinfo:
                if (isNetworkUseful()) {
                    //查看本地的打卡数据文件
                    infoHandler.sendEmptyMessage(4);
                }
                break;
        }
    }

    @Override
    public void setupToolbar(View v) {
        ((TextView) v.findViewById(R.id.toolbar_title)).setText(getString(R.string.menu_personal));
        // The back button calls finish to leave this screen.
        Button backButton = v.findViewById(R.id.go_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Holds the list passed to it; taps reach the listener set through setOnItemClickListener.
     */
    public class ReAdapter extends RecyclerView.Adapter<ReAdapter.ViewHolder> {
        public ArrayList<ResponseData.allEmpInfo> companyNameList;
        public OnItemClickListener mOnItemClickListener;

        public ReAdapter(ArrayList<ResponseData.allEmpInfo> companyNameList) {
            this.companyNameList = companyNameList;
        }

        @Override
        public int getItemCount() {
            return companyNameList.size();
        }

        /**
         * 设置监听
         */
        public void setOnItemClickListener(SetPersonaInfoFragment.OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            //VIew的初始化
            holder.companyName.setText(companyNameList.get(position).getCompanyName());

            //展示logo
            String image_url = companyNameList.get(position).getCompanyLogo();
            // "0" means no logo. Passing null to the loader clears its request for this view
            // before the default icon is set, so a recycled row does not later receive an earlier
            // row's logo.
            if (!"0".equals(image_url)) {

                ImageLoader.getInstance().displayImage(image_url, holder.companyLogo);
            } else {
                ImageLoader.getInstance().displayImage(null, holder.companyLogo);
                holder.companyLogo.setImageResource(R.mipmap.company_icon);
            }
            //设置监听
            if (mOnItemClickListener != null) {
                //需要监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击事件
                        mOnItemClickListener.onClick(position);
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied.
            View v = View.inflate(parent.getContext(), R.layout.setpersoninfo_listview_item, null);
            ReAdapter.ViewHolder vh = new ReAdapter.ViewHolder(v);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView companyName;
            public ImageViewPlus companyLogo;

            public ViewHolder(View itemView) {
                super(itemView);
                companyName = itemView.findViewById(R.id.tv_comanyname);
                companyLogo = itemView.findViewById(R.id.iv_companyicon);
            }
        }
    }

}
