/*
 * Wraps the three server calls of voiceprint training. Each call builds a RequestData and
 * publishes its outcome through its own MutableLiveData. The success and failure callbacks both
 * set the same LiveData, so observers must tell them apart by the response's result and must
 * handle a null value. The fragment observes the read-only getters and calls the methods in order:
 * texts, five uploads, then model creation.
 */
package com.welbeno.attendance.ui.train;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class TrainViewModel extends BaseViewModel {
    /**
     * One LiveData per request type. The getters below return them typed as LiveData, so observers
     * cannot post values themselves.
     */
    public MutableLiveData<ResponseData> getTrainText = new MutableLiveData<>();
    public MutableLiveData<ResponseData> uploadVoice = new MutableLiveData<>();
    public MutableLiveData<ResponseData> createModel = new MutableLiveData<>();

    public LiveData<ResponseData> getcreateModelResult() {
        return createModel;
    }

    public LiveData<ResponseData> getuploadVoiceResult() {
        return uploadVoice;
    }

    public LiveData<ResponseData> getTrainTextData() {
        return getTrainText;
    }

    /**
     * 获取训练文本
     *
     * @param companyId 公司ID
     */
    public void getTrainTextFromServer(String companyId, String empNumber, String rPhone) {
        final RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpNumber(empNumber);
        requestData.setRphone(rPhone);
        // The fragment reads the reply's modText as a bracketed, comma-separated list of digit
        // strings.
        requestData.setText_type("TEXT_TYPE_TRAINING_8_5");
        requestData.setDevice("android");

        attendanceWork.getTrainText(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                // setValue may only be called on the main thread, so these callbacks must be
                // delivered there.
                getTrainText.setValue(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData responseData) {
                // A failure publishes its response on the same LiveData; the fragment maps a null
                // value to error 404.
                getTrainText.setValue(responseData);
            }
        });
    }

    /**
     * 上传语音
     *
     * @param companyId 公司ID
     * @param index     文本索引
     * @param data      语音音频
     */
    public void uploadVoiceToServer(String companyId, String mTrainSessionId, int index, byte[] data) {
        final RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setTrainSessionId(mTrainSessionId);
        // Converts the fragment's zero-based index to a one-based position, so the first text is
        // sent as 1 and the fifth as 5.
        requestData.setModTextIndex(index + 1);
        requestData.setDevice("android");
        requestData.setFile(data);

        attendanceWork.uploadTrainVoice(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadVoice.setValue(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData responseData) {
                // Upload failures share the LiveData with successes, so the fragment's result
                // check decides whether to advance.
                uploadVoice.setValue(responseData);
            }
        });
    }

    /**
     * 生成模型
     *
     * @param companyId     公司ID
     * @param empNumber 员工工号
     * @param share_phone   请求发送者的电话
     */
    public void createModelFromServer(String companyId, String mTrainSessionId, String empNumber, String share_phone, String voiceprintId) {
        final RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpNumber(empNumber);
        requestData.setRphone(share_phone);
        requestData.setVoiceprintId(voiceprintId);
        requestData.setDevice("android");
        // The session and voiceprint IDs come from the training text response, and the fragment
        // calls this only after the fifth upload succeeds.
        requestData.setTrainSessionId(mTrainSessionId);

        attendanceWork.doTrain(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                createModel.setValue(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData responseData) {
                // A model failure publishes on the same LiveData, and the fragment's result check
                // turns it into an error message instead of the success dialog.
                createModel.setValue(responseData);
            }
        });
    }
}
