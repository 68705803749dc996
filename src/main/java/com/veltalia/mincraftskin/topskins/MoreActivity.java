/*
 * Inflates activity_more and wires its start view so that a click goes through AppManage's
 * interstitial step before MainActivity opens.
 */
package com.veltalia.mincraftskin.topskins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelreza.vclibs.mads.AppManage;

/**
 * The hub between the start screen and the grid: its start button passes through an interstitial
 * to MainActivity.
 */
public class MoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MoreActivity is both the context for AppManage and the activity shown the ad;
                // the empty string and app_mainClickCntSwAd are passed to AppManage as they are.
                AppManage.getInstance(MoreActivity.this).showInterstitialAd(MoreActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // This runs only from the callback, so AppManage decides when MainActivity
                        // actually starts.
                        startActivity(new Intent(MoreActivity.this, MainActivity.class));
                    }
                }, "", AppManage.app_mainClickCntSwAd);
            }
        });
    }
}
