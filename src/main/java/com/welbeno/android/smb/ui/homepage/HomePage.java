/*
 * Hosts a four-tab home screen (clock-in, statistics, work, mine) whose header shows the current
 * company and lets a user with several employee records switch between them. Each onResume posts
 * LOAD_DATA after 500 ms; it checks permissions, reads the saved login name and requests the
 * company list. That callback posts to refreshDataHandler, which rebuilds the company arrays,
 * publishes them to SMBConst.Cache and requests the selected person's info. The person-info result
 * posts code 3, which may start location updates and then asks refreshFragmentHandler to refresh
 * the page at selectTab. The static empInfos list and the SMBConst.Cache fields are the state
 * shared between these steps and with the fragments.
 */
package com.welbeno.android.smb.ui.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.view.MyNoScrollViewPager;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLockInfoBean;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;
import com.welbeno.smb.http.requst.ReqCompanyNameListInfo;
import com.welbeno.smb.http.requst.ReqPersonInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomePage extends BaseActivity {
    /***动态申请权限 start**/
    public String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION

    };//要申请的权限
    /**
     * Rebuilt on every judgePermission call and holds only the entries of permissions that are not
     * yet granted; if any entry is left, the activity finishes.
     */
    public List<String> mPermissionList = new ArrayList<>();
    /**
     * Starts true and becomes false in onRequestPermissionsResult once any result for request code
     * 1 is denied; LOAD_DATA then shows the settings dialog instead of calling judgePermission.
     */
    public boolean mShowRequestPermission = true;//权限请求标志位

    /***动态申请权限 end**/
    //接收有几个人员信息 遍历弹出框
    public static List<QueryLoginInfosBean.allEmpInfo> empInfos;
    //公司刷新的网络请求
    private ReqCompanyNameListInfo reqCompanyNameListInfo = null;
    //下拉框列表
    private List<String> popWindowlList = new ArrayList<>();
    //个人信息的网络请求
    private ReqPersonInfo reqPersonInfo = null;
    // 登录后公司信息响应的消息封装
    private QueryLoginInfosBean queryLoginInfosBean;
    //封装个人信息标签信息
    private QueryLockInfoBean queryLockInfoBean = null;
    private List<QueryLockInfoBean.LockNameInfoBean> lockNameInfo;
    //登录信息赋值
    private String[] StrcompanyId;
    private String[] companyName; //公司名称
    /**
     * Case 1 of refreshDataHandler refills this with each company name followed by a comma, e.g.
     * "A,B,", and copies the text into SMBConst.Cache.saveCompanyName. The next response is
     * compared against that cached value.
     */
    private StringBuffer saveCompanyName = new StringBuffer();//公司名称 这个不是个标记，没有值
    /**
     * Filled the same way as saveCompanyName with the company ids, e.g. "11,12,", then copied to
     * SMBConst.Cache.saveCompanyId.
     */
    private StringBuffer saveCompanyId = new StringBuffer();//公司ID 缓存
    /**
     * companyName, companyId, empNumber, companyPhone, empId and empName are parallel arrays
     * indexed like empInfos. Each company-list response rebuilds them and hands them to
     * SMBConst.Cache.
     */
    private String[] companyId;   // 公司ID
    //公司下员工编号到给定的字符串数组 确定后 下次选择 的缓存
    private String[] empNumber; //员工编号缓存
    /**
     * Comma-terminated employee numbers in empInfos order, copied to SMBConst.Cache.saveEmpNum.
     */
    private StringBuffer saveEmpNum = new StringBuffer();
    private String[] companyPhone;  //企业手机号
    private String[] empId; //员工id
    private String[] empName;//员工名

    //控制个人信息刷新显示的标志位
    private boolean getInfo;

    /**
     * Kept as a field so the spinner click handler can read its isRecording flag and refuse to
     * open the company list while it is true.
     */
    private ClockInFragment clockInFragment;//用于打卡fragment的
    //加入防伪的电子标签时间
    private String digitalTime;
    //电子防伪信息
    private String fanceRice;
    // 服务器时间
    private String serverTime;
    //月报的时间节点
    private String monthTime;
    //GPS、模板签到、模板训练/网络签到  决定是否提交
    private String checkLoc, checkModel, checkTrain;

    //公司下拉弹窗
    public SpinnerPopWindow mSpinerPopWindow;
    private Dialog customDialog;

    private String checkMac;

    //获取声纹地址
    private String path;
    //存入本地的登录名
    private String rphone;
    //声纹信息
    private String verifySessionId;
    //员工权限
    private String purview;
    private String authList;
    /******页面控件的声明******/
    private TextView spinner;  //下拉按钮
    private ImageView arrow;   //箭头
    /**
     * Holds the four fragments built in getView; refreshFragmentHandler moves it to the index each
     * message carries.
     */
    private MyNoScrollViewPager viewPager;
    private TabLayout mTabLayout;
    private RelativeLayout title;

    /*************定位GPS***********/
    private LocationManager locationManager;
    private String locationStr;
    private String locationProvider;

    //网络加载进度框
    private DialogProgress mDialogProgress;

    //Spiner动画
    private Animation mRotateOpenAnim;
    /**
     * Besides flipping the arrow back, its end listener fetches person info for the cached
     * position when getInfo is set. Every dismissal of the company popup therefore feeds into that
     * request path.
     */
    private Animation mRotateCloseAnim;

    /**************定位地址*******************/
    public AMapLocationClient mLocationClient = null;
    /**
     * Configured once in initView: high accuracy, 2000 ms interval, repeated fixes.
     */
    public AMapLocationClientOption mLocationOption = null;

    // 上次切换页面时查询公司的时间
    private long clickTime = 0;
    //记录fragment的Tab位置的标志位
    public int selectTab = 1;

    // 切换fragment需要使用到的变量
    private FragmentToFragment fragmentToFragment;
    /**
     * Created in getView; refreshFragmentHandler calls notifyFragmentByPosition on it, so it must
     * exist before any refresh message arrives.
     */
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Copy of titles whose size sets how many tabs refreshFragmentHandler redraws; index i pairs
     * with mImgs[i].
     */
    private List<String> mTitles;
    /**
     * Tab order matches the fragment order added in getView: index 0 clock-in, 1 statistics, 2
     * work, 3 mine.
     */
    private String[] titles = new String[]{"打卡", "统计", "工作", "我的"};


    /**
     * Written by mLocationListener on each successful fix; published to the cache only as strings.
     */
    private double latitude;  //维度
    private double longitude;  //经度

    private LatLng person;  //手机当前GPS定位XY

    //tab icon
    private int[] mImgs = new int[]{
            R.drawable.rb_clock_selector,
            R.drawable.rb_statistic_selector,
            R.drawable.rb_work_selector,
            R.drawable.rb_mine_selector};

    /**
     * The returned layout must contain the viewPager, tab_layout, spinner_company and arrow ids,
     * because initView and getView look them up and use them without null checks.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_homecontainer;
    }

    // 获取fragment切换时的回调对象
    public void forSkip() {
        // Until setFragmentToFragment registers a receiver this does nothing. Once one is
        // registered, it gets refreshFragmentHandler so it can post a page index and have that
        // page refreshed and shown.
        if (fragmentToFragment != null) {
            fragmentToFragment.goToFragment(refreshFragmentHandler);
        }
    }

    /**
     * Posts LOAD_DATA 500 ms after each onResume.
     */
    private Handler LOADHandler = new Handler();

    //动态申请权限
    public void judgePermission() {
        //麦克风权限、读写外存权限、定位权限
        //每次申请权限都要先清空集合
        mPermissionList.clear();
        // Only checks the four entries of permissions; this method never asks the user for any of
        // them.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {//判断是否开启权限
                mPermissionList.add(permissions[i]);//添加还没有授权的权限
            }
        }

        // Empty list means all four are granted and nothing happens. If even one is missing, the
        // activity closes.
        if (mPermissionList.isEmpty()) {//未授权的权限为空，表示都授予了
        } else {//存在未授权的权限，关闭页面
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks for newUpdata.apk in the root of external storage and deletes it whenever the
        // activity is created, so a leftover download does not stay on the device.
        File file = new File(Environment.getExternalStorageDirectory(),"newUpdata.apk");
        Logger.logGlobal("onCreate文件存在："+judeFileExists(file));
        if(judeFileExists(file)){
            file.delete();
        }

        // initView must run first: it builds the pager, spinner, arrow, progress dialog and
        // location client. initData then reads the "empInfos" intent extra and sets the cached
        // selection.
        initView();
        initData();//读取员工信息
    }

    /**
     * 数据请求
     *
     * @param rphone 登录名
     */
    private void getRefreshInfo(String rphone) {
        //请求数据禁止交互，等待应答
        spinner.setEnabled(false);
        // The spinner stays disabled until refreshDataHandler handles the result. Case 1 enables
        // it for more than one company, and case 3 and the error branch also turn it back on.
        reqCompanyNameListInfo = new ReqCompanyNameListInfo(new getQueryCompanyRegistInfosBeanCallBack());
        reqCompanyNameListInfo.setParam(Constant.HttpInterfaceParmter.rphone, rphone);
        reqCompanyNameListInfo.call();
    }

    /**
     * 获取其他个人信息
     *
     * @param CompanyId 公司id
     * @param empId     员工id
     */
    private void getPersonInfo(String CompanyId, String empId) {
        // The progress dialog is shown before the request. onPause dismisses it, and so does
        // dissmissHandler when it receives a dialog.
        if (mDialogProgress != null) {
            mDialogProgress.show();
        }
        // Each call creates a new request object, and getPersonInfoCallBack reads its answer from
        // this field.
        reqPersonInfo = new ReqPersonInfo(new getPersonInfoCallBack());
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId, CompanyId);
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId, empId);
        reqPersonInfo.call();

    }

    /**
     * 从界面组装的控件
     */
    private void getView() {
        // Each of the four fragments is created once here, and the pager adapter keeps them in tab
        // order.
        viewPager = (MyNoScrollViewPager) findViewById(R.id.viewPager);
        clockInFragment = new ClockInFragment();
        StatisticFragment statisticFragment = new StatisticFragment();
        WorkFragment workFragment = new WorkFragment();
        MineFragment mineFragment = new MineFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(clockInFragment);
        fragments.add(statisticFragment);
        fragments.add(workFragment);
        fragments.add(mineFragment);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myFragmentPagerAdapter);//设置ViewPager的适配器
        // Opens on the statistics page (index 1), matching the initial selectTab value of 1.
        viewPager.setCurrentItem(1);//设置默认显示的fragment页面
        // A limit of 4 covers all pages, so the pager keeps every fragment instead of tearing down
        // off-screen pages.
        viewPager.setOffscreenPageLimit(4);//设置viewPager的预加载
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当页面被选择时回调方法
            @Override
            public void onPageSelected(int index) {
                // refreshDataHandler uses selectTab to decide which page to refresh after any
                // query result.
                selectTab = index;//当前选择的Tab的标识，主要用于考勤的多公司刷新区分考勤的哪个页面 Tab
                if (null != mSpinerPopWindow && mSpinerPopWindow.isShowing()) {
                    mSpinerPopWindow.dismiss();
                }
                if (isNetworkUseful()) {//交互判断网络是否可用
                    // Throttles company queries: since clickTime starts at 0 the first switch
                    // always queries. Then, for example, a switch at t=0 queries, one at t=600 ms
                    // only refreshes the page, and one at t=1500 ms queries again.
                    if (System.currentTimeMillis() - clickTime > 1000) {  //距上次查询超过1秒
                        clickTime = System.currentTimeMillis();  //记录本次查询时间
                        getRefreshInfo(rphone);  //重新查询公司
                    } else {  // 间隔过短，只刷新当前页面
                        // The page index travels in what, which refreshFragmentHandler passes to
                        // the adapter and the pager.
                        Message message = new Message();
                        message.what = index;
                        refreshFragmentHandler.sendMessage(message);
                    }
                } else {
                    showConnectionDialog("");
                }
            }

            //滚动、滑动时回调方法
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            //index状态
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Copies the fixed title array into a list used when the tab views are redrawn.
        mTitles = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mTitles.add(titles[i]);
        }
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Creates one tab per adapter page; the custom icon and title views are applied later by
        // refreshFragmentHandler, not here.
        mTabLayout.setupWithViewPager(viewPager);
        // The indicator is hidden, so the selector drawables in mImgs are what show the selected
        // tab.
        mTabLayout.setSelectedTabIndicatorHeight(0);
    }

    /**
     * Each message carries a page index 0 to 3 in what; the adapter refreshes that page with the
     * progress dialog. Every tab then gets a fresh item_tab view with its title and icon, and the
     * pager moves to the index. If the index differs from the current page, setCurrentItem fires
     * onPageSelected, which may start another company query.
     */
    @SuppressLint("HandlerLeak")
    public Handler refreshFragmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.logGlobal(" refreshFragmentHandler >>>>>>>>>传递的参数为：" + msg.what);
            myFragmentPagerAdapter.notifyFragmentByPosition(msg.what, mDialogProgress);
            for (int i = 0; i < mTitles.size(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    // setCustomView inflates a new view each time, so the texts and icons below
                    // must be set again on every refresh.
                    tab.setCustomView(R.layout.item_tab);
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_name);
                    textView.setText(mTitles.get(i));

                    ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.iv_img);
                    imageView.setImageResource(mImgs[i]);
                }
            }
            //刷新本页面
            viewPager.setCurrentItem(msg.what);
        }
    };

    /**
     * msg.obj must be a DialogProgress (or null). It replaces the activity's mDialogProgress
     * before being dismissed, so a message with null obj leaves later getPersonInfo calls with no
     * dialog to show.
     */
    @SuppressLint("HandlerLeak")
    public Handler dissmissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mDialogProgress = (DialogProgress) msg.obj;
            if (mDialogProgress != null) {
                if (mDialogProgress.isShowing()) {
                    mDialogProgress.dismiss();
                }
            }
        }
    };
    /**
     * Class Name: getQueryCompanyRegistInfosBeanCallBack
     * Class Describe:查询公司接口回调接口类
     */
    class getQueryCompanyRegistInfosBeanCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void responseFail(int errorNo, String failInfo) {
            Message message = new Message();
            message.what = errorNo;
            refreshDataHandler.sendMessage(message);
        }

        @Override
        public void response() {
            // 登录后公司信息响应的消息封装
            queryLoginInfosBean = reqCompanyNameListInfo.getQueryCompanyNameListInfosBean();
            empInfos = queryLoginInfosBean.getEmpInfo();  //员工信息列表
            // The path from the response is kept in this field.
            path = queryLoginInfosBean.getPath();  //声纹地址
            Message message;
            // Code 1 is only sent for a non-empty list, which case 1 relies on when it reads
            // empInfos.get(0).
            if (empInfos != null && empInfos.size() > 0) {  //人员信息存在
                message = new Message();
                message.what = 1;   //广播1，用于更新界面
            } else {   // empInfos==null 不存在员工信息
                message = new Message();
                message.what = 2;
            }
            refreshDataHandler.sendMessage(message);
        }
    }

    /**
     * Class Name: getPersonInfoCallBack
     * Class Describe:个人信息返回数据回调接口
     */
    class getPersonInfoCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void responseFail(int errorNo, String failInfo) {
            Message msg = new Message();
            msg.what = errorNo;
            refreshDataHandler.sendMessage(msg);
        }

        @Override
        public void response() {
            if (null != reqPersonInfo && null != reqPersonInfo.getQueryLockInfoBean()) {
                //获取网络交互数据 生成queryLockInfoBean
                queryLockInfoBean = reqPersonInfo.getQueryLockInfoBean();
                //赋值
                lockNameInfo = queryLockInfoBean.getLockNameInfo();
                fanceRice = queryLockInfoBean.getFanceRice();//电子标签内容
                serverTime = queryLockInfoBean.getServerTime();//取出服务器时间
                monthTime = queryLockInfoBean.getMonthTime();
                // 获取标签，提交到缓存
                SMBConst.Cache.checkTrain = queryLockInfoBean.getCheckTrain();
                SMBConst.Cache.checkModel = queryLockInfoBean.getCheckModel();
                SMBConst.Cache.checkMac = queryLockInfoBean.getCheckMac();
                SMBConst.Cache.purview = queryLockInfoBean.getPurview();
                SMBConst.Cache.authList = queryLockInfoBean.getAuthList();
                SMBConst.Cache.checkLoc = queryLockInfoBean.getCheckLoc();
                Message msg = new Message();
                msg.what = 3;
                refreshDataHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 刷新界面数据
     */
    @SuppressLint("HandlerLeak")
    public Handler refreshDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Message message = new Message();
            message.what = selectTab;
            String[] spCompanyNames = null;  //之前记录的公司名称
            switch (msg.what) {
                case 1:
                    // The arrow is hidden first and shown again only when more than one company is
                    // listed.
                    arrow.setVisibility(View.GONE);
                    // 根据公司信息进行界面更新
                    popWindowlList.clear();
                    saveEmpNum.setLength(0);
                    saveCompanyId.setLength(0);
                    saveCompanyName.setLength(0);
                    if (empInfos.size() > 0) {
                        Logger.logGlobal("公司个数：" + empInfos.size());
                    }
                    // The new names are joined as "A,B," so they have the same format as the
                    // cached string they are compared with.
                    String[] oldCompanyName = new String[empInfos.size()];  //实际的公司名称
                    StringBuffer sbNewCompanyName = new StringBuffer();  //最新公司名称
                    for (int i = 0; i < empInfos.size(); i++) {
                        //实时公司名称
                        oldCompanyName[i] = empInfos.get(i).getCompanyName();
                        sbNewCompanyName.append(oldCompanyName[i]+",");
                    }
                    // The cached string loses its trailing comma before splitting: "A,B," becomes
                    // "A,B" and then ["A","B"]. An empty cached value leaves spCompanyNames null.
                    String spSaveCompany = SMBConst.Cache.saveCompanyName;  //公司名称 之前存储的
                    Logger.logGlobal("上次保存的公司名称："+spSaveCompany);
                    if(!"".equals(spSaveCompany)) {
                            spCompanyNames = spSaveCompany.substring(0, spSaveCompany.length() - 1).split(",");
                    }
                    if(spCompanyNames!=null){
                        //之前有保存的公司名称
                        SMBConst.Cache.saveCompanyName=sbNewCompanyName.toString();
                        // With equal counts, each index whose name changed overwrites the cached
                        // selection, and the last mismatch wins. For example, saved A,B,C against
                        // new A,X,Y selects index 2; if no name changed, the earlier selection is
                        // kept.
                        if(empInfos.size() == spCompanyNames.length){  //数量一致，判断内容
                            for (int i = 0; i <empInfos.size(); i++) {
                                if(!empInfos.get(i).getCompanyName().equals(spCompanyNames[i])){
                                    //存在不一致 记录 更新
                                    SMBConst.Cache.lastSelectedItemPosition = i;
                                    SMBConst.Cache.lastSelectedEmpNumber = empInfos.get(i).getEmpNumber();
                                    SMBConst.Cache.lastSelectedCompanyId = empInfos.get(i).getCompanyId();
                                    SMBConst.Cache.lastSelectedEmpId = empInfos.get(i).getEmpId();
                                    SMBConst.Cache.lastSelectedCompanyPhone = empInfos.get(i).getCompanyPhone();
                                    SMBConst.Cache.lastSelectedEmpName = empInfos.get(i).getEmpName();
                                }
                            }
                        }else{
                            // A different number of companies resets the selection to the first
                            // entry.
                            SMBConst.Cache.lastSelectedItemPosition = 0;
                            SMBConst.Cache.lastSelectedEmpNumber = empInfos.get(0).getEmpNumber();
                            SMBConst.Cache.lastSelectedCompanyId = empInfos.get(0).getCompanyId();
                            SMBConst.Cache.lastSelectedEmpId = empInfos.get(0).getEmpId();
                            SMBConst.Cache.lastSelectedCompanyPhone = empInfos.get(0).getCompanyPhone();
                            SMBConst.Cache.lastSelectedEmpName = empInfos.get(0).getEmpName();
                        }
                    }else{
                        //之前没有保存，默认选第一个
                        SMBConst.Cache.lastSelectedItemPosition = 0;
                        SMBConst.Cache.lastSelectedEmpNumber = empInfos.get(0).getEmpNumber();
                        SMBConst.Cache.lastSelectedCompanyId = empInfos.get(0).getCompanyId();
                        SMBConst.Cache.lastSelectedEmpId = empInfos.get(0).getEmpId();
                        SMBConst.Cache.lastSelectedCompanyPhone = empInfos.get(0).getCompanyPhone();
                        SMBConst.Cache.lastSelectedEmpName = empInfos.get(0).getEmpName();
                    }

                    // length equals the number of employee records, one per company row.
                    int length = empInfos.size();
                    companyName = new String[length];//公司名
                    companyId = new String[length];  //公司ID
                    empNumber = new String[length];   //缓存员工编号
                    companyPhone = new String[length];//企业手机号
                    empId = new String[length];//员工id
                    empName = new String[length];//员工名

                    //信息赋值
                    for (int i = 0; i < length; i++) {
                        companyName[i] = empInfos.get(i).getCompanyName();
                        saveCompanyName.append(companyName[i]+",");
                        companyId[i] = empInfos.get(i).getCompanyId();
                        saveCompanyId.append(companyId[i]+",");
                        empNumber[i] = empInfos.get(i).getEmpNumber();
                        saveEmpNum.append(empNumber[i]+",");
                        companyPhone[i] = empInfos.get(i).getCompanyPhone();
                        empId[i] = empInfos.get(i).getEmpId();
                        empName[i] = empInfos.get(i).getEmpName();
                    }

                    if (companyName.length < 1) {
                        spinner.setText("声纹考勤");
                        popWindowlList.add("声纹考勤");
                        spinner.setEnabled(false);
                        arrow.setVisibility(View.GONE);
                    } else if (companyName.length == 1) {
                        spinner.setText(companyName[0]);
                        popWindowlList.add(companyName[0]);
                        spinner.setEnabled(false);
                        arrow.setVisibility(View.GONE);
                    } else {
                        // With more than one company the spinner is clickable and every name goes
                        // into the popup list in empInfos order.
                        spinner.setEnabled(true);
                        //逐个给公司赋值1、2、3、4、5
                        for (int i = 0; i < companyName.length; i++) {
                            popWindowlList.add(companyName[i]);
                        }
                        arrow.setVisibility(View.VISIBLE);
                    }
                    //提交缓存
                    SMBConst.Cache.saveEmpNum=saveEmpNum.toString();//员工编号缓存
                    SMBConst.Cache.saveCompanyId= saveCompanyId.toString();//公司ID缓存
                    SMBConst.Cache.saveCompanyName =saveCompanyName.toString();//公司名称缓存
                    SMBConst.Cache.empId = empId;//员工Id
                    SMBConst.Cache.mobilePhone = companyPhone;//企业手机号
                    SMBConst.Cache.empNumber = empNumber;//员工编号
                    SMBConst.Cache.strArrCompanyName = companyName;//公司名称
                    SMBConst.Cache.strArrCompanyId = companyId;//公司id
                    SMBConst.Cache.length = length;//提交公司数组的长度,在多公司考勤中使用
                    SMBConst.Cache.strEmpName = empName;//员工名称

                    //请求网络前
                    //一个或以上 进行弹窗处理
                    if (companyId.length != 0) {
                        // A new popup is built on each company-list response and replaces the
                        // previous one; clickListener shows whichever instance is current.
                        mSpinerPopWindow = new SpinnerPopWindow<String>(getApplicationContext(), popWindowlList, itemClickListener, "isHome");
                        // Any dismissal plays the close animation, whose end listener may request
                        // person info when getInfo is true.
                        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                arrow.startAnimation(mRotateCloseAnim);
                            }
                        });
                       // The header text falls back to entry 0 when the cached position is not
                       // below the company count, e.g. position 3 with two companies.
                       if (companyName.length > SMBConst.Cache.lastSelectedItemPosition) {
                                spinner.setText(popWindowlList.get(SMBConst.Cache.lastSelectedItemPosition));
                            } else {
                                spinner.setText(popWindowlList.get(0));
                            }
                            //请求网络
                            getPersonInfo(companyId[SMBConst.Cache.lastSelectedItemPosition], empId[SMBConst.Cache.lastSelectedItemPosition]);
                    }

                    // 此处不刷新fragment，由个人信息请求的结果触发
                    return;
                // No employee records: the header gets the default title, the spinner is locked
                // and the cached selection, permission and company data are cleared.
                case 2:
                    //未查询到员工信息，清空界面和缓存
                    spinner.setText("声纹考勤");
                    spinner.setEnabled(false);
                    arrow.setVisibility(View.GONE);
                    //提交缓存
                    SMBConst.Cache.lastSelectedCompanyId = "";  //公司id
                    SMBConst.Cache.lastSelectedEmpNumber = "";  //员工号
                    SMBConst.Cache.lastSelectedItemPosition = 0;
                    SMBConst.Cache.lastSelectedCompanyPhone = "";
                    SMBConst.Cache.lastSelectedEmpName = "";
                    //清空
                    SMBConst.Cache.purview = "";  //权利
                    SMBConst.Cache.strArrCompanyId = null;  //公司数组赋值null
                    SMBConst.Cache.empNumber = null;   //缓存员工编号

                    SMBConst.Cache.saveEmpNum="";//员工编号缓存
                    SMBConst.Cache.saveCompanyId = "";//公司ID缓存
                    SMBConst.Cache.saveCompanyName ="";//公司名称缓存
                    break;
                // Person info has arrived and its flags are cached, so the spinner state is
                // restored and location may start.
                case 3:
                    //刷新个人信息
                    if (popWindowlList != null && popWindowlList.size() > 1) {
                        spinner.setEnabled(true);
                    } else {
                        spinner.setEnabled(false);
                    }
                    // Location is started only when the flag is exactly "true". With a 2000 ms
                    // interval and once-mode off, updates keep arriving until onDestroy stops the
                    // client.
                    if ("true".equals(SMBConst.Cache.checkLoc)) {
                        mLocationClient.startLocation();
                    }
                    break;
                // Any other code is an error number from a failed request;
                // Constant.ErrorCode.transferKqErrorCode turns it into toast text, and the current
                // page is still refreshed.
                default:
                    if (popWindowlList != null && popWindowlList.size() > 1) {
                        spinner.setEnabled(true);
                    } else {
                        spinner.setEnabled(false);
                    }
                    //交互异常状态显示
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    message.what = selectTab;
                    break;

            }
            // 发送刷新fragment数据的消息
            refreshFragmentHandler.sendMessage(message);
        }
    };

    // 处理单次点击公司的逻辑
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
            // Dismissing fires the popup's dismiss listener, which already starts the close
            // animation before this handler starts it again.
            mSpinerPopWindow.dismiss();
            if (isNetworkUseful()) {
                getRefreshInfo(rphone);
                getInfo = true;
                arrow.startAnimation(mRotateCloseAnim);
                spinner.setText(popWindowlList.get(pos));
                //记录上次打卡
                SMBConst.Cache.lastSelectedItemPosition = pos;
                SMBConst.Cache.lastSelectedCompanyId = empInfos.get(pos).getCompanyId();
                SMBConst.Cache.lastSelectedEmpNumber = empInfos.get(pos).getEmpNumber();
                SMBConst.Cache.lastSelectedEmpId = empInfos.get(pos).getEmpId();
                SMBConst.Cache.lastSelectedCompanyPhone = empInfos.get(pos).getCompanyPhone();
                SMBConst.Cache.lastSelectedEmpName = empInfos.get(pos).getEmpName();
            } else {
                showConnectionDialog("");
            }
        }
    };

    //Spiner点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow:
                case R.id.spinner_company:
                    // The popup cannot open while the clock-in fragment is recording, or before
                    // the first company-list response has created mSpinerPopWindow.
                    if (!clockInFragment.isRecording && mSpinerPopWindow != null) {
                        if (mSpinerPopWindow.isShowing()) {
                            mSpinerPopWindow.dismiss();
                        } else {
                            arrow.startAnimation(mRotateOpenAnim);
                            // Opening is handed to setSpinnerHeight from BaseActivity with the
                            // popup, the spinner as anchor and the current entries.
                            setSpinnerHeight(mSpinerPopWindow, spinner, popWindowlList, 1);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The location client is only configured here; case 3 starts it when SMBConst.Cache.checkLoc
     * is "true", and onDestroy stops it.
     */
    private void initView() {
        // 高德的位置监听
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置发起定位的时间间隔
        mLocationOption.setInterval(2000);
        //关闭单次定位
        mLocationOption.setOnceLocation(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);


        spinner = (TextView) findViewById(R.id.spinner_company);
        spinner.setOnClickListener(clickListener);
        arrow = (ImageView) findViewById(R.id.arrow);
        arrow.setOnClickListener(clickListener);
        //初始化网络加载Loading
        mDialogProgress = new DialogProgress(this);

        //箭头动画
        mRotateOpenAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //动画的持续时间
        mRotateOpenAnim.setDuration(180L);
        //动画执行完后是否停留在执行完的状态
        mRotateOpenAnim.setFillAfter(true);
        //----------------------------------------------------------------------
        mRotateCloseAnim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateCloseAnim.setDuration(180L);
        mRotateCloseAnim.setFillAfter(true);
        mRotateCloseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only after a company has been picked from the popup; plain dismissals before
                // that do not fetch person info.
                if (getInfo) {
                    if (isNetworkUseful()) {

                        // Uses the static empInfos and the cached position, so both must describe
                        // the same list when the animation ends.
                        getPersonInfo(
                                empInfos.get(SMBConst.Cache.lastSelectedItemPosition).getCompanyId(),
                                empInfos.get(SMBConst.Cache.lastSelectedItemPosition).getEmpId());
                    } else {
                        showConnectionDialog("");
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getView();
    }

    //获取员工信息
    private void initData() {
        // The saved company id is read before empInfos is replaced by the intent data.
        String strSaveCompanyId = SMBConst.Cache.lastSelectedCompanyId;
        //接手员工串遍历
        empInfos = (ArrayList<QueryLoginInfosBean.allEmpInfo>) getIntent().getSerializableExtra("empInfos");
        StrcompanyId = new String[empInfos.size()];  //实际的个数
        for (int i = 0; i < empInfos.size(); i++) {   //员工串
            StrcompanyId[i] = empInfos.get(i).getCompanyId();
        }
        if (empInfos == null || empInfos.size() <= 0) {   //员工信息不存在
            return;
        }
        // An empty saved id, or one not among the received ids, selects the first entry. For
        // example, a saved "C7" against ids "C1","C2" gives position 0.
        if ("".equals(strSaveCompanyId) || !Arrays.asList(StrcompanyId).contains(strSaveCompanyId)) {
            //记录上次打卡的公司信息异常
                SMBConst.Cache.lastSelectedItemPosition=0;
                SMBConst.Cache.lastSelectedEmpNumber=empInfos.get(0).getEmpNumber();
                SMBConst.Cache.lastSelectedCompanyId=empInfos.get(0).getCompanyId();
                SMBConst.Cache.lastSelectedEmpId=empInfos.get(0).getEmpId();
                SMBConst.Cache.lastSelectedCompanyPhone =empInfos.get(0).getCompanyPhone();
                SMBConst.Cache.lastSelectedEmpName=empInfos.get(0).getEmpName();
        } else {
            //记录上次打卡的公司信息
            for (int i = 0; i < empInfos.size(); i++) {
                if (empInfos.get(i).getCompanyId().equals(strSaveCompanyId)) {
                    SMBConst.Cache.lastSelectedEmpNumber=empInfos.get(i).getEmpNumber();
                    SMBConst.Cache.lastSelectedCompanyId=empInfos.get(i).getCompanyId();
                    SMBConst.Cache.lastSelectedEmpId=empInfos.get(i).getEmpId();
                    SMBConst.Cache.lastSelectedCompanyPhone =empInfos.get(i).getCompanyPhone();
                    SMBConst.Cache.lastSelectedEmpName=empInfos.get(i).getEmpName();
                    SMBConst.Cache.lastSelectedItemPosition=i;
                }
            }
        }
    }

    //Load数据runnable
    private Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            //权限赋予判断
            if(mShowRequestPermission){
                judgePermission();
            }else{
                showDialogSetting(("请您手动开启本应用所需的" + "\n" + "存储权限、麦克风权限和位置权限。"));
            }
            //页面绘制结束请求数据
            rphone = (String) PreferenceUtils.getValue(HomePage.this, "loginName", SMBConst.Cache.loginName);  // 拿到缓存的登录名
            if (isNetworkUseful()) {  //网络可用
                getRefreshInfo(rphone);  //请求网络
            } else {  //网络连接为否，弹出连接框
                showConnectionDialog("");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logGlobal("HomePage >>>>>>> onResume()");
        // Every return to this screen posts another load, so the company list is re-queried after
        // each onResume.
        LOADHandler.postDelayed(LOAD_DATA, 500L);  //延时加载
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup and progress dialog so neither stays attached while the activity is
        // paused.
        if (mSpinerPopWindow != null) {
            mSpinerPopWindow.dismiss();
        }
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the client is destroyed; they otherwise keep
        // arriving every 2000 ms once case 3 has started them.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    //返回键退出提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down opens the exit confirmation; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doExit("提示", "确定要退出系统吗?", "取消", "确定");
        }
        return false;
    }

    //权限请求结果，有被拒绝的权限则不再自动申请
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requestedPermissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // Only request code 1 is handled, and a single denied entry is enough to stop the
        // automatic permission check in LOAD_DATA.
        if (requestCode != 1) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, requestedPermissions[i]);
                mShowRequestPermission = false;
            }
        }
    }

    /**
     * Registers the receiver used by forSkip; passing null turns forSkip back into a no-op.
     */
    public void setFragmentToFragment(FragmentToFragment fragmentToFragment) {
        this.fragmentToFragment = fragmentToFragment;
    }


    /**
     * 高德的定位获取
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                //如果系统定位返回错误代码为0，说明是定位成功的
                if (aMapLocation.getErrorCode() == 0) {
                    //这里返回为标准的经度纬度
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    if (latitude != longitude) {

                        SMBConst.Cache.latitude=String.valueOf(latitude);
                        SMBConst.Cache.longitude=String.valueOf(longitude);
                    }
                }
            }
        }
    };

    /**
     * The implementer receives refreshFragmentHandler and can post a page index in what to refresh
     * and show that page.
     */
    public interface FragmentToFragment {
        public void goToFragment(Handler handler);
    }
}
