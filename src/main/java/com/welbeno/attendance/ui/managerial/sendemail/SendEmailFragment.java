/*
 * Builds and sends a monthly attendance statistics email request from a form of recipient and CC
 * address tags. The user picks the month with a date picker, and the month also sets the title.
 * Addresses are added, edited and deleted through dialogs that validate each address before it
 * goes into a TagContainerLayout. On send, the tags are joined into comma-ended strings and passed
 * with the company and employee IDs to SendEmailViewModel. The ViewModel's LiveData result is
 * turned into a Handler message, and that message either shows a success dialog that closes the
 * screen or shows an error snackbar.
 */
package com.welbeno.attendance.ui.managerial.sendemail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.jly.TagView.TagContainerLayout;
import com.welbeno.attendance.widget.jly.TagView.TagView;

import app.attendance.errors.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

public class SendEmailFragment extends BaseFragment implements View.OnClickListener {
    public Button send,addRecipient,addCcpeople;
    public EditText startTime,title,addEmailAddress;
    public TagContainerLayout recipient,ccPeople;
    public ScrollView sv_recipient, sv_ccpeople;
    public CustomDialog customDialog;
    public TextView nullRecipient,nullCcPeople;
    public boolean flag;
    public SendEmailViewModel sendEmailViewModel;
    /**
     * Set only by setInfo from the activity-scoped HomeViewModel data, so they stay null until
     * that data has been delivered.
     */
    public String companyId,empId;
    /**
     * Receives the outcome codes posted by the send observer; it first hides the progress dialog
     * that sendEmail showed.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            hideProgressDialog();
            int messageResult = message.what;
            switch (messageResult){
                // Code 1 is the success code chosen by the observer in initData; confirming the
                // dialog also closes the screen.
                case 1:
                    showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.statistic_sendSucceed),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }, null);
                    break;
                // Any other code, including the 404 posted for a null response, is shown through
                // the error message lookup.
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(messageResult));
                    break;
            }
            return false;
        }
    });
    /**
     * Both lists are replaced with the containers' current tags by checkInfo just before each
     * send.
     */
    public List<String> recipientList = new ArrayList<>();
    public List<String> ccPeopleList = new ArrayList<>();

    /**
     * A tap opens the edit dialog and a long press opens the delete confirmation; true routes both
     * to the recipient container.
     */
    public TagView.OnTagClickListener reClickListener = new TagView.OnTagClickListener() {
        @Override
        public void onTagClick(int position, String text) {
            editAddress(position,text,true);
        }
        @Override
        public void onTagLongClick(int position, String text) {
            showDeleteDialog(position,text,true);
        }
    };
    public TagView.OnTagClickListener ccClickListener = new TagView.OnTagClickListener() {
        @Override
        public void onTagClick(int position, String text) {
            editAddress(position,text,false);
        }
        @Override
        public void onTagLongClick(int position, String text) {
            showDeleteDialog(position,text,false);
        }
    };
    /**
     * Kept as fields and reused, so each send must clear them before appending.
     */
    public StringBuffer strRecipient = new StringBuffer();
    public StringBuffer strCcPeople = new StringBuffer();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sendemail;
    }
    @Override
    public void setupToolbar(View rootView) {
        ((TextView)rootView.findViewById(R.id.toolbar_title)).setText(getString(R.string.statistic));
        Button goBack = (Button) rootView.findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void initData() {
        // 观察HomeViewModel中的公司数据，保存公司ID和员工ID
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                setInfo(responseData);
            }
        });

        sendEmailViewModel = ViewModelProviders.of(this).get(SendEmailViewModel.class);

        sendEmailViewModel.getSendEmail().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // A result of 0 counts as success; otherwise the server's return code is
                // forwarded, and a null response is reported as 404.
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(1);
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
    public void initView(View rootView, Bundle savedInstanceState) {
        // Must run before any click on the month field, which calls customDatePicker.
        initDatePicker();

        send = (Button) rootView.findViewById(R.id.btn_send);
        addRecipient = (Button) rootView.findViewById(R.id.btn_addrecipient);
        addCcpeople = (Button) rootView.findViewById(R.id.btn_addccpeople);
        recipient = (TagContainerLayout) rootView.findViewById(R.id.tag_recipient);
        ccPeople = (TagContainerLayout) rootView.findViewById(R.id.tag_ccpeople);
        sv_recipient = (ScrollView) rootView.findViewById(R.id.sv_recipient);
        sv_ccpeople = (ScrollView) rootView.findViewById(R.id.sv_ccpeople);
        title = (EditText) rootView.findViewById(R.id.edt_email);
        nullRecipient = (TextView) rootView.findViewById(R.id.tv_re);
        nullCcPeople = (TextView) rootView.findViewById(R.id.tv_cc);

        send.setOnClickListener(this);

        startTime = (EditText) rootView.findViewById(R.id.edt_starttime);
        startTime.setOnClickListener(this);

        // The first seven characters are the year-month part, used both as the field value and as
        // the email title prefix.
        String currentTime = getLocalTime();
        startTime.setText(currentTime.substring(0,7));
        title.setText(currentTime.substring(0,7) + getString(R.string.attendanceStatisticResult));

        recipient.setOnTagClickListener(reClickListener);
        ccPeople.setOnTagClickListener(ccClickListener);

        addRecipient.setOnClickListener(this);
        addCcpeople.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edt_starttime:
                flag = true;
                // The picker is seeded with the first day of the shown month at midnight, and only
                // the year-month part of the picked value is kept.
                customDatePicker.showDate(startTime.getText().toString() + "-01 00:00", new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        startTime.setText(time.substring(0,7));
                        title.setText(time.substring(0,7) + getString(R.string.attendanceStatisticResult));
                    }
                });
                break;
            case R.id.btn_send:
                // Sending needs at least one recipient tag; CC may be empty.
                if(checkInfo()){
                    // Without this reset, addresses from an earlier send would stay in the reused
                    // buffers.
                    strRecipient.setLength(0);
                    strCcPeople.setLength(0);

                    int recipientLength = recipientList.size();
                    int ccPeopleLength = ccPeopleList.size();
                    // Each address gets a trailing comma, so tags A and B give "A,B,"; the
                    // ViewModel removes the final comma.
                    for(int i = 0; i < recipientLength; i++){
                        strRecipient.append(recipientList.get(i) + ",");
                    }
                    for(int i = 0; i < ccPeopleLength; i++){
                        strCcPeople.append(ccPeopleList.get(i) + ",");
                    }

                    // If the company data has not arrived yet, companyId and empId are passed as
                    // null.
                    sendEmail(companyId,empId,startTime.getText().toString(),strRecipient.toString(),strCcPeople.toString());
                }
                break;
            case R.id.btn_addrecipient:
                addAddress(true);
                break;
            case R.id.btn_addccpeople:
                addAddress(false);
                break;
        }

    }

    /**
     * Shows a snackbar and returns false when there are no recipient tags; it also refreshes both
     * lists as a side effect.
     */
    private boolean checkInfo(){
        recipientList = recipient.getTags();
        ccPeopleList = ccPeople.getTags();
        boolean boo = true;

        if(recipientList.size() < 1){
            boo = false;
            showSnackbar(getString(R.string.noRecipient));
        }
        return boo;
    }

    /**
     * The progress dialog shown here is hidden by resultHandler when the result arrives.
     */
    private void sendEmail(String companyId,String empId,String time,String recipient,String ccPeople){
        showProgressDialog();
        sendEmailViewModel.sendEmail(companyId,empId,time,recipient,ccPeople);
    }
    /**
     * flag true targets the recipient container and false the CC container, which also sets the
     * dialog title.
     */
    private void addAddress(final boolean flag){
        View emailView = View.inflate(getContext(),R.layout.dialog_addemail,null);

        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(),R.layout.dialog_container);
        String add_title;
        if(flag){
            add_title = "收件人邮箱";
        }else {
            add_title = "抄送人邮箱";
        }
        builder.setTitle(add_title);
        // Stored in a field so the positive-button callback can read it; every new add or edit
        // dialog replaces it.
        addEmailAddress = (EditText) emailView.findViewById(R.id.et_email);
        addEmailAddress.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        builder.setContentView(emailView);
        builder.setPositiveButton(getString(R.string.location_determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String address = addEmailAddress.getText().toString().trim();
                // The dialog is dismissed only for a valid address, so on empty or malformed input
                // the user stays in the dialog, and the snackbar is shown inside it through
                // customDialog.
                if(address.trim().equals("")){
                    showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog),getString(R.string.statistic_email_no_null));
                }else if(publicUtils.matches(address,"^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")){
                    dialog.dismiss();
                    if(flag){
                        // Adding the first tag reverses what deleteAddress does when a list
                        // becomes empty: the container is shown and the placeholder text is
                        // hidden.
                        recipient.setVisibility(View.VISIBLE);
                        nullRecipient.setVisibility(View.GONE);

                        recipient.addTag(address);

                        // Posting the scroll lets it run after the new tag has been laid out, so
                        // the view reaches the added address.
                        sv_recipient.post(new Runnable() {
                            @Override
                            public void run() {
                                sv_recipient.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }else {
                        ccPeople.setVisibility(View.VISIBLE);
                        nullCcPeople.setVisibility(View.GONE);

                        ccPeople.addTag(address);
                        sv_ccpeople.post(new Runnable() {
                            @Override
                            public void run() {
                                sv_ccpeople.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }

                }else{
                    showSnackbar((ViewGroup)customDialog.findViewById(R.id.fl_dialog),getString(R.string.emailBoxError));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // customDialog is assigned before show, and the button callbacks rely on it when they look
        // up fl_dialog.
        customDialog = builder.create();
        customDialog.show();

    }

    /**
     * Uses the same validation as addAddress, but replaces the tag at position instead of
     * appending a new one.
     */
    private void editAddress(final int position,final String str,final boolean isAddRecipient){
        String add_title;
        if(isAddRecipient){
            add_title = "收件人邮箱";
        }else {
            add_title = "抄送人邮箱";
        }
        View emailView = View.inflate(getContext(),R.layout.dialog_addemail,null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(),R.layout.dialog_container);
        builder.setTitle(add_title);
        addEmailAddress = (EditText) emailView.findViewById(R.id.et_email);
        addEmailAddress.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        addEmailAddress.setText(str);
        // Places the cursor after the existing address.
        addEmailAddress.setSelection(str.length());
        builder.setContentView(emailView);
        builder.setPositiveButton(getString(R.string.location_determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String address = addEmailAddress.getText().toString().trim();
                if(address.trim().equals("")){
                    showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog),getString(R.string.statistic_email_no_null));
                }else if(publicUtils.matches(address,"^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")){
                    dialog.dismiss();
                    if(isAddRecipient){
                        // Removing and then re-adding at the same index keeps the tag's place in
                        // the list.
                        recipient.removeTag(position);
                        recipient.addTag(address,position);
                    }else{
                        ccPeople.removeTag(position);
                        ccPeople.addTag(address,position);
                    }
                }else{
                    showSnackbar((ViewGroup)customDialog.findViewById(R.id.fl_dialog),getString(R.string.emailBoxError));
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
     * Asks for confirmation, showing the address, before deleteAddress removes the tag at
     * position.
     */
    private void showDeleteDialog(final int position, String text,final boolean isAddRecipient){
        String emailType;
        if(isAddRecipient){
            emailType = "收件人邮箱";
        }else {
            emailType = "抄送人邮箱";
        }
        showGeneralDialog(getString(R.string.general_dialog_title), "您确定要删除的" + emailType + "是：\n\n" + text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteAddress(position,isAddRecipient);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * When the last tag is removed, the container is hidden and the placeholder text is shown
     * again.
     */
    private void deleteAddress(int position,boolean isAddRecipient){
        if(isAddRecipient){
            recipient.removeTag(position);
            if(recipient.getTags().size() < 1){
                nullRecipient.setVisibility(View.VISIBLE);
                recipient.setVisibility(View.GONE);
            }
        }else {
            ccPeople.removeTag(position);
            if(ccPeople.getTags().size() < 1){
                nullCcPeople.setVisibility(View.VISIBLE);
                ccPeople.setVisibility(View.GONE);
            }
        }
    }
    /**
     * A null response leaves the previously saved IDs unchanged.
     */
    private void setInfo(ResponseData responseData) {
        if (null != responseData) {
            companyId = responseData.getCompanyId();
            empId = responseData.getEmpId();
        }
    }
}
