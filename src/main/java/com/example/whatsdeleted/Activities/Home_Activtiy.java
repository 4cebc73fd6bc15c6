/*
 * Shows the home screen: six tiles that open other screens, a privacy page or the store listing,
 * and an exit dialog on back. onCreate starts loading an AdMob interstitial, two Audience Network
 * interstitials and a banner before wiring the tiles, so the Audience Network fields exist before
 * any click reads them. The deleted-messages and business tiles show fbInterstitialAd, the status
 * tile shows adMobInterstitial and the saved-status tile shows interstitialAd. Each ad is shown
 * only when loaded, and only after the target activity has been started. progressDialog covers
 * Audience Network ads and is dismissed in onResume; onDestroy releases the ads.
 */
package com.example.whatsdeleted.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;

import app.listeners.HomeAdCloseCallback;
import app.listeners.HomeAdListener;
import app.listeners.HomeCancelClickListener;
import app.listeners.HomeExitClickListener;
import app.listeners.HomeInterstitialListener;
import app.storage.PermissionUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class Home_Activtiy extends AppCompatActivity{
    /**
     * Frame from the layout that receives the banner, which is created in code in onCreate.
     */
    public FrameLayout bannerContainer;
    public AdView bannerAdView;
    /**
     * Rebuilt on every back press; kept in a field so it outlives onBackPressed.
     */
    public Dialog exitDialog;
    public RelativeLayout deletedMsgLayout, statusSaverLayout, wbStatusLayout, savedStatusLayout, privacyPolicyLayout, rateAppLayout;
    /**
     * Null until AdMob reports a loaded ad, and set back to null after a failed load or in
     * onDestroy; the status tile checks it before showing.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * Audience Network interstitial used only by the saved-status tile; it is loaded only in
     * onCreate, so it is not replaced after being shown.
     */
    public InterstitialAd interstitialAd;
    /**
     * Replaced by loadFbInterstitialAd on every display and dismissal; the deleted-messages and
     * business tiles both read it.
     */
    public InterstitialAd fbInterstitialAd;
    /**
     * One dialog reused for every Audience Network show; onResume dismisses it.
     */
    public ProgressDialog progressDialog;

    /** The interstitial load callback; HomeAdCloseCallback reaches the activity through it. */
    public static class AdCloseHandler extends InterstitialAdLoadCallback {
        /**
         * Set once by the constructor; the anonymous loader in loadInterstitialAd passes itself,
         * and with it this activity, to HomeAdCloseCallback.
         */
        public final Home_Activtiy activity;

        public AdCloseHandler(Home_Activtiy activity) {
            this.activity = activity;
        }
    }

    /**
     * Requests an AdMob interstitial with the unit id from R.string.interstitial; the answer
     * arrives asynchronously through the callback below, so adMobInterstitial stays null until it
     * succeeds.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.interstitial), adRequest, new AdCloseHandler(this) {
            // Loading failed
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                // With the field cleared, the status tile skips the ad and only navigates.
                adMobInterstitial = null;
            }
            // Loading succeeded
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                adMobInterstitial = ad;

                // Full-screen events of this ad go to HomeAdCloseCallback, which is built from
                // this loader callback rather than from the activity.
                adMobInterstitial.setFullScreenContentCallback(new HomeAdCloseCallback(this));
            }
        });
    }



    @Override
    public void onBackPressed() {
        // The default back handling is not called, so back alone never leaves this screen; a new
        // dialog is built on every press and its exit and cancel buttons decide what happens.
        exitDialog = new Dialog(this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so a back press while the dialog shows dismisses it and stays on this
        // screen.
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView btn_ok = exitDialog.findViewById(R.id.btnexit);
        TextView btn_cancle = exitDialog.findViewById(R.id.cancle);
        btn_ok.setOnClickListener(new HomeExitClickListener(this));
        btn_cancle.setOnClickListener(new HomeCancelClickListener(this));
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        // The ad loads start before the tiles are wired and finish asynchronously, so early clicks
        // simply find no loaded ad.
        loadInterstitialAd();
        interstitialAd = new com.facebook.ads.InterstitialAd(Home_Activtiy.this,
                getResources().getString(R.string.interstitialfb));
        interstitialAd.loadAd();
        // HomeInterstitialListener receives the events of the saved-status ad through the load
        // config on the next line.
        InterstitialAdListener interstitialAdListener = new HomeInterstitialListener(this);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        // Must run before the tile listeners below can fire, because they call fbInterstitialAd
        // directly.
        loadFbInterstitialAd();

        // The banner is built in code with the facebook_banner id and a 50 dp height, then added
        // to this frame before loading.
        bannerContainer = (FrameLayout) findViewById(R.id.banner_facebok);
        bannerAdView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        bannerContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        AdListener adListener = new HomeAdListener(this);
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());

        // Cancelable, so the user can also close it with back.
        progressDialog = new ProgressDialog(Home_Activtiy.this);
        progressDialog.setCancelable(true);

        deletedMsgLayout = findViewById(R.id.DeletedMsg);
        statusSaverLayout = findViewById(R.id.StatusSaver);
        wbStatusLayout = findViewById(R.id.WB_Status);
        savedStatusLayout = findViewById(R.id.SavedStatus);
        privacyPolicyLayout = findViewById(R.id.PrivacyPolicy);
        rateAppLayout = findViewById(R.id.RateApp);

        deletedMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen starts first, so navigation happens whether or not an ad is
                // loaded.
                Intent intent = new Intent(Home_Activtiy.this, MainActivity.class);
                startActivity(intent);

                // Only a loaded ad triggers the progress dialog and the show; otherwise the click
                // just navigates.
                if (fbInterstitialAd.isAdLoaded()) {
                    if (fbInterstitialAd.isAdLoaded()) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad Showing!!!");
                        fbInterstitialAd.show();
                    }
                }

            }
        });

        statusSaverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Activtiy.this, WhatsStatus_Activity.class);
                startActivity(intent);
                // The AdMob path shows no progress dialog and runs only when onAdLoaded has stored
                // an ad.
                if (adMobInterstitial != null) {
                    adMobInterstitial.show(Home_Activtiy.this);
                }
            }
        });


        wbStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Activtiy.this, BusinesStatus_Saver.class);
                startActivity(intent);

                if (fbInterstitialAd.isAdLoaded()) {
                    if (fbInterstitialAd.isAdLoaded()) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad Showing!!!");
                        fbInterstitialAd.show();
                    }
                }
            }
        });


        savedStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When a required permission is missing, the click only requests permissions and
                // returns; it neither opens DownloadActivity nor shows an ad.
                if (PermissionUtils.isAnyPermissionMissing(Home_Activtiy.this, PermissionUtils.REQUIRED_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(Home_Activtiy.this, PermissionUtils.REQUIRED_PERMISSIONS, 21);
                    return;
                }

                Intent intent = new Intent(Home_Activtiy.this, DownloadActivity.class);
                startActivity(intent);

                // This tile uses interstitialAd, loaded once in onCreate, not the reloading
                // fbInterstitialAd.
                if (interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdLoaded()) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad Showing!!!");
                        interstitialAd.show();
                    }
                }
            }
        });


        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy page in the app that handles web links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/privacy.html"));
                startActivity(browserIntent);
            }
        });


        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's own store listing, built from its package name. It resolves
                // only where some app handles market: links; elsewhere a toast says so.
                Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                try {
                    startActivity(rateApp);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home_Activtiy.this, "No app can open the store", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * The banner and the two Audience Network interstitials are destroyed; the AdMob field is just
     * dropped, and super runs last.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (adMobInterstitial != null) {
            adMobInterstitial = null;
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
            fbInterstitialAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Returning from a target screen or an ad closes the progress dialog; dismissing one that
        // is not showing has no effect.
        progressDialog.dismiss();
        super.onResume();
    }

    /**
     * Builds a new Audience Network interstitial and replaces fbInterstitialAd. It is called again
     * on display and on dismissal, so a fresh ad starts loading each time one is used; a dismissal
     * destroys the dismissed ad and the one loaded while it showed. Load errors
     * are ignored, so isAdLoaded stays false and the tiles just navigate.
     */
    public void loadFbInterstitialAd() {

        fbInterstitialAd = new com.facebook.ads.InterstitialAd(Home_Activtiy.this,
                getResources().getString(R.string.interstitialfb1));
        fbInterstitialAd.loadAd();

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                loadFbInterstitialAd();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                ad.destroy();
                fbInterstitialAd.destroy();
                loadFbInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached through this config, so the display and dismissal callbacks
        // above drive the reload cycle.
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());
    }


}
