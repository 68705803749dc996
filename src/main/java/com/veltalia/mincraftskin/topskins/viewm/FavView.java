/*
 * Loads the liked rows once, on the first getData call, synchronously on the calling thread. The
 * list is a snapshot: later database changes do not reach it while this ViewModel lives.
 */
package com.veltalia.mincraftskin.topskins.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veltalia.mincraftskin.topskins.MyApp;
import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.database.SkinDataDao;

import java.util.ArrayList;

/**
 * The liked skins of the database, by number.
 */
public class FavView extends ViewModel {
    private MutableLiveData<ArrayList<SkinData>> mData;

    public LiveData<ArrayList<SkinData>> getData() {
        if (mData == null) {
            mData = new MutableLiveData<>();
            // setValue requires the main thread, so getData has to be called there for its first
            // load.
            mData.setValue(new ArrayList<>(MyApp.getDaoSession().getSkinDataDao().queryBuilder()
                    .where(SkinDataDao.Properties.IsLike.eq(true))
                    .orderAsc(SkinDataDao.Properties.Id)
                    .list()));
        }
        return mData;
    }
}
