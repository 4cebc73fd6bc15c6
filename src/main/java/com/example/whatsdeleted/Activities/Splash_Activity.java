/*
 * Runs the startup screen. It initialises the two ad SDKs, shows a spinner for four seconds and
 * then reveals a start layout. Tapping that layout either requests
 * PermissionUtils.REQUIRED_PERMISSIONS with code 21 when any entry of permissions is missing, or
 * opens Home_Activtiy and finishes this screen.
 */
package com.example.whatsdeleted.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.listeners.AdNetworkInitListener;
import app.storage.PermissionUtils;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class Splash_Activity extends Activity{
    /**
     * Created while the activity is being constructed on the main thread, so this handler runs its
     * posts on the main looper.
     */
    public Handler handler=new Handler();
    public RelativeLayout startLayout;
    public FrameLayout nativeAdContainer;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    /**
     * Only used for the missing-permission check. The request itself asks for
     * PermissionUtils.REQUIRED_PERMISSIONS instead.
     */
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // The isInitialized guard keeps later launches in the same process from initialising the
        // Audience Network SDK again.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AdNetworkInitListener())
                    .initialize();
        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // One-time initialisation of the mobile ads SDK
        MobileAds.initialize(this);

        nativeAdContainer = (FrameLayout) findViewById(R.id.nativead);
        // onResume calls dismiss on this dialog, so it has to be built in onCreate before the
        // first resume.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
        // A MULTIPLY filter with the white colour tints the spinner's indeterminate drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        startLayout = (RelativeLayout) findViewById(R.id.Start);
        progressBar.setVisibility(View.VISIBLE);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs again on every tap, so once access has been granted, the next tap
                // goes straight through.
                if (PermissionUtils.isAnyPermissionMissing(Splash_Activity.this, permissions)) {
                    ActivityCompat.requestPermissions(Splash_Activity.this, PermissionUtils.REQUIRED_PERMISSIONS, 21);}
                else {
                    Intent openMainActivity = new Intent(Splash_Activity.this, Home_Activtiy.class);
                    startActivity(openMainActivity);
                    // Finishing here keeps back navigation from Home_Activtiy from returning to
                    // the splash screen.
                    finish();}
            }});

        // After 4000 ms the spinner is hidden and the start layout shown. The swap is queued on
        // handler, which means the main thread.
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        startLayout.setVisibility(View.VISIBLE);
                    }
                });

            }
        }, 4000);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Dismissing a dialog that is not showing has no effect, so this is harmless on the first
        // resume.
        progressDialog.dismiss();
        super.onResume();
    }

}
