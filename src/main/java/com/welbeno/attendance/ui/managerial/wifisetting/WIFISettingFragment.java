/*
 * Lists, adds, edits and deletes a company's allowed Wi-Fi MAC entries. Company and employee ids
 * come from the activity-scoped HomeViewModel and go with every request. Each user action shows a
 * progress dialog and calls WIFISettingViewModel. The four LiveData observers turn each reply into
 * a message code for resultHandler. The handler hides the progress dialog, shows the outcome, and
 * after any successful change sends code 5 to fetch the list again, so the list always comes from
 * the server rather than from local edits. initView must run before initData, because
 * createListView attaches the adapter to mListView.
 */
package com.welbeno.attendance.ui.managerial.wifisetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;

import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import app.attendance.errors.ErrorMessages;

import java.util.List;

public class WIFISettingFragment extends BaseFragment implements View.OnClickListener {
    public TextView addMac;
    public ListView mListView;
    public CustomDialog customDialog;
    /**
     * Last list received from the server; null until the first successful fetch. Row button
     * listeners read from it at click time.
     */
    public List<ResponseData.allMacInfo> macInfo;
    public CommonAdapter mAdapter;
    /**
     * Filled by the HomeViewModel observer and stay null until company data arrives, so any
     * request sent earlier carries null ids.
     */
    public String companyId,empId;
    public WIFISettingViewModel wifiSettingViewModel;
    /**
     * Values read from the open add or edit dialog; verifyAddMacInfo checks these fields, not the
     * EditTexts.
     */
    public String strMacName,strMacIp;
    public TextView useCurrentMac;
    public LinearLayout ll_content;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifiinfo;
    }

    // 1: list loaded, 2: updated, 3: deleted, 4: added, 5: reload list, 6: no GPS info; anything else is an error code
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message, including a reload request, first clears the progress dialog.
            // getMacInfo then shows it again for the new fetch.
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    mAdapter.setDatas(macInfo);
                    break;
                case 2:
                    // The add and edit dialogs stay open after their positive button is pressed,
                    // so they are closed only here on success. On failure they remain open,
                    // showing the error.
                    customDialog.dismiss();
                    showSnackbar(getString(R.string.attendance_update_success));
                    resultHandler.sendEmptyMessage(5);
                    break;
                case 3:
                    showSnackbar(getString(R.string.attendance_delete_success));
                    resultHandler.sendEmptyMessage(5);
                    break;
                case 4:
                    customDialog.dismiss();
                    showSnackbar(getString(R.string.attendance_add_success));
                    resultHandler.sendEmptyMessage(5);
                    break;
                case 5:
                    getMacInfo();
                    break;
                case 6:
                    showSnackbar(getString(R.string.wifi_hasNoGPSInfo));
                    break;
                default:
                    // When no dialog is showing, errors go to the default snackbar. Otherwise
                    // they show inside the dialog's fl_dialog container.
                    if (customDialog == null || !customDialog.isShowing()) {
                        showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    } else {
                        showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog), ErrorMessages.describeErrorCode(msg.what));
                    }
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run. This anonymous
            // Handler does not override it, so nothing more happens.
            return false;
        }
    });

    @Override
    public void initData() {
        createListView();
        // Scoped to the activity so the company record loaded elsewhere in the activity is shared
        // here. A null value leaves the previous ids in place.
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    companyId = responseData.getCompanyId();
                    empId = responseData.getEmpId();
                }
            }
        });
        wifiSettingViewModel=ViewModelProviders.of(this).get(WIFISettingViewModel.class);
        // A result of 0 means success. Any other result forwards the server's return code as the
        // message code, and a null reply is sent as 404. The other three observers follow the same
        // pattern.
        wifiSettingViewModel.getMacInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        // Stored before message 1 is sent, because the handler reads macInfo when
                        // it refreshes the adapter.
                        macInfo=responseData.getAllMacInfo();
                        resultHandler.sendEmptyMessage(1);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        wifiSettingViewModel.getUpdateMacInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(2);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        wifiSettingViewModel.getAddMacInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(4);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        wifiSettingViewModel.getDeleteMacInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(3);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        addMac = (TextView) view.findViewById(R.id.tv_addmac);
        addMac.setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addmac:
            // The text link and the toolbar add button share this listener, so both open the add
            // dialog, and only when the network check passes.
            case R.id.add:
                if (isNetworkUseful()) {
                    addMac();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen fetches the list again, so changes made elsewhere show up.
        resultHandler.sendEmptyMessage(5);
    }

    @Override
    public void setupToolbar(View view) {
        TextView title= view.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.wifi_info));
        Button goBack = view.findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button add = view.findViewById(R.id.add);
        // The add button is hidden by default in the toolbar layout used here and is made visible
        // for this screen only.
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);
    }

    private void addMac() {
        final View viewServer = View.inflate(getContext(), R.layout.dialog_addmac, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("添加Mac");
        // Tapping empty dialog space moves focus off the text fields and closes the keyboard.
        ll_content=viewServer.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_content.requestFocus();
                hideSoftInput(view);
            }
        });
        builder.setContentView(viewServer);
        useCurrentMac=viewServer.findViewById(R.id.et_mac);
        // The et_mac view acts as a button that fills the MAC field (et_ip) with the device's
        // current Wi-Fi MAC.
        useCurrentMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMacAddress((EditText) viewServer.findViewById(R.id.et_ip));
            }
        });
        builder.setPositiveButton(getString(R.string.wifi_info_add_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideSoftInput(viewServer);
                if (isNetworkUseful()) {
                    // Every space is removed from the name, while the MAC is only trimmed at its
                    // ends. For example, " Front Desk " becomes "FrontDesk".
                    strMacName = ((EditText) viewServer.findViewById(R.id.et_name)).getText().toString().replace(" ","");
                    strMacIp=((EditText) viewServer.findViewById(R.id.et_ip)).getText().toString().trim();
                    if (verifyAddMacInfo()) {
                        addMacInfo(strMacName,strMacIp);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Kept in a field so the handler can dismiss it on success and route errors into its
        // fl_dialog container.
        customDialog = builder.create();
        customDialog.show();
    }

    private void addMacInfo(String macName,String macIp) {
        showProgressDialog();
        wifiSettingViewModel.addMacInfo(companyId,empId,macName,macIp);
    }

    private void createListView() {
        // Created with macInfo still null; rows appear only after message 1 calls setDatas.
        mAdapter = new CommonAdapter<ResponseData.allMacInfo>(getContext(), macInfo, R.layout.two_column_delete_and_update_item) {
            @Override
            public void convert(ViewHolder holder, ResponseData.allMacInfo entity, int position) {
                // Names longer than 11 characters are cut to their first 10 plus "...". A
                // 12-character name "OfficeWiFi01" shows as "OfficeWiFi...", while an 11-character
                // name is shown whole.
                if (entity.getMacname().length()>11){
                    holder.setText(R.id.em_name, entity.getMacname().substring(0,10) + "...");
                }else
                    holder.setText(R.id.em_name, entity.getMacname());
                holder.setText(R.id.em_ip, entity.getMac());
                holder.setOnClickListener(R.id.btnUpdate, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Reads the entry from macInfo at click time, then closes the swiped row
                        // so its buttons hide again.
                        updateMac(macInfo.get(position).getMacname(),macInfo.get(position).getMac());
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the name is passed on; the delete request identifies the entry by
                        // its MAC name alone.
                        deleteMac(macInfo.get(position).getMacname());
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    private void deleteMac(final String macName) {
        // Asks for confirmation and shows the entry's name under the tip. The delete runs only
        // after the positive button and a passing network check.
        showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.wifi_info_delete_tip)+"\n\n"+macName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isNetworkUseful()) {
                    deleteMacInfo(macName);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void deleteMacInfo(String macName) {
        showProgressDialog();
        wifiSettingViewModel.deleteMacInfo(companyId,empId,macName);
    }

    private void getMacAddress(EditText mac) {
        // Reading the Wi-Fi MAC here depends on location being switched on. getMac returns an
        // empty string when no address is available, and that case shows a tip instead of clearing
        // the field.
        if(gpsIsOpen()) {
            String strMac = getMac();
            if(strMac.equals("")) {
                TipsDialog("无法获取wifi Mac地址\n请确定是否已经连接无线网络");
            } else {
                mac.setText(strMac);
            }
        } else {
            showGeneralDialog(getString(R.string.general_dialog_title), "无法获取wifi Mac地址\n需要打开位置信息", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Opens the system location settings so the user can turn location on and then
                    // try again.
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void getMacInfo() {
        showProgressDialog();
        wifiSettingViewModel.getMacInfo(companyId);
    }

    /**
     * Reuses the add dialog layout, prefilled with the current name and MAC and with the cursor
     * placed at the end of each field. The original name is captured so the server can find the
     * entry even if the name is changed.
     */
    private void updateMac(final String macname, final String mac) {
        final View viewServer = View.inflate(getContext(), R.layout.dialog_addmac, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("修改Mac");
        ll_content=viewServer.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_content.requestFocus();
                hideSoftInput(view);
            }
        });
        ((EditText) viewServer.findViewById(R.id.et_name)).setText(macname);
        ((EditText) viewServer.findViewById(R.id.et_name)).setSelection(macname.length());
        ((EditText) viewServer.findViewById(R.id.et_ip)).setText(mac);
        ((EditText) viewServer.findViewById(R.id.et_ip)).setSelection(mac.length());
        useCurrentMac=viewServer.findViewById(R.id.et_mac);
        useCurrentMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMacAddress((EditText) viewServer.findViewById(R.id.et_ip));
            }
        });
        builder.setContentView(viewServer);
        builder.setPositiveButton(getString(R.string.companyStructure_edit_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the same space stripping and validation as the add dialog before sending
                // the update.
                if(isNetworkUseful()) {
                    strMacName = ((EditText) viewServer.findViewById(R.id.et_name)).getText().toString().replace(" ","");
                    strMacIp= ((EditText) viewServer.findViewById(R.id.et_ip)).getText().toString().trim();
                    if (verifyAddMacInfo()) {
                        updateMacInfo(strMacName,strMacIp,macname);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Sends the field values just set by the dialog, with oldMacName as the key of the entry to
     * change.
     */
    private void updateMacInfo(String macName,String macIp,String oldMacName) {
        showProgressDialog();
        wifiSettingViewModel.updateMacInfo(companyId,empId,strMacIp,oldMacName,strMacName);
    }

    /**
     * Checks run in order, and only the first failure is shown, inside the open dialog. The MAC
     * must match six two-hex-digit groups joined by colons, so "a4:5e:60:0b:1c:2d" passes, while
     * "a4-5e-60-0b-1c-2d" or a blank value fails. It needs customDialog set, so it is called only
     * from the dialog buttons.
     */
    private boolean verifyAddMacInfo(){
        if (strMacName == null || strMacName.trim().equals("")) {
            showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog), getString(R.string.macName_no_null));
            return false;
        }
        if (strMacIp == null || strMacIp.trim().equals("")) {
            showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog), getString(R.string.macIP_no_null));
            return false;
        }
        if (publicUtils.matches(strMacIp, "([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")==false) {
            showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog), getString(R.string.macIP_no_null_error));
            return false;
        }
        return true;
    }
}
