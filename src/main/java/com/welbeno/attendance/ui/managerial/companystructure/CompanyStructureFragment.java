/*
 * Shows a company's departments and employees one level at a time. A horizontal breadcrumb bar
 * shows the path from the company root down to the open department, and dialogs let the user add,
 * edit and delete departments and employees. The crumb labels in myList and the matching ids in
 * titleDepartmentId are kept as parallel lists: drilling into a department appends to both, and
 * tapping a crumb or going back cuts both back and reloads. Apart from the phone lookup, each
 * request shows the progress dialog and calls CompanyStructureViewModel. Observers set up in
 * initData turn the replies into integer codes, and resultHandler hides the progress dialog and
 * acts on each code. The company and user ids come from the activity-scoped HomeViewModel before
 * the first list load.
 */
package com.welbeno.attendance.ui.managerial.companystructure;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.SpinnerPopWindow;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import app.attendance.errors.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the two add buttons itself through onClick; every other click listener is an inner or
 * anonymous class.
 */
public class CompanyStructureFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The dialog opened most recently by any add or edit method; each of them overwrites it. The
     * validation checks anchor their snackbars inside it, and success codes -1 and -5 dismiss it.
     */
    public CustomDialog customDialog;
    public GalleryAdapter mGalleryAdapter;
    public RecyclerView departmentNavigationBar;//公司架构导航栏
    public TextView tv_worker, tv_department;
    public ListView mListView;
    //当前公司ID
    public String companyId;
    //当前公司名称
    public String strCompanyName;
    //当前部门
    public String strDepartmentName, strDeptId;
    /**
     * Last successful department-and-worker reply; its department id is what the delete-worker
     * path receives.
     */
    public ResponseData mResponseData;
    /**
     * Filled from the getDepartment reply; when it is null the handler gets -7 instead of -6, so
     * the list is not reloaded.
     */
    public String authInfo;
    /**
     * Set by smoothMoveToPosition when the target crumb lies past the last visible one.
     */
    public boolean mShouldScroll;
    public int mToPosition;
    public CompanyStructureViewModel companyStructureViewModel;
    //对话框内容布局，点击时收起软键盘
    public LinearLayout ll_content;
    /**
     * Rows of the open department. The list-load observer replaces this field with the list from
     * each successful reply, and the row click handlers read it by position, so they act on
     * whatever the latest load returned.
     */
    public List<ResponseData.DepartmentAndWorkerInfosBean> departmentAndWorkerInfo = new ArrayList<>();
    /**
     * Department rows copied out of departmentAndWorkerInfo by handler code -3; departmentArr is
     * rebuilt from it on each row bind.
     */
    public List<ResponseData.DepartmentAndWorkerInfosBean> tempDepartmentAndWorkerInfo = new ArrayList<>();
    public String[] departmentArr;
    public EditText et_add_phone, et_add_name, et_add_num;
    public TextView tv_add_gender;
    /**
     * Index 0 is the gender preselected when the add-worker dialog opens; index 1 is used by the
     * edit dialog for any gender that is not the first.
     */
    public String[] addGenderArr = {"男", "女"};
    public List<String> popWindowGenderList = new ArrayList<>();
    /**
     * Values read from the open dialog when its positive button is pressed, then checked by the
     * validation methods before anything is sent.
     */
    public String addWorkerGender, addDepartmentName, addWorkerPhone, addWorkerName, addWorkerNum, addDepartmentNumber;
    /**
     * True when the phone lookup returned at least one employee. It is reset each time the
     * add-worker dialog opens and by code 1907, and it is passed to uploadAddWorker.
     */
    public boolean isExist;
    /**
     * Id of the signed-in employee from the company data, sent with each change request;
     * deleteWorker has a parameter of the same name that shadows it.
     */
    public String empId;
    public String headPath;
    public CommonAdapter<ResponseData.DepartmentAndWorkerInfosBean> mCommonAdapter;

    /**
     * Reuses the add-worker layout as a one-field dialog: the phone field becomes the department
     * name with plain text input, and the name, number and gender rows are hidden. The new
     * department is created under strDeptId, the department now open.
     */
    private void addDepartment() {
        final View viewServer = View.inflate(getContext(), R.layout.dialog_companystructure_addworker, null);
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("添加部门");
        ((TextView) viewServer.findViewById(R.id.textView11)).setText("部门名称");
        ((EditText) viewServer.findViewById(R.id.et_phone)).setInputType(EditorInfo.TYPE_CLASS_TEXT);
        LinearLayout llName = viewServer.findViewById(R.id.ll_name);
        LinearLayout llNumber = viewServer.findViewById(R.id.ll_number);
        LinearLayout llGender = viewServer.findViewById(R.id.ll_gender);
        llName.setVisibility(View.GONE);
        llNumber.setVisibility(View.GONE);
        llGender.setVisibility(View.GONE);
        ll_content = viewServer.findViewById(R.id.content);
        // Tapping empty space in the dialog moves focus to the container and hides the keyboard;
        // each dialog below sets up the same handler.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                hideSoftInput(v);
            }
        });
        builder.setContentView(viewServer);
        builder.setPositiveButton(getString(R.string.companyStructure_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When isNetworkUseful returns false, the click reads nothing and sends nothing.
                if (isNetworkUseful()) {
                    addDepartmentName = ((EditText) viewServer.findViewById(R.id.et_phone)).getText().toString().trim();
                    if (checkAddDepartmentInfo()) {
                        uploadAddDepartment(addDepartmentName);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.companyStructure_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    // 添加员工对话框
    private void addWorker() {
        final View view = View.inflate(getContext(), R.layout.dialog_companystructure_addworker, null);
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("添加员工");
        ll_content = view.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                hideSoftInput(v);
            }
        });
        et_add_phone = view.findViewById(R.id.et_phone);
        // When the phone field loses focus, the number is looked up within the company. Handler
        // code -8 then fills the form from the first match and locks it, and code 1907 clears and
        // unlocks it. The lookup is sent even when the field is empty.
        et_add_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    companyStructureViewModel.queryWorkerPhone(companyId, et_add_phone.getText().toString());
                }
            }
        });
        et_add_name = view.findViewById(R.id.et_name);
        et_add_num = view.findViewById(R.id.et_workerNum);
        tv_add_gender = view.findViewById(R.id.spinner_gender);
        tv_add_gender.setText(addGenderArr[0]);
        // Gender and isExist are reset each time the dialog opens, so a lookup from an earlier
        // dialog does not carry into this one.
        addWorkerGender = "男";
        isExist = false;
        tv_add_gender.setOnClickListener(clickListener);
        builder.setContentView(view);
        builder.setPositiveButton(getString(R.string.companyStructure_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkUseful()) {
                    addWorkerPhone = et_add_phone.getText().toString().trim();
                    addWorkerName = et_add_name.getText().toString().trim();
                    addWorkerNum = et_add_num.getText().toString().trim();
                    // The phone, name and number are trimmed before the check, so input made only
                    // of spaces counts as empty.
                    if (checkAddWorkerInfo()) {
                        uploadAddWorker(addWorkerName, addWorkerNum, addWorkerPhone, addWorkerGender);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.companyStructure_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Rejects a null or blank department name with a snackbar inside the open dialog. It reads
     * customDialog, so it may only run while a dialog built by this class is the current one.
     */
    private boolean checkAddDepartmentInfo() {
        if (addDepartmentName == null || addDepartmentName.trim().equals("")) {
            showSnackbar(customDialog.findViewById(R.id.fl_dialog), getString(R.string.companyStructure_department_name_null));
            return false;
        }
        return true;
    }

    /**
     * Checks phone, name, number and gender in that order and reports only the first empty one.
     * For example, with both phone and name blank, only the phone message appears.
     */
    private boolean checkAddWorkerInfo() {
        if (addWorkerPhone == null || addWorkerPhone.trim().equals("")) {
            showSnackbar(customDialog.findViewById(R.id.fl_dialog), getString(R.string.workerPhone_no_null));
            return false;
        }
        if (addWorkerName == null || addWorkerName.trim().equals("")) {
            showSnackbar(customDialog.findViewById(R.id.fl_dialog), getString(R.string.companyStructure_worker_name_null));
            return false;
        }
        if (addWorkerNum == null || addWorkerNum.trim().equals("")) {
            showSnackbar(customDialog.findViewById(R.id.fl_dialog), getString(R.string.companyStructure_worker_number_null));
            return false;
        }
        if (addWorkerGender == null || addWorkerGender.trim().equals("")) {
            showSnackbar(customDialog.findViewById(R.id.fl_dialog), getString(R.string.companyStructure_worker_gender_null));
            return false;
        }
        return true;
    }

    /**
     * Cuts the breadcrumb back to the crumb at position and reloads that level. Example: labels
     * [Co, A, B, C] with ids [c, a, b, x] and position 1 leave [Co, A] and [c, a], with strDeptId
     * set to a. Position 0 resets to the single company crumb with an empty strDeptId, and the
     * root listing is requested with that empty id.
     */
    private void controlDepartmentNavigationBar(int position) {
        if (position != 0) {
            // The kept prefix is copied out to the temp lists and then back, so myList stays the
            // same object that GalleryAdapter holds.
            tempList.clear();
            tempTitleDepartmentId.clear();
            for (int i = 0; i < position + 1; i++) {
                tempList.add(myList.get(i));
                tempTitleDepartmentId.add(titleDepartmentId.get(i));
            }
            myList.clear();
            titleDepartmentId.clear();
            for (int i = 0; i < tempList.size(); i++) {
                myList.add(tempList.get(i));
                titleDepartmentId.add(tempTitleDepartmentId.get(i));
            }
            // The id at the kept position becomes the department that the reload and any later add
            // request target.
            strDeptId = titleDepartmentId.get(position);
        } else {
            myList.clear();
            titleDepartmentId.clear();
            myList.add(strCompanyName);
            titleDepartmentId.add(companyId);
            strDeptId = "";
        }
        // Notify must come after both lists are rebuilt, because the adapter reads myList
        // directly.
        mGalleryAdapter.notifyDataSetChanged();
        getDepartmentAndWorkerInfo(companyId, strDeptId);
    }

    /**
     * Builds the adapter for the list; it needs mListView from initView. Rows whose type is 部门 are
     * departments: name with employee count and an arrow. Other rows are employees: name, phone,
     * and either the avatar image or, when the head image path is empty, the first character of
     * the name on a background.
     */
    private void createListView() {
        mCommonAdapter = new CommonAdapter<ResponseData.DepartmentAndWorkerInfosBean>(getContext(), departmentAndWorkerInfo, R.layout.companystructure_worker_item) {
            @Override
            public void convert(ViewHolder holder, final ResponseData.DepartmentAndWorkerInfosBean bean, final int position) {
                if ("部门".equals(departmentAndWorkerInfo.get(position).getEdType())) {
                    holder.setText2(R.id.em_num, bean.getEdName() + "(" + bean.getEmpCount() + ")");
                    holder.getView(R.id.imageArrow).setVisibility(View.VISIBLE);
                    holder.getView(R.id.imageHead).setVisibility(View.GONE);
                    holder.getView(R.id.em_name).setVisibility(View.GONE);
                } else {
                    holder.setText2(R.id.em_num, bean.getEdName());
                    holder.setText2(R.id.em_name, bean.getPhone());
                    holder.getView(R.id.imageArrow).setVisibility(View.GONE);
                    holder.getView(R.id.imageHead).setVisibility(View.VISIBLE);
                    holder.getView(R.id.em_name).setVisibility(View.VISIBLE);
                    {
                        headPath = bean.getHeadImg();
                        if ("".equals(headPath)) {
                            holder.getView(R.id.item_lastname).setVisibility(View.VISIBLE);
                            holder.getView(R.id.headbg).setVisibility(View.VISIBLE);
                            holder.getView(R.id.headImg).setVisibility(View.GONE);
                            holder.setText2(R.id.item_lastname, bean.getEdName().substring(0, 1));
                        } else {
                            holder.getView(R.id.item_lastname).setVisibility(View.GONE);
                            holder.getView(R.id.headbg).setVisibility(View.GONE);
                            holder.getView(R.id.headImg).setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(headPath, (ImageView) holder.getView(R.id.headImg));
                        }
                    }
                }
                // Rebuilt on every row bind from the department rows gathered by handler code -3.
                departmentArr = new String[tempDepartmentAndWorkerInfo.size()];
                for (int i = 0; i < tempDepartmentAndWorkerInfo.size(); i++) {
                    departmentArr[i] = tempDepartmentAndWorkerInfo.get(i).getEdName();
                }
                // Tapping a department row drills down. Its name and id are appended to the
                // breadcrumb, the bar scrolls to the new last crumb, and the list is emptied while
                // the children load. Tapping an employee row does nothing.
                holder.setOnClickListener2(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("部门".equals(departmentAndWorkerInfo.get(position).getEdType())) {
                            if (isNetworkUseful()) {
                                // strDepartmentName is what the edit-worker dialog later receives
                                // as the department name.
                                strDepartmentName = departmentAndWorkerInfo.get(position).getEdName();
                                strDeptId = departmentAndWorkerInfo.get(position).getEdId();
                                titleDepartmentId.add(departmentAndWorkerInfo.get(position).getEdId());
                                myList.add(departmentAndWorkerInfo.get(position).getEdName());
                                mGalleryAdapter.notifyDataSetChanged();
                                smoothMoveToPosition(departmentNavigationBar, mGalleryAdapter.getItemCount() - 1);
                                departmentAndWorkerInfo.clear();
                                mCommonAdapter.setDatas(departmentAndWorkerInfo);
                                getDepartmentAndWorkerInfo(companyId, strDeptId);
                            }
                        }
                    }
                });
                // The edit button opens the department or worker dialog by row type, passing the
                // row's number, name and id.
                holder.setOnClickListener2(R.id.btnUpdate, new View.OnClickListener() {  //修改
                    @Override
                    public void onClick(View v) {
                        if ("部门".equals(departmentAndWorkerInfo.get(position).getEdType())) {  //部门
                            updateDepartment(departmentAndWorkerInfo.get(position).getEdNumber(),
                                    departmentAndWorkerInfo.get(position).getEdName(), departmentAndWorkerInfo.get(position).getEdId());
                        } else {
                            updateWorker(departmentAndWorkerInfo.get(position).getEdName(), departmentAndWorkerInfo.get(position).getGender(),
                                    strDepartmentName, departmentAndWorkerInfo.get(position).getPhone(),
                                    departmentAndWorkerInfo.get(position).getEdNumber(), departmentAndWorkerInfo.get(position).getEdId(), position);
                        }
                    }
                });
                // Delete asks for confirmation first; the swipe menu is closed once the
                // confirmation has been requested.
                holder.setOnClickListener2(R.id.btnDelete, new View.OnClickListener() { //删除
                    @Override
                    public void onClick(View v) {
                        if ("部门".equals(departmentAndWorkerInfo.get(position).getEdType())) {  //部门
                            deleteDepartment(departmentAndWorkerInfo.get(position).getEdName(), departmentAndWorkerInfo.get(position).getEdId());
                        } else {
                            deleteWorker(departmentAndWorkerInfo.get(position).getEdName(), departmentAndWorkerInfo.get(position).getEdId(),
                                    mResponseData.getDeptId());
                        }
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
            }
        };
        mListView.setAdapter(mCommonAdapter);
    }

    /**
     * Shows a confirm dialog naming the department; only confirming, with isNetworkUseful
     * returning true, sends the delete.
     */
    private void deleteDepartment(final String name, final String depId) {
        showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.companyStructure_edit_delete_department)
                + "\n\n" + name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isNetworkUseful()) {
                    deleteDepartmentInfo(depId, name);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    // 删除部门信息
    private void deleteDepartmentInfo(String deptId, String name) {
        // Success comes back as handler code -9, which shows a message and reloads the open
        // department.
        showProgressDialog();
        companyStructureViewModel.deleteDepartmentInfo(companyId, empId, deptId);
    }

    /**
     * empId here is the employee being deleted, not the field. The confirmation shows their name.
     */
    private void deleteWorker(final String name, final String empId, final String depId) {
        showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.companyStructure_edit_delete_worker)
                + "\n\n" + name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isNetworkUseful()) {
                    deleteWorkerInfo(empId, depId);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void deleteWorkerInfo(String workerEmpId, String deptId) {
        showProgressDialog();
        // Sends the signed-in user's empId, the breadcrumb ids, the deleted worker's id and the
        // open department.
        companyStructureViewModel.deleteWorkerInfo(companyId, empId, titleDepartmentId, workerEmpId, strDeptId);
    }

    /**
     * Called after an edit succeeds. Its reply becomes -6, which reloads the list, when authList
     * is present, or -7 otherwise.
     */
    private void getDepartment(String companyId, String empId) {
        showProgressDialog();
        companyStructureViewModel.getDepartment(companyId, empId);
    }

    /**
     * Every list reload goes through here; the reply arrives as -3 when there are rows and -4 when
     * there are none.
     */
    private void getDepartmentAndWorkerInfo(String companyId, String deptId) {
        showProgressDialog();
        companyStructureViewModel.getDepartmentAndWorkerInfo(companyId, deptId, titleDepartmentId);
    }

    /**
     * Takes the company and user ids from the home data and starts the first load.
     * titleDepartmentId must already hold the entry added in initView, because index 0 is
     * overwritten here rather than appended. The first listing uses the department id from the
     * data, while the breadcrumb shows only the company name.
     */
    private void setInfo(ResponseData data) {
        if (data !=null) {
            companyId = data.getCompanyId();
            empId = data.getEmpId();
            strDeptId = data.getDeptId();
            strCompanyName = data.getCompanyName();
            strDepartmentName = strCompanyName;
            titleDepartmentId.set(0, companyId);
            myList.add(strCompanyName);
            getDepartmentAndWorkerInfo(companyId, strDeptId);
        }
    }

    // 配置当我们需要显示的item位置时，让它滚动到可视区域，进行滑动处理
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // There are three cases relative to the visible children. A target before the first
        // visible item is scrolled to directly. A target already in view is scrolled by that
        // child's getTop. A target past the last visible item is scrolled toward and recorded.
        // Example: with items 2..5 visible and target 4, movePosition is 2, so the third child's
        // offset is used.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                mRecyclerView.smoothScrollBy(0, mRecyclerView.getChildAt(movePosition).getTop());
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * In this dialog the phone field shows the department number and is disabled; the name field
     * holds the editable name. deptNumber and oldDeptName must not be null, since their lengths
     * set the cursor.
     */
    private void updateDepartment(String deptNumber, final String oldDeptName, final String id) {
        final View viewServer = View.inflate(getContext(), R.layout.dialog_companystructure_addworker, null);
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("修改部门");
        ((TextView) viewServer.findViewById(R.id.textView11)).setText("部门编号");
        ((TextView) viewServer.findViewById(R.id.textView9)).setText("部门名称");
        LinearLayout llNumber = viewServer.findViewById(R.id.ll_number);
        LinearLayout llGender = viewServer.findViewById(R.id.ll_gender);
        llNumber.setVisibility(View.GONE);
        llGender.setVisibility(View.GONE);
        ((EditText) viewServer.findViewById(R.id.et_phone)).setText(deptNumber);
        ((EditText) viewServer.findViewById(R.id.et_phone)).setSelection(deptNumber.length());
        viewServer.findViewById(R.id.et_phone).setEnabled(false);
        ll_content = viewServer.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                hideSoftInput(v);
            }
        });
        ((EditText) viewServer.findViewById(R.id.et_name)).setText(oldDeptName);
        ((EditText) viewServer.findViewById(R.id.et_name)).setSelection(oldDeptName.length());
        builder.setContentView(viewServer);
        builder.setPositiveButton(getString(R.string.companyStructure_edit_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkUseful()) {
                    // The number is read back from the disabled field, so it is the value the
                    // dialog was opened with.
                    addDepartmentNumber = ((EditText) viewServer.findViewById(R.id.et_phone)).getText().toString().trim();
                    addDepartmentName = ((EditText) viewServer.findViewById(R.id.et_name)).getText().toString().trim();
                    if (checkAddDepartmentInfo()) {
                        // The old name and the id are sent along with the new values.
                        updateDepartmentInfo(addDepartmentNumber, addDepartmentName, oldDeptName, id);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.companyStructure_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    // 修改部门信息
    private void updateDepartmentInfo(String deptNumber, String deptName, String oldDeptName, String deptId) {
        showProgressDialog();
        companyStructureViewModel.updateDepartmentInfo(companyId, empId, deptNumber, deptName, oldDeptName, deptId);
    }

    /**
     * The phone is shown but disabled; name, number and gender can be edited. Any gender other
     * than 男 is shown as the second choice. workerName must not be null, since its length sets the
     * cursor.
     */
    private void updateWorker(String workerName, String workerGender, String deptName, final String workerPhone, String workerNumber,
                              final String strEmpId, int position) {
        final View viewServer = View.inflate(getContext(), R.layout.dialog_companystructure_addworker, null);
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("修改员工");
        ll_content = viewServer.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                hideSoftInput(v);
            }
        });
        builder.setContentView(viewServer);
        ((EditText) viewServer.findViewById(R.id.et_name)).setText(workerName);
        ((EditText) viewServer.findViewById(R.id.et_name)).setSelection(workerName.length());
        tv_add_gender = viewServer.findViewById(R.id.spinner_gender);
        tv_add_gender.setOnClickListener(clickListener);
        if ("男".equals(workerGender)) {
            tv_add_gender.setText(addGenderArr[0]);
            addWorkerGender = "男";
        } else {
            tv_add_gender.setText(addGenderArr[1]);
            addWorkerGender = "女";
        }
        ((EditText) viewServer.findViewById(R.id.et_phone)).setText(workerPhone);
        ((EditText) viewServer.findViewById(R.id.et_phone)).setEnabled(false);
        ((EditText) viewServer.findViewById(R.id.et_workerNum)).setText(workerNumber);
        builder.setPositiveButton(getString(R.string.companyStructure_edit_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkUseful()) {
                    addWorkerName = ((EditText) viewServer.findViewById(R.id.et_name)).getText().toString().trim();
                    addWorkerPhone = ((EditText) viewServer.findViewById(R.id.et_phone)).getText().toString().trim();
                    addWorkerNum = ((EditText) viewServer.findViewById(R.id.et_workerNum)).getText().toString().trim();
                    if (checkAddWorkerInfo()) {
                        // strEmpId identifies the employee being edited, while the empId field is
                        // sent as the acting user.
                        updateWorkerInfo(addWorkerName, addWorkerGender, addWorkerPhone, addWorkerNum, strEmpId);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.companyStructure_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    // 修改员工信息
    private void updateWorkerInfo(String workerName, String workerGender, String workerPhone, String workerNumber, String workerEmpId) {
        showProgressDialog();
        companyStructureViewModel.updateWorkerInfo(companyId, empId, workerName, workerGender, workerPhone, workerNumber, workerEmpId);
    }

    /**
     * The new department is created under strDeptId, with the breadcrumb ids sent as well; success
     * comes back as -1.
     */
    private void uploadAddDepartment(String depName) {
        showProgressDialog();
        companyStructureViewModel.uploadAddDepartment(companyId, empId, titleDepartmentId, strDeptId, depName);
    }

    /**
     * isExist tells the ViewModel whether the phone matched an employee already on record.
     */
    private void uploadAddWorker(String empName, String empNumber, String empPhone, String empGender) {
        showProgressDialog();
        companyStructureViewModel.uploadAddWorker(companyId, empId, titleDepartmentId, isExist, strDeptId, empName, empNumber, empPhone, empGender);
    }

    /**
     * A choice in the gender popup updates both the label and addWorkerGender, which the add and
     * edit dialogs submit.
     */
    public AdapterView.OnItemClickListener genderItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            mSpinnerGenderPopWindow.dismiss();
            tv_add_gender.setText(popWindowGenderList.get(position));
            addWorkerGender = popWindowGenderList.get(position);
        }
    };

    /**
     * Shared by the add and edit worker dialogs for the gender label; it opens the popup over
     * tv_add_gender with the two gender entries.
     */
    ;public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.spinner_gender:
                    setSpinnerHeight(mSpinnerGenderPopWindow, tv_add_gender, popWindowGenderList, 2);
                    break;
            }
        }
    };

    public SpinnerPopWindow mSpinnerGenderPopWindow;
    public String[] strGender = {"男", "女"};
    /**
     * Breadcrumb labels shown by GalleryAdapter, which holds this same list. Index 0 is the
     * company, and titleDepartmentId has the matching id at each index.
     */
    public List<String> myList = new ArrayList<>();
    //临时记录List列表
    public List<String> tempList = new ArrayList<>();
    /**
     * Id for each crumb: index 0 is the company id written in setInfo, and later entries are
     * department ids. Its size minus one is the depth that back navigation uses.
     */
    public List<String> titleDepartmentId = new ArrayList<>();
    public List<String> tempTitleDepartmentId = new ArrayList<>();
    /**
     * Matches from the phone lookup; each successful lookup replaces it.
     */
    public List<ResponseData.allEmpInfo> allEmpInfoBeen = new ArrayList<>();
    /**
     * Binds to the looper of the thread that constructs the fragment. Each message first hides the
     * progress dialog, then acts on its code. Codes with no case here, including the 404 sent for
     * a null reply, are turned into text by ErrorMessages.describeErrorCode.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                // Delete success for either a department or a worker; the open level is reloaded.
                case -9:
                    showSnackbar(getString(R.string.companyStructure_edit_delete_succeed));
                    getDepartmentAndWorkerInfo(companyId, strDeptId);
                    break;
                case -8:  // 查询员工手机号
                    // isExist follows whether any match came back. Only the first match fills the
                    // form, and the fields are locked so its values are the ones submitted.
                    isExist = allEmpInfoBeen.size() > 0;
                    if (allEmpInfoBeen.size() > 0) {
                        et_add_name.setText(allEmpInfoBeen.get(0).getEmpName());
                        et_add_num.setText(allEmpInfoBeen.get(0).getEmpNumber());
                        if ("男".equals(allEmpInfoBeen.get(0).getGender())) {
                            tv_add_gender.setText(popWindowGenderList.get(0));
                            addWorkerGender = popWindowGenderList.get(0);
                        } else {
                            tv_add_gender.setText(popWindowGenderList.get(1));
                            addWorkerGender = popWindowGenderList.get(1);
                        }
                        et_add_name.setEnabled(false);
                        et_add_num.setEnabled(false);
                        tv_add_gender.setEnabled(false);
                    }
                    break;
                // Clears and unlocks the add-worker form and drops isExist.
                case 1907:
                    isExist = false;
                    et_add_name.setEnabled(true);
                    et_add_num.setEnabled(true);
                    et_add_name.setText("");
                    et_add_num.setText("");
                    tv_add_gender.setEnabled(true);
                    break;
                // Sent when the getDepartment reply succeeded but carried no authList.
                case -7:
                    showSnackbar(getString(R.string.servicesIsBusy));
                    break;
                // Reload requested after a successful getDepartment.
                case -6: {
                    getDepartmentAndWorkerInfo(companyId, strDeptId);
                    break;
                }
                // An edit succeeded. It refetches getDepartment rather than the list directly, and
                // that reply leads to -6, which reloads.
                case -5:  // 修改成功
                    if (customDialog != null && customDialog.isShowing())
                        customDialog.dismiss();
                    showSnackbar(getString(R.string.companyStructure_edit_update_succeed));
                    getDepartment(companyId, empId);
                    break;
                case -4:  //无部门和员工信息
                    // Empty reply: the adapter is given null rather than an empty list.
                    mCommonAdapter.setDatas(null);
                    break;
                case -3:
                    // Department rows are appended to tempDepartmentAndWorkerInfo, then the
                    // reply's list is handed to the adapter.
                    for (int i = 0; i < departmentAndWorkerInfo.size(); i++) {
                        if ("部门".equals(departmentAndWorkerInfo.get(i).getEdType())) {
                            tempDepartmentAndWorkerInfo.add(departmentAndWorkerInfo.get(i));
                        }
                    }
                    mCommonAdapter.setDatas(departmentAndWorkerInfo);
                    break;
                // Add success for either a department or a worker.
                case -1:
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    showSnackbar(getString(R.string.companyStructure_add_succeed));
                    getDepartmentAndWorkerInfo(companyId, strDeptId);
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing in the
            // base Handler.
            return false;
        }
    });

    /**
     * Builds the list adapter, then subscribes with this fragment as lifecycle owner. The home
     * company data calls setInfo, and each CompanyStructureViewModel result is observed. A
     * successful result (getResult() == 0) becomes a fixed handler code; otherwise the server's
     * return code, or 404 for a null reply, is sent to the handler.
     */
    @Override
    public void initData() {
        createListView();
        // This HomeViewModel is the instance scoped to the activity, not to this fragment.
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        setInfo(responseData);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        // Scoped to this fragment; every request method above calls into this instance.
        companyStructureViewModel = ViewModelProviders.of(this).get(CompanyStructureViewModel.class);
        companyStructureViewModel.getGetDepartment().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        authInfo = responseData.getAuthList();
                        resultHandler.sendEmptyMessage(authInfo != null ? -6 : -7);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getDeleteDepartmentInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(-9);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getDeleteWorkerInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(-9);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getQueryWorkerPhone().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        // Only a non-null match list triggers -8; a null list sends no message and
                        // leaves the form as it is.
                        allEmpInfoBeen = responseData.getAllEmpInfo();
                        if (allEmpInfoBeen != null) {
                            resultHandler.sendEmptyMessage(-8);
                        }
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getUpdateDepartmentInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(-5);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getUpdateWorkerInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(-5);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getGetDepartmentAndWorkerInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        mResponseData = responseData;
                        // Reassigns the field to the reply's list; -3 then passes that list to the
                        // adapter.
                        departmentAndWorkerInfo = responseData.getAllGroupInfo();
                        if (departmentAndWorkerInfo != null && departmentAndWorkerInfo.size() > 0) {
                            resultHandler.sendEmptyMessage(-3);
                        } else {
                            resultHandler.sendEmptyMessage(-4);
                        }
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getUploadAddDepartment().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(-1);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        companyStructureViewModel.getUploadAddWorker().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData !=null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(-1);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    /**
     * Sets up the breadcrumb bar with a horizontal LinearLayoutManager, the list view, both add
     * buttons and the gender popup.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        departmentNavigationBar = rootView.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        departmentNavigationBar.setLayoutManager(linearLayoutManager);
        mGalleryAdapter = new GalleryAdapter(getContext(), myList);
        mListView = rootView.findViewById(R.id.listView);
        tv_worker = rootView.findViewById(R.id.tv_addworker);
        tv_department = rootView.findViewById(R.id.tv_adddepartment);
        tv_worker.setOnClickListener(this);
        tv_department.setOnClickListener(this);
        for (int i = 0; i < strGender.length; i++) {
            popWindowGenderList.add(strGender[i]);
        }
        mSpinnerGenderPopWindow = new SpinnerPopWindow(getContext(), popWindowGenderList, genderItemClickListener, 2);
        // Adds the placeholder at index 0 that setInfo later overwrites with the real company id.
        titleDepartmentId.add(companyId);
        // Tapping a crumb cuts the path back to it.
        mGalleryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                controlDepartmentNavigationBar(position);
            }
        });
        departmentNavigationBar.setAdapter(mGalleryAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addworker:  //添加员工
                addWorker();
                break;
            case R.id.tv_adddepartment: //添加部门
                addDepartment();
                break;
        }
    }

    /**
     * Goes up one level, or finishes when only the company crumb remains. Example: with ids [c, a,
     * b], tag is 2, so controlDepartmentNavigationBar(1) runs and leaves [c, a].
     */
    public void onKeyDown (){
        int tag = titleDepartmentId.size() - 1;
        if (tag !=0) {
            tag = tag - 1;
            controlDepartmentNavigationBar(tag);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the title and makes the toolbar back button behave like onKeyDown.
     */
    @Override
    public void setupToolbar(View rootView) {
        TextView toolbar_title = rootView.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.companyStructure));
        Button mGoBack = rootView.findViewById(R.id.go_back);
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = titleDepartmentId.size() - 1;
                if (tag !=0) {
                    tag = tag - 1;
                    controlDepartmentNavigationBar(tag);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_companystructure;
    }

    /**
     * Breadcrumb adapter over the very list object passed in, so changes to myList appear after
     * notifyDataSetChanged. The last crumb is drawn in the highlight colour without an arrow;
     * every earlier crumb has an arrow and the default colour.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        public LayoutInflater mInflater;
        public List<String> mDatas;
        public OnItemClickListener mOnItemClickListener;

        public GalleryAdapter(Context context, List<String> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Must be set before any crumb is tapped, because the click handler calls it without a
         * null check.
         */
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mTxt.setText(mDatas.get(position));
            // position is captured at bind time; the fragment calls notifyDataSetChanged after
            // every breadcrumb change, which rebinds each crumb.
            holder.mTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(v, position);
                }
            });
            // A lone crumb is also the last one, so it gets the same look as the last crumb: no
            // arrow, highlight colour.
            if (getItemCount() != 1) {
                if (position != getItemCount() - 1) {
                    holder.mArrow.setVisibility(View.VISIBLE);
                    holder.mTxt.setTextColor(getResources().getColor(R.color.company_structure_title_item_default));
                } else {
                    holder.mArrow.setVisibility(View.GONE);
                    holder.mTxt.setTextColor(getResources().getColor(R.color.company_structure_title_item));
                }
            } else {
                holder.mArrow.setVisibility(View.GONE);
                holder.mTxt.setTextColor(getResources().getColor(R.color.company_structure_title_item));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The child views are looked up once here and kept on the holder for later binds.
            View view = mInflater.inflate(R.layout.companystructure_title_recycler_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mTxt = view.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.mArrow = view.findViewById(R.id.tv_arrow);
            viewHolder.mBg = view.findViewById(R.id.ll_background);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTxt, mArrow;
            public LinearLayout mBg;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Crumb tap callback that receives the adapter position of the tapped crumb.
     */
    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }
}
