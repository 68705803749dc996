/*
 * Keeps decoded skin bitmaps in memory-bounded LRU caches behind a lazily created shared instance.
 * Callers store full skins with putFullSkin and read them with getFullSkinById, which returns null
 * for an id never stored or already evicted. destroy empties both caches and drops the instance,
 * so the next getInstance builds fresh ones.
 */
package com.veltalia.mincraftskin.topskins.share;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class SkinPackBitmapManager {
    private int mLastId;

    private LruCache<Integer, Bitmap> mFullSkin;
    private LruCache<Integer, Bitmap> mHeadSkin;

    private static final int SIZE_OF_HEAD = 80;
    private static final long TIME_OF_REPEAT = 1000;
    private static final int COUNT_REPEAT = 10;

    private static SkinPackBitmapManager instance;

    public static SkinPackBitmapManager getInstance() {
        if (instance == null) {
            instance = new SkinPackBitmapManager();
        }
        return instance;
    }

    public Bitmap getFullSkinById(int id) {
        return mFullSkin.get(id);
    }

    public void putFullSkin(int id, Bitmap bitmap) {
        mFullSkin.put(id, bitmap);
    }



    public SkinPackBitmapManager() {
        // Cache sizes are measured in kilobytes
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Each cache gets an eighth of the heap limit; a 256 MB limit gives 262144 KB / 8 = 32768
        // KB.
        final int cacheSize = maxMemory / 8;
        mFullSkin = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(Integer key, Bitmap bitmap) {
                // A 64×64 ARGB_8888 skin is 64 × 64 × 4 = 16384 bytes, counted as 16; any bitmap
                // under 1 KB counts as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
        mHeadSkin = new LruCache<Integer, Bitmap>(cacheSize) {

            @Override
            public int sizeOf(Integer key, Bitmap bitmap) {

                return bitmap.getByteCount() / 1024;
            }
        };

    }



    public void destroy() {
        mFullSkin.evictAll();
        mHeadSkin.evictAll();
        instance = null;
    }
}
