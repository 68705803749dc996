/*
 * Start screen that shows a banner and a native ad and loads an interstitial. The start button
 * routes through showInterstitialAd before opening MoreActivity. The rate and more buttons open
 * external links. A back press ends at a non-cancelable exit dialog, shown either directly or from
 * an interstitial's callback, depending on AppManage.Exit_Ad_Interstitial.
 */
package com.veltalia.mincraftskin.topskins;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelreza.vclibs.mads.AppManage;

public class LetstartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letstart);
        AppManage.getInstance(this).showNativeBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_NB[0]);


        //Native
        AppManage.getInstance(this).showNative(findViewById(R.id.native_container), AppManage.ADMOB_N0, AppManage.FACEBOOK_N[0]);
        // Requested in onCreate, before any button on this screen can be tapped.
        AppManage.getInstance(LetstartActivity.this).loadInterstitialAd(LetstartActivity.this);


        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManage.getInstance(LetstartActivity.this).showInterstitialAd(LetstartActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // MoreActivity opens only from inside callbackCall, so navigation waits
                        // for AppManage to invoke it.
                        startActivity(new Intent(LetstartActivity.this, MoreActivity.class));
                    }
                }, "", AppManage.app_mainClickCntSwAd);
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateus();
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreapps();
            }
        });

    }


    public void rateus() {
        // The store URI is built from this app's own package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void moreapps() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppManage.app_accountLink)));
        } catch (ActivityNotFoundException activityNotFound)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppManage.app_accountLink)));
        }
    }

    public void showDialog(Activity activity) {

        // A new dialog is built on every call. The title is removed and the window background made
        // transparent so only the layout's own content is drawn.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_exit_layout);

        // Back presses and taps outside the dialog do not close it, so only the no and yes buttons
        // do.
        dialog.setCancelable(false);

        // The native ad is placed into the dialog's own native_container, not the activity's.
        AppManage.getInstance(this).showNative(dialog.findViewById(R.id.native_container), AppManage.ADMOB_N0, AppManage.FACEBOOK_N[0]);

        TextView no = dialog.findViewById(R.id.no);
        TextView yes = dialog.findViewById(R.id.yes);


        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();
                dialog.cancel();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity.
                finishAffinity();
            }
        });

        dialog.show();
    }
    @Override
    public void onBackPressed() {

        // The flag is compared as the string "true", so any other value shows the dialog at once.
        // equals is called on the field, so it must not be null.
        if (AppManage.Exit_Ad_Interstitial.equals("true")) {

            AppManage.getInstance(LetstartActivity.this).showInterstitialAd(LetstartActivity.this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    showDialog(LetstartActivity.this);

                }
            }, "",1);
        } else {
            showDialog(LetstartActivity.this);
        }
    }
}
