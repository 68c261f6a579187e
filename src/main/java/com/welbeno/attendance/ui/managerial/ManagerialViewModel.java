/*
 * Holds a fixed text in LiveData, set once in the constructor and exposed read-only as LiveData
 * through getText.
 */
package com.welbeno.attendance.ui.managerial;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ManagerialViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public ManagerialViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is managerial fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
