/*
 * Holds one MutableLiveData of Main inside a ViewModel; getModel creates it on the first call and
 * returns that same holder afterwards.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class MainLiveModel extends ViewModel {

    private MutableLiveData<Main> mainModel;

    public MutableLiveData<Main> getModel() {
        if (mainModel == null) {
            mainModel = new MutableLiveData<>();
        }

        return mainModel;
    }
}
