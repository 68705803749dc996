/*
 * Each initMain call starts a new thread that downloads the skin PNG with Picasso. It caches the
 * image in SkinPackBitmapManager under the numeric id, then posts it to mMainBitmap for
 * getMainBitmap's observers.
 */
package com.veltalia.mincraftskin.topskins.viewm;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.squareup.picasso.Picasso;
import com.veltalia.mincraftskin.topskins.MyConfig;
import com.veltalia.mincraftskin.topskins.share.SkinPackBitmapManager;

import java.io.IOException;

/**
 * The full skin image of the previewed skin, loaded from the skins server.
 */
public class PrevView extends ViewModel {
    private final MutableLiveData<Bitmap> mMainBitmap = new MutableLiveData<>();

    public void initMain(final String id) {
        // Picasso's get() blocks and refuses to run on the main thread, so the download needs its
        // own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Picasso.get().load(MyConfig.SKIN_URL + id + ".png").get();
                    // The id has to be a decimal number such as "42"; anything else throws
                    // NumberFormatException, which the catch below does not handle.
                    SkinPackBitmapManager.getInstance().putFullSkin(Integer.parseInt(id), bitmap);
                    // postValue delivers the image on the main thread.
                    mMainBitmap.postValue(bitmap);
                } catch (IOException e) {
                    // A failed download posts nothing, so observers keep their previous value or
                    // none.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public LiveData<Bitmap> getMainBitmap() {
        return mMainBitmap;
    }
}
