/*
 * Starts ControllerApi.getTopSkins once, on the first getData call, and returns the LiveData it
 * posts to. It holds no value until the server answers, and none after a failed request.
 */
package com.veltalia.mincraftskin.topskins.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veltalia.mincraftskin.topskins.api.ControllerApi;
import com.veltalia.mincraftskin.topskins.database.SkinData;

import java.util.ArrayList;

/**
 * The most liked skins, in the skins server's order.
 */
public class TopView extends ViewModel {
    private MutableLiveData<ArrayList<SkinData>> mData;

    public LiveData<ArrayList<SkinData>> getData() {
        if (mData == null) {
            mData = new MutableLiveData<>();
            ControllerApi.getTopSkins(mData);
        }
        return mData;
    }
}
