/*
 * Shows a company's organisation one level at a time: a horizontal breadcrumb of names (myList)
 * with a parallel list of ids (titleDepartmentId), and a list that mixes departments and employees
 * of the current level, fetched from the server. Tapping a department row appends it to the
 * breadcrumb and reloads. Tapping a breadcrumb entry trims the path back to that entry and
 * reloads. Dialogs add, edit and delete departments and employees; each request's callback posts a
 * msg.what code to the handler, which shows a toast and refetches the current level. Fields such
 * as strDeptId, isExist, strEmpGender and msGender carry state between dialogs, callbacks and the
 * handler.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckWorkerPhoneInfoBean;
import com.welbeno.smb.http.bean.QueryDepartmentAndWorkerInfosBean;
import com.welbeno.smb.http.bean.QueryDepartmentInfosBean;
import com.welbeno.smb.http.bean.QueryLockInfoBean;
import com.welbeno.smb.http.requst.ReqCheckAddWorkerPhone;
import com.welbeno.smb.http.requst.ReqDeleteWorkerInfos;
import com.welbeno.smb.http.requst.ReqDepartmentAndWorkerInfos;
import com.welbeno.smb.http.requst.ReqPersonInfo;
import com.welbeno.smb.http.requst.ReqQueryAddDepartmentInfos;
import com.welbeno.smb.http.requst.ReqQueryAddWorkerInfos;
import com.welbeno.smb.http.requst.ReqQueryDeleteDepartmentInfos;
import com.welbeno.smb.http.requst.ReqQueryDepartmentInfos;
import com.welbeno.smb.http.requst.ReqUpdateDepartmentInfos;
import com.welbeno.smb.http.requst.ReqUpdateWorkerInfos;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests are built per action and run through call(). Each result comes back through an
 * IfaceCallBack, and the handler field acts on it by message code. Success codes are fixed small
 * numbers. Failure codes are the server's errorCode, so any unhandled code falls to the default
 * branch and becomes tip text.
 */
public class StructureInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv_adddepartment;
    private TextView tv_addworker;
    private LinearLayout ll_content;
    /**
     * Company whose structure is shown, copied from the cache in initView; every request sends it
     * as companyId.
     */
    private String companyId;
    /**
     * Signed-in operator's employee id; add, update and delete requests send it as operateEmpId,
     * and getDepartment uses it to reload the operator's own info.
     */
    private String empId;
    private CustomDialog customDialog;
    private DialogProgress mDialogProgress;//数据请求提示框
    private ListView listView;//部门列表和人员列表
    private String strDepartmentName;
    private String strDepartmentNum;
    private String strCompanyName;
    private String strEmpPhone;
    private String strEmpName;
    private String strEmpId;
    private String strEmpNumber;
    private String strEmpGender;
    private EditText addWorkerPhone, addWorkerName, addWorkerNum;
    private TextView msGender;
    private String authInfo;
    private String headPath;
    private Intent verifyintent;
    /**
     * Id of the level currently shown. It starts as companyId, is set on drill-down and on
     * breadcrumb taps, and becomes "" when the root crumb is tapped. Requests send it only while
     * the breadcrumb holds more than one entry; at the root they send "".
     */
    private String strDeptId;
    /**
     * Starts false, is set by the phone check (message 8 or unSameEmpPhone), and is read when the
     * add-worker request is built.
     */
    private boolean isExist = false;

    private QueryDepartmentInfosBean queryDepartmentInfosBean = null;
    private ReqQueryDepartmentInfos reqQueryDepartmentInfos = null;
    private List<QueryDepartmentInfosBean.DepartmentInfosBean> departmentInfos;
    private List<QueryDepartmentInfosBean.DepartmentInfosBean> showDepartmentInfos = new ArrayList<QueryDepartmentInfosBean.DepartmentInfosBean>();
    private ReqQueryAddDepartmentInfos reqQueryAddDepartmentInfos = null;
    private ReqQueryDeleteDepartmentInfos reqQueryDeleteDepartmentInfos = null;
    private ReqUpdateDepartmentInfos reqUpdateDepartmentInfos = null;
    private QueryLockInfoBean queryLockInfoBean = null;
    private ReqPersonInfo reqPersonInfo = null;
    private CommonAdapter listAdapter;
    /**
     * The two gender labels. Index 0 is the default in the add dialog and the value compared
     * against server gender strings; any other value maps to index 1.
     */
    private String[] strGender = new String[]{"男", "女"};
    private List<String> popWindowlGenderList = new ArrayList();
    private SpinnerPopWindow mSpinerGenderPopWindow;
    /**
     * Reused on each successful worker update: emptied first in message 9, then filled with the
     * comma-joined cached employee numbers.
     */
    private StringBuffer saveEmpNum = new StringBuffer();
    private ReqQueryAddWorkerInfos reqQueryAddWorkerInfos = null;
    /**
     * First read from the launching intent; replaced in message 5 when the operator's auth list is
     * reloaded.
     */
    private ArrayList<String> authInfoList;
    private QueryDepartmentAndWorkerInfosBean queryDepartmentAndWorkerInfosBean = null;
    /**
     * Rows of the level currently shown. The fetch callback replaces the reference, and message 1
     * builds a new list adapter over whatever list is then stored here.
     */
    private List<QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean> departmentAndWorkerInfos = new ArrayList<QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean>();
    /**
     * Department-typed rows collected in message 1; departments is built from their names.
     */
    private List<QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean> tempDepartmentAndWorkerInfos = new ArrayList<QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean>();
    private ReqDepartmentAndWorkerInfos reqDepartmentAndWorkerInfos = null;
    private ReqCheckAddWorkerPhone reqCheckAddWorkerPhone = null;
    private QueryCheckWorkerPhoneInfoBean queryCheckWorkerPhoneInfoBean = null;
    /**
     * Matches returned by the phone check; message 8 fills the add dialog from entry 0.
     */
    private List<QueryCheckWorkerPhoneInfoBean.AllEmpInfosBean> allEmpInfosBeen = new ArrayList<QueryCheckWorkerPhoneInfoBean.AllEmpInfosBean>();
    private String[] departments;
    private ReqUpdateWorkerInfos reqUpdateWorkerInfos = null;
    private ReqDeleteWorkerInfos reqDeleteWorkerInfos = null;
    private String loginName;
    private RecyclerView mRecyclerView;

    private GalleryAdapter mAdapter;
    /**
     * Breadcrumb names shown by GalleryAdapter, which holds this same list. Index 0 is always the
     * company name. Entries change in step with titleDepartmentId so that index i of each refers
     * to the same level.
     */
    private List<String> myList = new ArrayList<String>();
    /**
     * Scratch copies used when trimming the breadcrumb; they are cleared before each use.
     */
    private List<String> tempList = new ArrayList<String>();
    /**
     * Ids parallel to myList; index 0 is companyId. Its size tells requests whether the root (size
     * 1) or a sub-department is shown.
     */
    private List<String> titleDepartmentId = new ArrayList<String>();
    private List<String> tempTitleDepartmentId = new ArrayList<String>();
    private List<QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean> myListDepartmentId = new ArrayList<QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean>();
    /**
     * Breadcrumb position of the current level; set on breadcrumb taps and incremented on
     * drill-down.
     */
    private int currentIndex = 0;
    private String selectedDepartmentName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_departmentinfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras with an "authInfoList" entry, otherwise getExtras() or the
        // cast fails here.
        super.onCreate(savedInstanceState);
        //获取权限列表
        authInfoList = (ArrayList<String>) getIntent().getExtras().get("authInfoList");
        // The cached login name is the default when no preference is stored; message 9 compares it
        // with an edited employee's phone.
        String temp = (String) PreferenceUtils.getValue(StructureInfoActivity.this, "loginName", SMBConst.Cache.loginName);
        loginName = temp;
        // The company name is picked by the index of the company last selected elsewhere, and it
        // becomes breadcrumb entry 0.
        strCompanyName = SMBConst.Cache.strArrCompanyName[SMBConst.Cache.lastSelectedItemPosition];
        // initView must run first: it sets companyId and seeds titleDepartmentId with one entry,
        // and the first fetch in initData reads both.
        initView();
        initData();

    }

    /**
     * First load: with a one-entry breadcrumb the request sends deptId "", so the company's top
     * level is listed.
     */
    private void initData() {
        getDepartmentAndWorkerInfos(companyId, "");
    }

    /**
     * Wires the header buttons, builds the gender popup and seeds the breadcrumb with the company
     * as its only entry.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_adddepartment = (TextView) findViewById(R.id.tv_adddepartment);
        tv_addworker = (TextView) findViewById(R.id.tv_addworker);
        mDialogProgress = new DialogProgress(StructureInfoActivity.this);
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        empId = SMBConst.Cache.lastSelectedEmpId;
        // The first value equals the company id, but requests ignore it until the breadcrumb grows
        // past one entry.
        strDeptId = companyId;
        back.setOnClickListener(this);
        tv_adddepartment.setOnClickListener(this);
        tv_addworker.setOnClickListener(this);
        // The popup and the handler both read popWindowlGenderList, so its order matches
        // strGender: index 0 first, then index 1.
        for (int i = 0; i < strGender.length; i++) {
            popWindowlGenderList.add(strGender[i]);
        }
        mSpinerGenderPopWindow = new SpinnerPopWindow(StructureInfoActivity.this, popWindowlGenderList, genderItemClickListener, "isNotHome");
        listView = (ListView) findViewById(R.id.listView);
        strDepartmentName = strCompanyName;
        // Both breadcrumb lists get their root entry together, keeping them the same length.
        myList.add(strCompanyName);
        titleDepartmentId.add(companyId);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        mAdapter = new GalleryAdapter(this, myList);
        // Handles a breadcrumb tap at position p. For p > 0 it keeps entries 0..p of both lists
        // and drops deeper ones, then reloads that level. Example: [Company, Sales, East] tapped
        // at 1 copies indexes 0 and 1, leaving [Company, Sales] with strDeptId set to Sales' id.
        // Tapping 0 resets both lists to the root entry.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position != 0) {
                    // The lists are rebuilt through the temp copies rather than trimmed in place.
                    // myList must stay the same object because GalleryAdapter holds a reference to
                    // it.
                    tempList.clear();
                    tempTitleDepartmentId.clear();
                    for (int j = 0; j < position + 1; j++) {
                        tempList.add(myList.get(j));
                        tempTitleDepartmentId.add(titleDepartmentId.get(j));
                    }
                    myList.clear();
                    titleDepartmentId.clear();
                    for (int i = 0; i < tempList.size(); i++) {
                        myList.add(tempList.get(i));
                        titleDepartmentId.add(tempTitleDepartmentId.get(i));
                    }
                    // Read after the rebuild, so position p is now the last entry.
                    strDeptId = titleDepartmentId.get(position);
                } else {
                    myList.clear();
                    titleDepartmentId.clear();
                    myList.add(strCompanyName);
                    titleDepartmentId.add(companyId);
                    // At the root the deptId is "", and getDepartmentAndWorkerInfos sends ""
                    // anyway because the breadcrumb has one entry.
                    strDeptId = "";
                }
                currentIndex = position;
                // Redraws the breadcrumb so arrows and colours follow the new last entry before
                // the reload finishes.
                mAdapter.notifyDataSetChanged();
                getDepartmentAndWorkerInfos(companyId, strDeptId);


            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Renders the breadcrumb from the list passed in, which is the activity's myList itself.
     * Changes to myList appear after notifyDataSetChanged, and taps go to the listener set through
     * setOnItemClickListener.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<String> mDatas;
        private OnItemClickListener mOnItemClickListener;

        GalleryAdapter(Context context, List<String> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        /**
         * Must be set before any item is bound and tapped, because onBindViewHolder's click
         * handler calls the listener without a null check.
         */
        void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView arrowView;
            LinearLayout backgroundLayout;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            viewHolder.titleView.setText(mDatas.get(i));
            // The listener captures the index i from this bind. The adapter is refreshed with
            // notifyDataSetChanged after every breadcrumb change, so the index matches the current
            // list.
            viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(view, i);
                }
            });
            // With several entries, the last one is the current level: no arrow and the default
            // colour. Earlier entries show an arrow and the selected colour. A single root entry
            // shows no arrow but keeps the selected colour.
            if (getItemCount() != 1) {
                if (i == getItemCount() - 1) {
                    viewHolder.arrowView.setVisibility(View.GONE);
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.colorSeekBarDefault));
                } else {
                    viewHolder.arrowView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                }
            } else {
                viewHolder.arrowView.setVisibility(View.GONE);
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.activity_recycler_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            holder.titleView = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            holder.arrowView = (TextView) view.findViewById(R.id.tv_arrow);
            holder.backgroundLayout = (LinearLayout) view.findViewById(R.id.ll_background);
            return holder;
        }
    }

    /**
     * Breadcrumb click callback; i is the tapped entry's index in myList.
     */
    interface OnItemClickListener {
        void onClick(View view, int i);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Rows exist for the level. A fresh CommonAdapter is built over
                // departmentAndWorkerInfos and bound to the list.
                case 1:
                    // Department rows are recognised by the type label "部门"; every other type is
                    // treated as an employee.
                    for (int i = 0; i < departmentAndWorkerInfos.size(); i++) {
                        if ("部门".equals(departmentAndWorkerInfos.get(i).getEdType())) {
                            tempDepartmentAndWorkerInfos.add(departmentAndWorkerInfos.get(i));
                        }
                    }
                    listAdapter = new CommonAdapter<QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean>(StructureInfoActivity.this, departmentAndWorkerInfos, R.layout.worker_item) {
                        @Override
                        public void convert(final app.attendance.adapter.list.ViewHolder holder, final QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean departmentAndWorkerInfosBean, final int position) {
                            // Department row: the name is followed by the member count in
                            // parentheses, for example "Sales(12)". It shows a drill-down arrow
                            // and hides the avatar and the second text line.
                            if ("部门".equals(departmentAndWorkerInfos.get(position).getEdType())) {
                                Logger.logGlobal("################数据类型：" + departmentAndWorkerInfos.get(position).getEdType());
                                holder.setText(R.id.em_num, departmentAndWorkerInfosBean.getEdName() + "(" + departmentAndWorkerInfosBean.getEmpCount() + ")");
                                holder.getView(R.id.imageArrow).setVisibility(View.VISIBLE);
                                holder.getView(R.id.imageHead).setVisibility(View.GONE);
                                holder.getView(R.id.em_name).setVisibility(View.GONE);
                            } else {
                                Logger.logGlobal("################数据类型：" + departmentAndWorkerInfos.get(position).getEdType());
                                holder.setText(R.id.em_num, departmentAndWorkerInfosBean.getEdName());
                                holder.setText(R.id.em_name, departmentAndWorkerInfosBean.getPhone());
                                holder.getView(R.id.imageArrow).setVisibility(View.GONE);
                                holder.getView(R.id.imageHead).setVisibility(View.VISIBLE);
                                holder.getView(R.id.em_name).setVisibility(View.VISIBLE);
                                headPath = departmentAndWorkerInfosBean.getHeadImg();
                                // Only an exactly empty headImg shows the initial badge, which
                                // holds the first character of the name, so the name must be
                                // non-empty there. A null headImg goes to the image loader branch.
                                if ("".equals(headPath)) {
                                    holder.getView(R.id.item_lastname).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.headbg).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.headImg).setVisibility(View.GONE);
                                    holder.setText(R.id.item_lastname, departmentAndWorkerInfosBean.getEdName().substring(0, 1));
                                } else {
                                    holder.getView(R.id.item_lastname).setVisibility(View.GONE);
                                    holder.getView(R.id.headbg).setVisibility(View.GONE);
                                    holder.getView(R.id.headImg).setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(headPath, (ImageView) holder.getView(R.id.headImg));
                                }
                            }
                            // Rebuilt from the collected department rows each time a row is bound.
                            departments = new String[tempDepartmentAndWorkerInfos.size()];
                            for (int j = 0; j < tempDepartmentAndWorkerInfos.size(); j++) {
                                departments[j] = tempDepartmentAndWorkerInfos.get(j).getEdName();
                            }
                            // Only department rows get a click handler on the row body; employee
                            // rows do nothing when tapped.
                            if ("部门".equals(departmentAndWorkerInfos.get(position).getEdType())) {
                                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Drill-down order matters. Both breadcrumb lists get the
                                        // department, keeping them parallel. The breadcrumb
                                        // scrolls to its new last entry. The old rows are cleared
                                        // and the list notified so they vanish before the new
                                        // level arrives.
                                        if (isNetworkUseful()) {
                                            strDepartmentName = departmentAndWorkerInfos.get(position).getEdName();
                                            strDeptId = departmentAndWorkerInfos.get(position).getEdId();
                                            titleDepartmentId.add(departmentAndWorkerInfos.get(position).getEdId());
                                            myList.add(departmentAndWorkerInfos.get(position).getEdName());
                                            currentIndex++;
                                            mAdapter.notifyDataSetChanged();
                                            smoothMoveToPosition(mRecyclerView, mAdapter.getItemCount() - 1);
                                            departmentAndWorkerInfos.clear();
                                            listAdapter.notifyDataSetChanged();
                                            getDepartmentAndWorkerInfos(companyId, strDeptId);
                                        } else {
                                            showConnectionDialog("");
                                        }
                                    }
                                });
                            }
                            // The edit button opens the department or employee dialog by row type.
                            // Employees receive strDepartmentName, the name of the level currently
                            // shown.
                            holder.setOnClickListener(R.id.btnUpdate, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("部门".equals(departmentAndWorkerInfos.get(position).getEdType())) {
                                        updateDepartment(departmentAndWorkerInfos.get(position).getEdNumber(), departmentAndWorkerInfos.get(position).getEdName(), departmentAndWorkerInfos.get(position).getEdId());
                                        Logger.logGlobal("################更新的部门编号：" + departmentAndWorkerInfos.get(position).getEdNumber());
                                    } else {
                                        updateWorker(departmentAndWorkerInfos.get(position).getEdName(), departmentAndWorkerInfos.get(position).getGender(), strDepartmentName, departmentAndWorkerInfos.get(position).getPhone(), departmentAndWorkerInfos.get(position).getEdNumber(), departmentAndWorkerInfos.get(position).getEdId(), position);
                                    }
                                }
                            });
                            // The delete button picks the department or employee confirmation by
                            // row type. Employee deletes pass the deptId from the last fetch
                            // response, not strDeptId.
                            holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("部门".equals(departmentAndWorkerInfos.get(position).getEdType())) {
                                        deleteDepartment(departmentAndWorkerInfos.get(position).getEdName(), departmentAndWorkerInfos.get(position).getEdId());
                                    } else {
                                        deleteWorker(departmentAndWorkerInfos.get(position).getEdName(), departmentAndWorkerInfos.get(position).getEdId(), queryDepartmentAndWorkerInfosBean.getDeptId());
                                    }
                                    // The row's convert view is cast to SwipeMenuLayout, so the
                                    // worker_item layout must have that as its root; the swipe
                                    // menu closes once the dialog is opened.
                                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getConvertView();
                                    swipeMenuLayout.quickClose();
                                }
                            });
                        }
                    };
                    listView.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    break;
                // Department (2) or employee (7) added; the current level is reloaded so the new
                // entry and counts appear.
                case 2:
                case 7:
                    showToast("添加成功");
                    getDepartmentAndWorkerInfos(companyId, strDeptId);
                    break;
                // No rows for the level: the list adapter is removed, which leaves the list blank.
                case 3:
                    listView.setAdapter(null);
                    break;
                // After a department update the operator's own info is reloaded; that answer
                // arrives as message 5 or 6, and message 5 then refreshes the list.
                case 4:
                    showTip("更新成功");
                    getDepartment(SMBConst.Cache.lastSelectedCompanyId, SMBConst.Cache.lastSelectedEmpId);
                    break;
                // authInfo is non-null here because message 5 is sent only when it is non-null.
                case 5:
                    //获取权限列表
                    if (authInfo.length() > 0) {
                        // A comma list becomes the new permission list; for example "a,b,c" gives
                        // [a, b, c]. An empty string keeps the previous list.
                        String[] st = authInfo.split(",");
                        authInfoList = new ArrayList<String>();
                        for (int i = 0; i < st.length; i++) {
                            authInfoList.add(i, st[i]);
                        }
                    }
                    getDepartmentAndWorkerInfos(companyId, strDeptId);
                    break;
                // Sent when the reloaded operator info has no auth list; the list is not refreshed
                // in that case.
                case 6:
                    showToast("服务器开小差了，请稍后重试。");
                    break;
                // The phone already belongs to someone the server knows.
                case 8:
                    // isExist is sent with the add-worker request. It is true only for a match.
                    isExist = allEmpInfosBeen.size() > 0;
                    if (allEmpInfosBeen.size() > 0) {
                        // The first match fills name, number and gender. Any gender other than "男"
                        // selects entry 1.
                        addWorkerName.setText(allEmpInfosBeen.get(0).getEmpName());
                        addWorkerNum.setText(allEmpInfosBeen.get(0).getEmpNumber());
                        if ("男".equals(allEmpInfosBeen.get(0).getGender())) {
                            msGender.setText(popWindowlGenderList.get(0));
                            strEmpGender = popWindowlGenderList.get(0);
                        } else {
                            msGender.setText(popWindowlGenderList.get(1));
                            strEmpGender = popWindowlGenderList.get(1);
                        }
                        // The fields lock so the existing person's details go out unchanged.
                        // Typing a new phone unlocks them again in afterTextChanged.
                        addWorkerName.setEnabled(false);
                        addWorkerNum.setEnabled(false);
                        msGender.setEnabled(false);
                    }
                    break;
                // Employee update accepted.
                case 9:
                    showToast("更新成功");
                    // The buffer is emptied first so the rebuilt string does not carry numbers
                    // from a previous update.
                    saveEmpNum.setLength(0);
                    // When the edited phone is the signed-in user's, the cached employee number
                    // for the chosen company changes too. This runs only after the server has
                    // accepted the update.
                    if (loginName.equals(strEmpPhone)) {
                        SMBConst.Cache.lastSelectedEmpNumber = strEmpNumber;
                        SMBConst.Cache.empNumber[SMBConst.Cache.lastSelectedItemPosition] = strEmpNumber;
                        // Every cached number is joined with a trailing comma; for example ["001",
                        // "A7"] gives "001,A7,".
                        for (int j = 0; j < SMBConst.Cache.empNumber.length; j++) {
                            saveEmpNum.append(SMBConst.Cache.empNumber[j] + ",");
                        }
                        SMBConst.Cache.saveEmpNum = saveEmpNum.toString();
                    }
                    getDepartmentAndWorkerInfos(companyId, strDeptId);
                    break;
                // Shared by department and employee deletes; both reload the current level.
                case 10:
                    showToast("删除成功");
                    getDepartmentAndWorkerInfos(companyId, strDeptId);
                    break;
                // The phone is unused, so the add dialog returns to free entry with blank fields.
                case Constant.ErrorCode.unSameEmpPhone:
                    // the phone number is not registered yet
                    isExist = false;
                    addWorkerName.setEnabled(true);
                    addWorkerNum.setEnabled(true);
                    addWorkerName.setText("");
                    addWorkerNum.setText("");
                    msGender.setEnabled(true);
                    break;
                // Any other code, mostly server error codes passed through responseFail, is turned
                // into text by Constant.ErrorCode and shown as a long toast.
                default:
                    String msgString = Constant.ErrorCode.transferKqErrorCode(msg.what);
                    showTip(msgString);
                    break;
            }
        }
    };

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };

    /**
     * Opens the add-department dialog for the level currently shown. This listener does not
     * dismiss the dialog; the success callback dismisses customDialog if it is still showing.
     */
    private void addDepartment() {
        View view = View.inflate(StructureInfoActivity.this, R.layout.dialog_adddepartment, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(StructureInfoActivity.this, R.layout.dialog_logintitle);
        ll_content = (LinearLayout) view.findViewById(R.id.content);
        // Tapping blank space in the dialog moves focus to the container and hides the soft
        // keyboard.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        builder.setTitle("添加");
        builder.setContentView(view);

        builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkUseful()) {
                    // The name is read and trimmed when the button is pressed and stored in
                    // strDepartmentName, which checkAddDepartmentInfos then validates.
                    strDepartmentName = ((EditText) view.findViewById(R.id.et_departmentname)).getText().toString().trim();
                    if (checkAddDepartmentInfos()) {
                        startAddDepartment(strDepartmentName);
                    }
                } else {
                    showConnectionDialog("");
                    return;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Adds a department under the level being shown, reported as message 2 on success.
     */
    public void startAddDepartment(String strDepartmentName) {
        reqQueryAddDepartmentInfos = new ReqQueryAddDepartmentInfos(new getQueryAddDepartmentInfosCallBack());
        reqQueryAddDepartmentInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqQueryAddDepartmentInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        // Below the root the parent is strDeptId; at the root "" is sent, so the department is
        // created at company level.
        if (titleDepartmentId.size() != 1) {
            reqQueryAddDepartmentInfos.setParam(Constant.HttpInterfaceParmter.deptId, strDeptId);
        } else {
            reqQueryAddDepartmentInfos.setParam(Constant.HttpInterfaceParmter.deptId, "");
        }
        reqQueryAddDepartmentInfos.setParam(Constant.HttpInterfaceParmter.deptName, strDepartmentName);
        reqQueryAddDepartmentInfos.call();
    }

    /**
     * Rejects a null or blank name with a tip and no request.
     */
    private boolean checkAddDepartmentInfos() {
        if (strDepartmentName == null || strDepartmentName.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.departmentName_no_null));
            return false;
        }
        return true;
    }

    /**
     * Opens the add-employee dialog. The phone field drives a server lookup on every edit (see
     * EditTextChangedListener), which can prefill and lock the other fields.
     */
    private void addWorker() {
        View view = View.inflate(StructureInfoActivity.this, R.layout.dialog_addworker, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(StructureInfoActivity.this, R.layout.dialog_logintitle);
        ll_content = (LinearLayout) view.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        builder.setTitle("登录");
        addWorkerPhone = (EditText) view.findViewById(R.id.et_phone);
        // Each change to the phone field fires a new lookup request.
        addWorkerPhone.addTextChangedListener(new EditTextChangedListener());
        addWorkerName = (EditText) view.findViewById(R.id.et_name);
        addWorkerNum = (EditText) view.findViewById(R.id.et_workerNum);
        msGender = (TextView) view.findViewById(R.id.spinner_gender);
        // The gender shows index 0 and strEmpGender is set to match, so an untouched selector
        // still passes validation.
        msGender.setText(strGender[0]);
        strEmpGender = "男";
        msGender.setOnClickListener(clickListener);
        builder.setContentView(view);

        builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkUseful()) {

                    // Values are read when the button is pressed. The gender comes from
                    // strEmpGender, which the popup or the phone lookup set.
                    strEmpPhone = addWorkerPhone.getText().toString().trim();
                    strEmpName = addWorkerName.getText().toString().trim();
                    strEmpNumber = addWorkerNum.getText().toString().trim();
                    if (checkAddWorkerInfos()) {
                        startAddWorker(strEmpName, strEmpNumber, strEmpPhone, strEmpGender);
                    }
                } else {
                    showConnectionDialog("");
                    return;
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * The first empty field in the order name, gender, phone, number gets a tip, and no request is
     * sent.
     */
    private boolean checkAddWorkerInfos() {
        if (strEmpName == null || strEmpName.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.name_no_null));
            return false;
        } else if (strEmpGender == null || strEmpGender.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.gender_no_null));
            return false;
        } else if (strEmpPhone == null || strEmpPhone.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.workerPhone_no_null));
            return false;
        } else if (strEmpNumber == null || strEmpNumber.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.number_not_null));
            return false;
        }
        return true;
    }

    /**
     * Adds the employee to the level being shown, with isExist telling the server whether the
     * phone matched someone. Success arrives as message 7.
     */
    private void startAddWorker(String strEmpName, String strEmpNumber, String strEmpPhone, String strEmpGender) {
        reqQueryAddWorkerInfos = new ReqQueryAddWorkerInfos(new getQueryAddWorkerInfosCallBack());
        reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.empNumber, strEmpNumber);
        reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.empName, strEmpName);
        reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.gender, strEmpGender);
        reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.phone, strEmpPhone);
        // The same root rule applies as for departments: "" at company level, otherwise strDeptId.
        if (titleDepartmentId.size() != 1) {
            reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.deptId, strDeptId);
        } else {
            reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.deptId, "");
        }
        reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.exist, isExist);
        reqQueryAddWorkerInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqQueryAddWorkerInfos.call();

    }

    /**
     * Confirmation dialog; the request is sent only after the user confirms and the network check
     * passes.
     */
    private void deleteDepartment(final String name, final String id) {
        View view = View.inflate(StructureInfoActivity.this, R.layout.dialog_deleteworker, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(StructureInfoActivity.this, R.layout.dialog_logintitle);
        builder.setTitle("登录");
        builder.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_delete)).setText("您确定要删除的部门是：\n\n" + name);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the network check, so it closes on either
                // outcome.
                dialog.dismiss();
                if (isNetworkUseful()) {

                    deleteDepartmentInfo(id, name);
                } else {
                    showConnectionDialog("");
                    return;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Deletes by id; success arrives as message 10 and failure as the server's error code.
     */
    public void deleteDepartmentInfo(String deptId, String deptName) {
        reqQueryDeleteDepartmentInfos = new ReqQueryDeleteDepartmentInfos(new getQueryDeleteDepartmentInfosCallBack());
        reqQueryDeleteDepartmentInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqQueryDeleteDepartmentInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqQueryDeleteDepartmentInfos.setParam(Constant.HttpInterfaceParmter.deptId, deptId);
        reqQueryDeleteDepartmentInfos.call();
    }

    /**
     * Edit dialog prefilled with the current number and name, cursor at the end of the name. The
     * name must be non-null because its length sets the cursor.
     */
    private void updateDepartment(String number, String name, final String id) {
        View view = View.inflate(StructureInfoActivity.this, R.layout.dialog_updatedepartment, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(StructureInfoActivity.this, R.layout.dialog_logintitle);
        builder.setTitle("修改");
        ((EditText) view.findViewById(R.id.et_departmentnum)).setText(number);
        ll_content = (LinearLayout) view.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        ((EditText) view.findViewById(R.id.et_departmentname)).setText(name);
        ((EditText) view.findViewById(R.id.et_departmentname)).setSelection(name.length());
        builder.setContentView(view);

        builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkUseful()) {

                    // Number and name are read again when the button is pressed, so the user's
                    // edits are what gets sent.
                    strDepartmentNum = ((EditText) view.findViewById(R.id.et_departmentnum)).getText().toString().trim();
                    strDepartmentName = ((EditText) view.findViewById(R.id.et_departmentname)).getText().toString().trim();


                    if (checkUpdateDepartmentInfos()) {
                        // The name shown when the dialog opened goes along as the old name, next
                        // to the new one.
                        updateDepartmentInfo(strDepartmentNum, strDepartmentName, name, id);
                    }
                } else {
                    showConnectionDialog("");
                    return;
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Sends the new number and name together with the previous name; success arrives as message 4.
     */
    public void updateDepartmentInfo(String strDepartmentNum, String strDepartmentName, String oldDeptName, String deptId) {
        reqUpdateDepartmentInfos = new ReqUpdateDepartmentInfos(new getUpdateDepartmentInfosCallBack());
        reqUpdateDepartmentInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqUpdateDepartmentInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqUpdateDepartmentInfos.setParam(Constant.HttpInterfaceParmter.deptNumber, strDepartmentNum);
        reqUpdateDepartmentInfos.setParam(Constant.HttpInterfaceParmter.deptId, deptId);
        reqUpdateDepartmentInfos.setParam(Constant.HttpInterfaceParmter.deptName, strDepartmentName);
        reqUpdateDepartmentInfos.setParam(Constant.HttpInterfaceParmter.oldDeptName, oldDeptName);
        reqUpdateDepartmentInfos.call();
    }

    /**
     * Only the name is required; a blank department number passes.
     */
    private boolean checkUpdateDepartmentInfos() {
        if (strDepartmentName == null || strDepartmentName.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.departmentName_no_null));
            return false;
        }
        return true;
    }

    /**
     * The strDeptId parameter shadows the field; it holds the deptId of the last fetch response,
     * passed by the row's delete button.
     */
    private void deleteWorker(String name, final String id, String strDeptId) {
        View view = View.inflate(StructureInfoActivity.this, R.layout.dialog_deleteworker, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(StructureInfoActivity.this, R.layout.dialog_logintitle);
        builder.setTitle("登录");
        builder.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_delete)).setText("您确定要删除的员工是：\n\n" + name);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first, whether or not the network is available.
                dialog.dismiss();
                if (isNetworkUseful()) {

                    deleteWorkerInfo(id, strDeptId);
                } else {
                    showConnectionDialog("");
                    return;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the progress dialog, which the delete callback dismisses on success or failure.
     */
    public void deleteWorkerInfo(String empid, String strDeptId) {
        mDialogProgress.show();
        reqDeleteWorkerInfos = new ReqDeleteWorkerInfos(new getDeleteWorkerInfosCallBack());
        reqDeleteWorkerInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqDeleteWorkerInfos.setParam(Constant.HttpInterfaceParmter.empId, empid);
        // Even with a deptId passed in, "" is sent while the breadcrumb shows only the root.
        if (titleDepartmentId.size() != 1) {
            reqDeleteWorkerInfos.setParam(Constant.HttpInterfaceParmter.deptId, strDeptId);
        } else {
            reqDeleteWorkerInfos.setParam(Constant.HttpInterfaceParmter.deptId, "");
        }
        reqDeleteWorkerInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqDeleteWorkerInfos.call();
    }

    /**
     * Edit dialog prefilled from the tapped row, including the employee id, which is read back
     * from its field when the button is pressed.
     */
    private void updateWorker(String empName, String gender, String departmentName, String phone, String number, String id, int position) {
        View view = View.inflate(StructureInfoActivity.this, R.layout.dialog_updateworker, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(StructureInfoActivity.this, R.layout.dialog_logintitle);
        ll_content = (LinearLayout) view.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        builder.setTitle("登录");
        builder.setContentView(view);
        ((EditText) view.findViewById(R.id.et_name)).setText(empName);
        ((EditText) view.findViewById(R.id.et_name)).setSelection(empName.length());
        // msGender now points at this dialog's selector, so the shared gender popup writes into
        // this dialog.
        msGender = (TextView) view.findViewById(R.id.spinner_gender);
        msGender.setOnClickListener(clickListener);
        // Only "男" selects index 0; any other value, including null, shows and stores "女".
        if ("男".equals(gender)) {
            msGender.setText(strGender[0]);
            strEmpGender = "男";
        } else {
            msGender.setText(strGender[1]);
            strEmpGender = "女";
        }
        ((EditText) view.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) view.findViewById(R.id.et_workerNum)).setText(number);
        ((EditText) view.findViewById(R.id.et_workerid)).setText(id);
        builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (isNetworkUseful()) {
                    // All text fields are re-read and trimmed when the button is pressed; gender
                    // comes from strEmpGender.
                    strEmpName = ((EditText) view.findViewById(R.id.et_name)).getText().toString().trim();
                    strEmpPhone = ((EditText) view.findViewById(R.id.et_phone)).getText().toString().trim();
                    strEmpNumber = ((EditText) view.findViewById(R.id.et_workerNum)).getText().toString().trim();
                    strEmpId = ((EditText) view.findViewById(R.id.et_workerid)).getText().toString().trim();
                    if (checkUpdateWorkerInfos()) {
                        // The strEmp* fields keep these values after sending; message 9 compares
                        // strEmpPhone with loginName and copies strEmpNumber into the cache.
                        updateWorkerInfo(strEmpName, strEmpGender, strEmpPhone, strEmpNumber, strEmpId);
                    }
                } else {
                    showConnectionDialog("");
                    return;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Check order differs from the add dialog: name, number, gender, phone. The first empty one is
     * reported.
     */
    private boolean checkUpdateWorkerInfos() {
        if (strEmpName == null || strEmpName.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.name_no_null));
            return false;
        } else if (strEmpNumber == null || strEmpNumber.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.workerNum_no_null));
            return false;
        } else if (strEmpGender == null || strEmpGender.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.gender_no_null));
            return false;
        } else if (strEmpPhone == null || strEmpPhone.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.workerPhone_no_null));
            return false;
        }
        return true;
    }

    /**
     * Sends the employee's fields keyed by its id; success arrives as message 9.
     */
    public void updateWorkerInfo(String empName, String gender, String phone, String number, String id) {
        reqUpdateWorkerInfos = new ReqUpdateWorkerInfos(new getUpdateWorkerInfosCallBack());
        reqUpdateWorkerInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqUpdateWorkerInfos.setParam(Constant.HttpInterfaceParmter.empNumber, number);
        reqUpdateWorkerInfos.setParam(Constant.HttpInterfaceParmter.empName, empName);
        reqUpdateWorkerInfos.setParam(Constant.HttpInterfaceParmter.gender, gender);
        reqUpdateWorkerInfos.setParam(Constant.HttpInterfaceParmter.phone, phone);
        reqUpdateWorkerInfos.setParam(Constant.HttpInterfaceParmter.empId, id);
        reqUpdateWorkerInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqUpdateWorkerInfos.call();
    }

    /**
     * The add-department dialog is closed only on success, so a failed add leaves the input in
     * place next to the error tip.
     */
    class getQueryAddDepartmentInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            // customDialog holds the most recently opened edit or add dialog; it is non-null here
            // because the request is made from one.
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }

    }

    /**
     * Department delete success shares message 10 with employee delete.
     */
    class getQueryDeleteDepartmentInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            Message msg = new Message();
            msg.what = 10;
            handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }

    }

    /**
     * Closes the edit dialog on success only; the result is then handled as message 4.
     */
    class getUpdateDepartmentInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Success closes the edit dialog and posts 9. Failure leaves the dialog open and forwards the
     * error code.
     */
    class getUpdateWorkerInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 9;
            handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * The progress dialog shown by deleteWorkerInfo is dismissed on both paths before the message
     * is posted.
     */
    class getDeleteWorkerInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = 10;
            handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reloads the operator's own info for this company; only its auth list is used, in the
     * callback.
     */
    private void getDepartment(String companyId, String empId) {
        reqPersonInfo = new ReqPersonInfo(new getQueryDepartmentCallBack());
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId, empId);

        reqPersonInfo.call();
    }

    class getQueryDepartmentCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            // A null auth list becomes message 6, a non-null one message 5, which rebuilds
            // authInfoList and refreshes the list.
            queryLockInfoBean = reqPersonInfo.getQueryLockInfoBean();
            authInfo = queryLockInfoBean.getAuthList();
            Message msg = new Message();
            if (authInfo != null) {
                msg.what = 5;
            } else {
                msg.what = 6;
            }
            handler.sendMessage(msg);

        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Add-employee success closes progress and dialog and posts 7. Failure keeps the dialog open.
     */
    class getQueryAddWorkerInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Fetches the rows of one level and shows progress until the callback or onPause dismisses it.
     * deptId is sent only while the breadcrumb is deeper than the root; otherwise "" requests the
     * top level.
     */
    public void getDepartmentAndWorkerInfos(String companyId, String deptId) {
        mDialogProgress.show();
        reqDepartmentAndWorkerInfos = new ReqDepartmentAndWorkerInfos(new getDepartmentAndWorkerInfosCallBack());
        reqDepartmentAndWorkerInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        if (titleDepartmentId.size() != 1) {
            reqDepartmentAndWorkerInfos.setParam(Constant.HttpInterfaceParmter.deptId, deptId);
        } else {
            reqDepartmentAndWorkerInfos.setParam(Constant.HttpInterfaceParmter.deptId, "");
        }
        reqDepartmentAndWorkerInfos.call();
    }

    /**
     * Turns the fetch result into message 1 (rows present) or 3 (null or empty list); failures
     * forward the error code.
     */
    class getDepartmentAndWorkerInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            // The stored list reference is replaced here, before the message is handled, so the
            // adapter built in message 1 wraps the new list.
            queryDepartmentAndWorkerInfosBean = reqDepartmentAndWorkerInfos.getQueryDepartmentAndWorkerInfosBean();
            departmentAndWorkerInfos = queryDepartmentAndWorkerInfosBean.getAllGroupInfo();
            showDepartmentInfos.clear();
            Message msg = new Message();
            if (departmentAndWorkerInfos != null && departmentAndWorkerInfos.size() > 0) {
                msg.what = 1;
            } else {
                msg.what = 3;
            }
            handler.sendMessage(msg);

        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }

    }

    /**
     * Opens the gender popup under msGender, passing the list and the item count 2 to
     * setSpinnerHeight.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.spinner_gender:
                    setSpinnerHeight(mSpinerGenderPopWindow, msGender, popWindowlGenderList, 2);
                    break;
            }
        }
    };

    /**
     * A picked gender updates both the label in whichever dialog msGender points at and
     * strEmpGender, which validation and requests read.
     */
    private AdapterView.OnItemClickListener genderItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            mSpinerGenderPopWindow.dismiss();
            msGender.setText(popWindowlGenderList.get(pos));
            strEmpGender = popWindowlGenderList.get(pos);
        }
    };

    /**
     * Long toast on the application context, so it still shows after a dialog closes.
     */
    private void showTip(String tip) {
        Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the progress dialog when the activity pauses; callbacks arriving later check
        // isShowing before dismissing.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Header buttons: back closes the screen, the other two open the add dialogs for the level
     * shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_adddepartment:
                addDepartment();
                break;
            case R.id.tv_addworker:
                addWorker();
                break;
        }
    }

    /**
     * Runs a phone lookup after each edit of the add dialog's phone field. The newest request is
     * stored in reqCheckAddWorkerPhone so older replies can be told apart.
     */
    class EditTextChangedListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The fields unlock first; the lookup result may lock them again through message 8.
            addWorkerName.setEnabled(true);
            addWorkerNum.setEnabled(true);
            msGender.setEnabled(true);
            getQueryPhoneInfosBeanCallBack phoneCallBack = new getQueryPhoneInfosBeanCallBack();
            reqCheckAddWorkerPhone = new ReqCheckAddWorkerPhone(phoneCallBack);
            // The callback keeps its own request before call(), so it can compare it with
            // reqCheckAddWorkerPhone when the reply arrives.
            phoneCallBack.request = reqCheckAddWorkerPhone;
            reqCheckAddWorkerPhone.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
            // The Editable itself is passed as the phone value, and each keystroke sends its own
            // request.
            reqCheckAddWorkerPhone.setParam(Constant.HttpInterfaceParmter.phone, s);
            reqCheckAddWorkerPhone.call();

        }
    }

    /**
     * Handles one phone-lookup reply. request is the lookup this callback was created for.
     */
    class getQueryPhoneInfosBeanCallBack implements HttpPost.IfaceCallBack {
        ReqCheckAddWorkerPhone request;

        @Override
        public void response() {
            // Only the answer for the newest number typed is applied.
            if (request != reqCheckAddWorkerPhone) {
                return;
            }
            // The match list replaces allEmpInfosBeen. A null list posts no message and leaves the
            // fields as afterTextChanged set them.
            queryCheckWorkerPhoneInfoBean = request.getQueryCheckWorkerPhoneInfoBean();
            allEmpInfosBeen = queryCheckWorkerPhoneInfoBean.getAllEmpInfo();
            if (allEmpInfosBeen != null) {
                Message msg = new Message();
                msg.what = 8;
                handler.sendMessage(msg);
            }

        }

        /**
         * A stale failure is dropped too. The latest failure reaches the handler by its code;
         * unSameEmpPhone clears and unlocks the fields.
         */
        @Override
        public void responseFail(int errorCode, String errorMessage) {
            /**
             * 处理异常请求
             */
            if (request != reqCheckAddWorkerPhone) {
                return;
            }
            Message msg = new Message();
            msg.what = errorCode;
            handler.sendMessage(msg);
        }
    }

    //指定位置跳转
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // The target is compared with the visible range. For example, first 2, last 5 and target 7
        // takes the last branch; target 4 takes the middle one.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Offset 4 - 2 = 2 is used only if a child exists at that index among the attached
            // children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // These record the target when it lies past the last visible item.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    private boolean mShouldScroll;
    private int mToPosition;
}
