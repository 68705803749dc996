package com.veltalia.mincraftskin.topskins.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veltalia.mincraftskin.topskins.api.ControllerApi;
import com.veltalia.mincraftskin.topskins.api.SkinsInfoData;

/**
 * A skin's likes, downloads, views and installs, as the skins server counts them.
 */
public class StatView extends ViewModel {
    private MutableLiveData<SkinsInfoData> mData;

    public LiveData<SkinsInfoData> getData(int id) {
        if (mData == null) {
            mData = new MutableLiveData<>();
            ControllerApi.getSkinsInfo(id, mData);
        }
        return mData;
    }
}
