/*
 * Holds one fixed text string in LiveData; the constructor sets it once and getText returns the
 * same object typed as LiveData.
 */
package com.welbeno.attendance.ui.managerial.locationsetting.editcompanylocation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SearchLocationViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public SearchLocationViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is AdministratorSetting activity");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
