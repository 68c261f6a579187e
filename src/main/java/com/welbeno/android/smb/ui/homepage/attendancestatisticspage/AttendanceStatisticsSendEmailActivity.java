/*
 * Lets the user pick a statistics month, collect recipient and CC email addresses as tags, and
 * post them to the server as a send-email request. Addresses live only in the two tag containers
 * while they are added, edited or removed through dialogs. At send time they are copied into lists
 * and joined into comma-separated strings. The start-time field drives both the month that is sent
 * and the subject text; the inherited date picker writes into it and the confirm handler here
 * checks it against the current month. The HTTP callback reports its outcome through a Handler
 * that shows a toast.
 */
package com.welbeno.android.smb.ui.homepage.attendancestatisticspage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.jly.TagView.TagContainerLayout;
import com.welbeno.attendance.widget.jly.TagView.TagView;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.requst.ReqSendEmailInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttendanceStatisticsSendEmailActivity extends BaseActivity implements View.OnClickListener {

    private EditText title;
    private EditText startTime;
    private EditText endTime;
    private TagContainerLayout recipient;
    private TagContainerLayout ccPeople;
    private Button send;
    private Button addRecipient;
    private Button addCcpeople;
    private LinearLayout ll_content;
    private TextView nullRecipient;
    private TextView nullCcPeople;
    private EditText addEmailAddress;

    private DialogProgress mDialogProgress;
    private String strStartTime;
    private String strEndTime;
    /**
     * Text of the start field just before the picker opened, written back if the picked month is
     * rejected.
     */
    private String oldStartTime;
    private String oldEndTime;
    private int compareNow;
    private int compareEachOther;
    /**
     * Set when the start field opens the picker; the picker confirm handler only validates the
     * result while this is true.
     */
    private boolean flag;
    private boolean isAddRecipient;
    /**
     * Replaced by the tag containers' own lists in checkInfo, so these initial empty lists matter
     * only before the first send attempt.
     */
    private List<String> recipientList = new ArrayList<>();
    private List<String> ccPeopelList = new ArrayList<>();

    private ReqSendEmailInfo reqSendEmailInfo = null;
    /**
     * Reused join buffers, cleared at the start of every send so addresses from an earlier send do
     * not pile up.
     */
    private StringBuffer strRecipient = new StringBuffer();
    private StringBuffer strCcPeople = new StringBuffer();
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int code = msg.what;
            if (code != 1) {
                //请求失败
                String errorMsg = Constant.ErrorCode.transferKqErrorCode(code);
                showToast(errorMsg);
            } else {
                showToast("发送成功。");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendancestatisticssendemail;
    }


    /**
     * A tap opens the edit dialog for that recipient tag and a long press deletes it;
     * ccClickListener below does the same for CC tags.
     */
    public TagView.OnTagClickListener reClickListener = new TagView.OnTagClickListener() {
        @Override
        public void onTagClick(int position, String text) {
            editAddress(position, text, true);
        }

        @Override
        public void onTagLongClick(int position, String text) {
            deleteAddress(position, true);
        }
    };

    public TagView.OnTagClickListener ccClickListener = new TagView.OnTagClickListener() {
        @Override
        public void onTagClick(int position, String text) {
            editAddress(position, text, false);
        }

        @Override
        public void onTagLongClick(int position, String text) {
            deleteAddress(position, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog so it is not left attached if the activity is paused
        // before the response arrives.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    private void initView() {
        TextView titleTitle = (TextView) findViewById(R.id.tag_actionbar_title);
        titleTitle.setText(R.string.manage_txt_kqtj);
        send = (Button) findViewById(R.id.btn_send);
        addRecipient = (Button) findViewById(R.id.btn_addrecipient);
        addCcpeople = (Button) findViewById(R.id.btn_addccpeople);
        startTime = (EditText) findViewById(R.id.edt_starttime);
        recipient = (TagContainerLayout) findViewById(R.id.tag_recipient);
        ccPeople = (TagContainerLayout) findViewById(R.id.tag_ccpeople);
        title = (EditText) findViewById(R.id.edt_email);
        nullRecipient = (TextView) findViewById(R.id.tv_re);
        nullCcPeople = (TextView) findViewById(R.id.tv_cc);

        mDialogProgress = new DialogProgress(this);
        send.setOnClickListener(this);
        startTime.setOnClickListener(this);
        // Prefills the first seven characters of the inherited now value, the yyyy-MM month prefix
        // that the picker call in onClick extends with "-01 00:00".
        startTime.setText(now.substring(0, 7));
        recipient.setOnTagClickListener(reClickListener);
        ccPeople.setOnTagClickListener(ccClickListener);
        addRecipient.setOnClickListener(this);
        addCcpeople.setOnClickListener(this);
    }

    private void initData() {

        // The subject is the month text plus a fixed suffix, rebuilt each time an accepted month
        // is picked.
        title.setText(startTime.getText() + "考勤统计结果");
        // Overrides the picker's confirm button: it formats the selected date, passes it to the
        // picker's handler for the target view, closes the dialog, and then validates the new
        // field text.
        customDatePicker2.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                customDatePicker2.handler.handle(customDatePicker2.myView, sdf.format(customDatePicker2.selectedCalender.getTime()));
                customDatePicker2.datePickerDialog.dismiss();
                //flag判断起始时间
                strStartTime = startTime.getText().toString();
                if (flag) {
                    // Lexical compareTo against the current month prefix; any positive result
                    // restores oldStartTime, shows a toast and leaves the subject unchanged.
                    compareNow = strStartTime.compareTo(now.substring(0, 7));
                    if (compareNow > 0) {
                        startTime.setText(oldStartTime);
                        showToast("起始时间不能大于当前时间");
                        return;
                    } else {
                        title.setText(startTime.getText() + "考勤统计结果");
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if (checkInfo()) {
                    // Clears the shared buffers, then appends each address with a trailing comma,
                    // so A and B become "A,B,"; sendEmail strips the last comma.
                    strRecipient.setLength(0);
                    strCcPeople.setLength(0);
                    int recipientSize = recipientList.size();
                    int ccPeopleSize = ccPeopelList.size();
                    for (int i = 0; i < recipientSize; i++) {
                        strRecipient.append(recipientList.get(i) + ",");
                    }
                    for (int i = 0; i < ccPeopleSize; i++) {
                        strCcPeople.append(ccPeopelList.get(i) + ",");
                    }
                    sendEmail(strRecipient, strCcPeople);
                }

                break;

            case R.id.btn_addrecipient:
                addAddress(true);

                break;
            case R.id.btn_addccpeople:
                addAddress(false);
                break;
            case R.id.edt_starttime:
                oldStartTime = startTime.getText().toString();
                flag = true;
                // The picker is opened on the first day of the shown month at midnight, in the
                // full yyyy-MM-dd HH:mm form.
                customDatePicker2.show(startTime, startTime.getText().toString() + "-01 00:00");
                break;
        }
    }


    /**
     * flag picks the target: true adds to recipients, false to CC. Blank input and input rejected
     * by checkEmail only show a toast. A valid address becomes a new tag, and the container is
     * shown in place of its empty placeholder text.
     */
    private void addAddress(final boolean flag) {
        View view = View.inflate(this, R.layout.dialog_emailaddress, null);
        final CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_logintitle);
        builder.setCanCancel(true);
        // The shared addEmailAddress field is reassigned for each dialog, and the confirm handler
        // reads the field inflated most recently.
        addEmailAddress = (EditText) view.findViewById(R.id.et_phone);
        builder.setContentView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before validation, so after invalid input the user has to open
                // it again.
                dialog.dismiss();
                String address_str = addEmailAddress.getText().toString().trim();
                if (address_str.trim().equals("")) {
                    Toast.makeText(AttendanceStatisticsSendEmailActivity.this, getText(R.string.email_no_null), Toast.LENGTH_SHORT).show();
                } else if (checkEmail(address_str)) {
                    if (flag) {
                        recipient.setVisibility(View.VISIBLE);
                        nullRecipient.setVisibility(View.GONE);
                        recipient.addTag(address_str);
                    } else {
                        ccPeople.setVisibility(View.VISIBLE);
                        nullCcPeople.setVisibility(View.GONE);
                        ccPeople.addTag(address_str);
                    }
                } else {
                    showToast("邮箱地址输入有误，请重新输入");
                }
            }
        });
        builder.setNegativeButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Opens the same dialog prefilled with the tag text and the cursor at the end. A valid
     * replacement is removed and reinserted at the same position, so tag order is kept, while
     * blank or invalid input leaves the tag as it was.
     */
    private void editAddress(final int position, String text, final boolean flag) {
        View view = View.inflate(this, R.layout.dialog_emailaddress, null);
        final CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_logintitle);
        builder.setCanCancel(true);
        addEmailAddress = (EditText) view.findViewById(R.id.et_phone);
        addEmailAddress.setText(text);
        addEmailAddress.setSelection(text.length());
        builder.setContentView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String address_str = addEmailAddress.getText().toString().trim();
                if (address_str.trim().equals("")) {
                    Toast.makeText(AttendanceStatisticsSendEmailActivity.this, getText(R.string.email_no_null), Toast.LENGTH_SHORT).show();
                } else if (checkEmail(address_str)) {
                    if (flag) {
                        recipient.removeTag(position);
                        recipient.addTag(address_str, position);
                    } else {
                        ccPeople.removeTag(position);
                        ccPeople.addTag(address_str, position);
                    }
                } else {
                    showToast("邮箱地址输入有误，请重新输入");
                }
            }
        });
        builder.setNegativeButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Removing the last tag hides the container and shows the placeholder again, undoing what
     * addAddress did for the first tag.
     */
    private void deleteAddress(int position, boolean isRecipient) {
        if (isRecipient) {
            recipient.removeTag(position);
            if (recipient.getTags().size() < 1) {
                nullRecipient.setVisibility(View.VISIBLE);
                recipient.setVisibility(View.GONE);
            }
        } else {
            ccPeople.removeTag(position);
            if (ccPeople.getTags().size() < 1) {
                nullCcPeople.setVisibility(View.VISIBLE);
                ccPeople.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Takes a snapshot of both tag lists. It fails with a toast only when there are no recipients;
     * an empty CC list is allowed.
     */
    private boolean checkInfo() {
        recipientList = recipient.getTags();
        ccPeopelList = ccPeople.getTags();
        if (recipientList.size() < 1) {
            showToast("请先添加收件人");
            return false;
        }
        return true;
    }

    /**
     * Relies on checkInfo having ensured at least one recipient, so strRecipient ends with a comma
     * and the substring only drops that comma. The CC parameter is set only when there is at least
     * one CC address, and the time parameter is the raw start-field text. The progress dialog
     * stays up until the callback runs.
     */
    private void sendEmail(StringBuffer strRecipient, StringBuffer strCcPeople) {
        mDialogProgress.show();
        reqSendEmailInfo = new ReqSendEmailInfo(new getSendEmailInfoCallBack());
        reqSendEmailInfo.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        reqSendEmailInfo.setParam(Constant.HttpInterfaceParmter.time, startTime.getText());
        reqSendEmailInfo.setParam(Constant.HttpInterfaceParmter.receiver, strRecipient.substring(0, strRecipient.length() - 1));
        if (strCcPeople.length() > 0) {
            reqSendEmailInfo.setParam(Constant.HttpInterfaceParmter.ccReceiver, strCcPeople.substring(0, strCcPeople.length() - 1));
        }
        reqSendEmailInfo.call();
    }

    /**
     * Both outcomes dismiss the progress dialog and then post to resultHandler: success posts 1,
     * and failure posts the server's error code, with the message text dropped.
     */
    private class getSendEmailInfoCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) mDialogProgress.dismiss();
            Message message = new Message();
            message.what = 1;
            resultHandler.sendMessage(message);

        }

        @Override
        public void responseFail(int errorCode, String errorMessage) {
            if (mDialogProgress.isShowing()) mDialogProgress.dismiss();
            Message message = new Message();
            message.what = errorCode;
            resultHandler.sendMessage(message);

        }
    }
}
