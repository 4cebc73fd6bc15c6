package com.example.whatsdeleted.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.listeners.AdNetworkInitListener;
import app.storage.PermissionUtils;

import androidx.core.app.ActivityCompat;

import c.d.b.a.a.w.b.h1;
import c.d.b.a.f.b_2;
import c.d.b.a.h.a.as;
import c.d.b.a.h.a.bw;
import c.d.b.a.h.a.h60;
import c.d.b.a.h.a.l60;
import c.d.b.a.h.a.ou;
import c.d.b.a.h.a.pu;
import c.d.b.a.h.a.tv;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.util.Objects;

public class Splash_Activity extends Activity{
    public Handler handler=new Handler();
    public RelativeLayout startLayout;
    public FrameLayout nativeAdContainer;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // Audience Network is initialised once per process; later splash launches skip this.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AdNetworkInitListener())
                    .initialize();
        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // One-time initialisation of the mobile ads SDK
        pu settingManager = pu.a();
        // Locking c_4 stops concurrent callers from initialising twice. e is set before the work,
        // so even a failed attempt is not retried in this process.
        synchronized (settingManager.c_4) {
            if (!settingManager.e && !settingManager.f) {
                settingManager.e = true;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The h60 instance is created lazily and reused through h60.a.
                    if (h60.a == null) {
                        h60.a = new h60();
                    }
                    h60.a.a(this, null);
                    settingManager.c(this);
                    settingManager.d.I2(new l60());
                    settingManager.d.i();
                    settingManager.d.i1(null, new b_2<>(null));
                    Objects.requireNonNull(settingManager.g);
                    Objects.requireNonNull(settingManager.g);
                    bw.c(this);
                    tv<Boolean> initFlag = bw.n3;
                    // When the n3 flag is false and b() does not end in "0", an ou instance is
                    // stored in h and a notice is logged.
                    if (!as.a.d.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        h1.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new ou(settingManager);
                    }
                } catch (RemoteException e) {
                    h1.k("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        nativeAdContainer = (FrameLayout) findViewById(R.id.nativead);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        startLayout = (RelativeLayout) findViewById(R.id.Start);
        progressBar.setVisibility(View.VISIBLE);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Missing permissions are requested with code 21, and the user stays on this
                // screen. Home_Activtiy opens only when none are missing, and the splash is
                // finished so Back does not return here.
                if (PermissionUtils.isAnyPermissionMissing(Splash_Activity.this, permissions)) {
                    ActivityCompat.requestPermissions(Splash_Activity.this, PermissionUtils.REQUIRED_PERMISSIONS, 21);}
                else {
                    Intent openMainActivity = new Intent(Splash_Activity.this, Home_Activtiy.class);
                    startActivity(openMainActivity);
                    finish();}
            }});

        // After 4000 ms the spinner is replaced by the start button. Both handlers are created on
        // the main thread, so the views are changed on the UI thread.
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
        // progressDialog is created in onCreate, so it is never null here.
        progressDialog.dismiss();
        super.onResume();
    }

}
