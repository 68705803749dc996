/*
 * loadSkins reads every row into mAllSkins and publishes a copy. handleSearch filters mAllSkins
 * and publishes the matches. loadSkins therefore has to run first, or every search sees an empty
 * list. Both methods use setValue, so both have to be called on the main thread.
 */
package com.veltalia.mincraftskin.topskins.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veltalia.mincraftskin.topskins.MyApp;
import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.database.SkinDataDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every skin of the database, narrowed by the search text.
 */
public class SearchViewModel extends ViewModel {
    private final MutableLiveData<ArrayList<SkinData>> mMainSkins = new MutableLiveData<>();
    private List<SkinData> mAllSkins = new ArrayList<>();

    public void loadSkins() {
        mAllSkins = MyApp.getDaoSession().getSkinDataDao().queryBuilder()
                .orderAsc(SkinDataDao.Properties.Id)
                .list();
        // Publishing a copy keeps changes made to the published list by observers out of
        // mAllSkins.
        mMainSkins.setValue(new ArrayList<>(mAllSkins));
    }

    public LiveData<ArrayList<SkinData>> getMainSkins() {
        return mMainSkins;
    }

    /**
     * Keeps the skins whose name holds the text in any case, or whose number is the text.
     */
    public void handleSearch(String text) {
        // Locale.ROOT keeps case folding independent of the device language.
        String query = text.toLowerCase(Locale.ROOT);
        ArrayList<SkinData> found = new ArrayList<>();
        for (SkinData skin : mAllSkins) {
            // "5" matches skin 5 and any name that contains 5. The number is compared with the raw
            // text, so " 5" misses it. Empty text keeps every skin with a name.
            if ((skin.getName() != null && skin.getName().toLowerCase(Locale.ROOT).contains(query))
                    || String.valueOf(skin.getId()).equals(text)) {
                found.add(skin);
            }
        }
        mMainSkins.setValue(found);
    }
}
