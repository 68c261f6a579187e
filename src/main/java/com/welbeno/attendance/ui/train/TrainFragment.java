/*
 * Drives voiceprint training. Once the shared home view model supplies the company and employee
 * IDs, the screen requests the training texts and shows each text as a row of digit images. It
 * records audio while the button is held and uploads each take. Each TrainViewModel result
 * LiveData is observed, and every result is turned into a Message for resultHandler, which is the
 * one place that moves the flow forward. Message 0 stores the session and texts. Message 1 moves
 * to the next text or, after the fifth, asks the server to build the model. Message 2 shows the
 * success dialog. textIndex, mTrainSessionId and voiceprintId are shared across these callbacks,
 * so the texts must arrive before any upload.
 */
package com.welbeno.attendance.ui.train;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.audiotools.AudioRecorder;
import com.welbeno.audiotools.BezierWaveView;
import com.welbeno.audiotools.RecordListener;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;

import java.nio.ByteBuffer;

/**
 * 声纹训练
 */
public class TrainFragment extends BaseFragment implements View.OnTouchListener, RecordListener {
    public BezierWaveView bezierWaveView;
    public AudioRecorder audioRecorder;

    public ImageButton recordVoiceBtn;

    public ImageView mNum_0;
    public ImageView mNum_1;
    public ImageView mNum_2;
    public ImageView mNum_3;
    public ImageView mNum_4;
    public ImageView mNum_5;
    public ImageView mNum_6;
    public ImageView mNum_7;
    public ImageView mCela;

    /**
     * Starts as eight nulls because the view fields are still unbound when fields initialise.
     * initView replaces slot i with the view whose id is Num[i], so the two arrays must keep the
     * same length and order.
     */
    public ImageView mImage_Num[] = {mNum_0, mNum_1, mNum_2, mNum_3, mNum_4, mNum_5, mNum_6, mNum_7};
    public int Num[] = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7};
    /**
     * Digit drawables indexed by digit value, so mImage[d] is the picture for digit d from 0 to 9.
     */
    public int mImage[] = {R.mipmap.newnumber_0, R.mipmap.newnumber_1, R.mipmap.newnumber_2, R.mipmap.newnumber_3, R.mipmap.newnumber_4, R.mipmap.newnumber_5, R.mipmap.newnumber_6, R.mipmap.newnumber_7, R.mipmap.newnumber_8, R.mipmap.newnumber_9};
    /**
     * The same name is used to start a take and to fetch its bytes in onTouch, which ties the two
     * steps together.
     */
    public String vocieFileName = "audioData";
    public TextView tv_textIndex;
    /**
     * Zero-based position of the current text, from 0 to 4. It is shown as textIndex + 1 and sent
     * to the server as index + 1.
     */
    public int textIndex = 0;


    /**
     * Filled in by initData and by the text response; each later request reuses them.
     */
    public String companyId, empNumber, share_phone, mTrainSessionId, voiceprintId;

    public String trainTexts[];

    public TrainViewModel trainViewModel;

    /**
     * Central step machine. The what codes 0, 1 and 2 are the success steps posted by the
     * observers in initData. Any other what is treated as an error code and shown as text.
     * Returning false lets Handler.handleMessage run too, which does nothing for a plain Handler.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    ResponseData responseData = (ResponseData) msg.obj;
                    String trainSessionId = responseData.getTrainSessionId();
                    mTrainSessionId = trainSessionId;
                    voiceprintId = responseData.getVoiceprintId();
                    String modText = responseData.getModText();

                    // Strips the brackets and spaces, then splits on commas. For example, a
                    // modText of "[1234, 5678]" yields the texts "1234" and "5678".
                    if (null != modText && !modText.isEmpty()) {
                        modText = modText.replace("[", "");
                        modText = modText.replace("]", "");
                        modText = modText.replace(" ", "");
                        trainTexts = modText.split(",");
                        LoadText();
                    } else {
                        showSnackbar("获取文本失败,请重试");
                    }
                }
                break;
                case 1: {
                    // textIndex 4 is the fifth text, so the fifth successful upload starts model
                    // creation instead of advancing. Earlier uploads step to the next text and
                    // redraw.
                    if (textIndex == 4) {
                        createModel();
                    } else {
                        textIndex++;
                        ResponseData responseData = (ResponseData) msg.obj;
                        LoadText();
                    }
                }
                break;
                case 2: {
                    // Dismissing the dialog also closes the screen through finish().
                    showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.doTrain_succeed), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, null);
                }
                break;
                default:
                    // The codes that reach here are returnCode values from unsuccessful responses,
                    // or 404 when no response object came back.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }

            return false;
        }
    });

    /**
     * 设置文本内容
     */
    private void LoadText() {
        // Shows progress from 1/5 to 5/5.
        tv_textIndex.setText((textIndex + 1) + "/5");

        // Each character of the current text is parsed as one digit. For example, "3071" becomes
        // {3, 0, 7, 1}, which selects mImage[3], mImage[0], mImage[7] and mImage[1] for the first
        // four slots. The handler has already removed spaces, so the raw length and the
        // space-stripped length agree.
        int a[] = new int[trainTexts[textIndex].length()];
        for (int i = 0; i < trainTexts[textIndex].replace(" ", "").length(); i++) {
            a[i] = Integer.parseInt(Character.valueOf(trainTexts[textIndex].replace(" ", "").charAt(i)).toString());
        }

        for (int i = 0; i < a.length; i++) {
            mImage_Num[i].setBackgroundResource(mImage[a[i]]);
        }

        // Remaining slots are cleared with resource 0, so digits from a longer earlier text do not
        // stay on screen.
        for (int i = a.length; i < mImage_Num.length; i++) {
            mImage_Num[i].setBackgroundResource(0);
        }
    }

    /**
     * Sends the session and voiceprint IDs saved from the text response. The result comes back
     * through getcreateModelResult and becomes handler message 2.
     */
    private void createModel() {
        showProgressDialog();
        trainViewModel.createModelFromServer(companyId, mTrainSessionId, empNumber, share_phone, voiceprintId);
    }

    /**
     * 获取训练文本内容
     */
    private void getTrainText() {
        // Needs companyId and empNumber, so it is only called from the company data observer after
        // those are set.
        showProgressDialog();
        trainViewModel.getTrainTextFromServer(companyId, empNumber, share_phone);
    }

    /**
     * 开始录制声音
     */
    private void startRecord() {
        audioRecorder.startRecording(vocieFileName);
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        audioRecorder.stop();
    }

    /**
     * 上传声音
     */
    private void upLoadVoice(int index, byte[] data) {
        // The upload observer hides this dialog whatever the outcome.
        showProgressDialog();
        trainViewModel.uploadVoiceToServer(companyId, mTrainSessionId, index, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Reads the stored login name and falls back to SessionState.token when none is stored.
        share_phone = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
        //获取公司ID
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // Observes the activity-scoped model, so this screen shares the home screen's company
        // data. Each non-null update stores the IDs and requests a fresh set of texts.
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(@Nullable ResponseData responseData) {
                if (responseData != null) {
                    companyId = responseData.getCompanyId();
                    empNumber = responseData.getEmpId();
                    getTrainText();
                }
            }
        });

        // Fragment-scoped view model. The three observers below follow one pattern: hide the
        // progress dialog, post the step message when result is 0, post returnCode for any other
        // result, and post 404 when the response is null.
        trainViewModel = ViewModelProviders.of(this).get(TrainViewModel.class);
        trainViewModel.getTrainTextData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(@Nullable ResponseData responseData) {
                hideProgressDialog();
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = responseData;
                        resultHandler.sendMessage(message);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        trainViewModel.getuploadVoiceResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(@Nullable ResponseData responseData) {
                hideProgressDialog();
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = responseData;
                        resultHandler.sendMessage(message);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        trainViewModel.getcreateModelResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(@Nullable ResponseData responseData) {
                hideProgressDialog();
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = responseData;
                        resultHandler.sendMessage(message);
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
     * 初始化界面数据
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The fragment registers as the recorder's listener so that volume and sample data can
        // drive the wave view.
        audioRecorder = new AudioRecorder(getActivity());
        audioRecorder.setOnRecordListener(this);
        bezierWaveView = view.findViewById(R.id.for_draw);
        recordVoiceBtn = view.findViewById(R.id.btn_record_voice);
        recordVoiceBtn.setOnTouchListener(this);

        for (int i = 0; i < mImage_Num.length; i++) {
            mImage_Num[i] = view.findViewById(Num[i]);
        }

        TextView tv_hint = view.findViewById(R.id.tv_hint);
        tv_textIndex = view.findViewById(R.id.tv_number);
        tv_hint.setText("声纹预留需要您录制5条语音");
    }

    /**
     * 语音录制过程回调
     */
    @Override
    public void onRecording(int volume, ByteBuffer data) {
        // Passes each chunk's volume and backing array to the wave view. ByteBuffer.array() works
        // only for an array-backed buffer.
        bezierWaveView.start(volume, data.array());
    }

    /**
     * 开始录音回调
     */
    @Override
    public void onStartRecord() {

    }

    /**
     * 停止录音回调
     */
    @Override
    public void onStopRecord() {
        // Volume 0 with no data resets the wave display after recording stops.
        bezierWaveView.start(0, null);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hold-to-talk: pressing the button starts a take and releasing it ends and uploads the
        // take.
        int action = event.getAction();
        switch (action) {
            //按下是开始录音
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;

            //松开就是停止录音
            case MotionEvent.ACTION_UP:
                stopRecord();
                // Fetches the bytes by the same file name used to start the take and uploads them
                // for the current textIndex. A null result shows an empty-voice notice and nothing
                // is sent.
                byte[] data = audioRecorder.getRecordData(vocieFileName, false);
                if (null != data) {
                    upLoadVoice(textIndex, data);
                } else {
                    showSnackbar("语音为空");
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    /**
     * 设置Toolbar
     */
    @Override
    public void setupToolbar(View rootView) {
        TextView tv = rootView.findViewById(R.id.toolbar_title);
        tv.setText(getString(R.string.title_txt_train));

        Button backButton = rootView.findViewById(R.id.go_back);
        // The back button leaves the screen without finishing the training.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
