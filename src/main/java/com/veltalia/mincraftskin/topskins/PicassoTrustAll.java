/*
 * Builds one OkHttpClient on the first init call and installs a Picasso singleton that downloads
 * through it. getClient hands that same client to other code, and ControllerApi's requests use it.
 * init has to run before getClient is used, because the client stays null until then. It also has
 * to run before any Picasso.get call, because Picasso refuses a singleton set after one already
 * exists.
 */
package com.veltalia.mincraftskin.topskins;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The app-wide Picasso, and the HTTP client it and the server calls share: it accepts the skins
 * server's certificate whoever signed it.
 */
public class PicassoTrustAll {
    private static OkHttpClient sClient;

    public static void init(Context context) {
        // Later calls return here, so the client and the Picasso singleton are built only once; a
        // second setSingletonInstance would throw.
        if (sClient != null) {
            return;
        }
        // Both check methods return without throwing, so no certificate chain is rejected, and the
        // accepted-issuer list is empty.
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            sClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    })
                    .build();
        } catch (GeneralSecurityException e) {
            // This wraps a missing TLS provider or a failed SSLContext.init as an unchecked error;
            // sClient is assigned only after build, so it stays null and a later init tries again.
            throw new IllegalStateException(e);
        }
        // The application context keeps the app-wide Picasso from holding on to the calling
        // activity.
        Picasso.setSingletonInstance(new Picasso.Builder(context.getApplicationContext())
                .downloader(new OkHttp3Downloader(sClient))
                .build());
    }

    /**
     * Returns null until init has succeeded.
     */
    public static OkHttpClient getClient() {
        return sClient;
    }
}
