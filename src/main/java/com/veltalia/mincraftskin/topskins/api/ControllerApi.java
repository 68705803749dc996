/*
 * Queues every skins-server call on one background thread. The four counter setters send a bare
 * GET through raise. The two reads parse JSON and post it into the MutableLiveData the caller
 * passes in. All of them build their URL in request from MyConfig and use PicassoTrustAll's
 * client, so PicassoTrustAll.init must have run first. A failed request or bad JSON is only
 * printed, and the LiveData then gets no value.
 */
package com.veltalia.mincraftskin.topskins.api;

import androidx.lifecycle.MutableLiveData;

import com.veltalia.mincraftskin.topskins.MyConfig;
import com.veltalia.mincraftskin.topskins.PicassoTrustAll;
import com.veltalia.mincraftskin.topskins.database.SkinData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the skins server, one request at a time off the main thread, so a counter raised
 * before a read is counted in it.
 */
public class ControllerApi {
    /**
     * A single thread runs tasks in submit order; EXECUTOR is private and never shut down here, so
     * it lasts for the whole process.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void setLikes(int id) {
        raise("setlikes", id);
    }

    public static void setInstalls(int id) {
        raise("setinstalls", id);
    }

    public static void setDownloads(int id) {
        raise("setdownloads", id);
    }

    public static void setViews(int id) {
        raise("setviews", id);
    }

    public static void getSkinsInfo(final int id, final MutableLiveData<SkinsInfoData> result) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server has to send an object with likes, downloads, views and installs.
                    // getString also turns a number such as 12 into "12", and a missing key throws
                    // JSONException.
                    JSONObject json = new JSONObject(request(MyConfig.GET_ALL_DATA_FROM_SKIN + "?id=" + id));
                    SkinsInfoData info = new SkinsInfoData();
                    info.likes = json.getString("likes");
                    info.downloads = json.getString("downloads");
                    info.views = json.getString("views");
                    info.installs = json.getString("installs");
                    // postValue is used because this runs off the main thread; observers receive
                    // the value on the main thread.
                    result.postValue(info);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getTopSkins(final MutableLiveData<ArrayList<SkinData>> result) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server has to send an array of objects with id, likes and downloads; the
                    // list keeps the array's order.
                    JSONArray json = new JSONArray(request(MyConfig.GET_TOPS_SKINS + "?limit=" + MyConfig.LIMIT_TOP_ITEMS));
                    ArrayList<SkinData> skins = new ArrayList<>();
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject skin = json.getJSONObject(i);
                        // The name is null and all five flags are false because the server sends
                        // none of them.
                        skins.add(new SkinData(skin.getLong("id"), null, skin.getInt("likes"),
                                skin.getInt("downloads"), false, false, false, false, false));
                    }
                    result.postValue(skins);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the request matters here; request's result body is dropped.
     */
    private static void raise(final String counter, final int id) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request(counter + "?id=" + id);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For example, "setlikes?id=5" becomes ServerIp + SERVER_DATABASE + "/setlikes?id=5".
     */
    private static String request(String path) throws IOException {
        Request request = new Request.Builder()
                .url(MyConfig.ServerIp + MyConfig.SERVER_DATABASE + "/" + path)
                .build();
        Response response = PicassoTrustAll.getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an IOException, so callers take the same catch path as
                // a network failure.
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection on both the success path and the error
            // path.
            response.close();
        }
    }
}
