/*
 * Runs the main screen. It shows a one-page ViewPager holding a MessagesFragment and a banner ad,
 * and it links the notification listener component to other screens through local broadcasts. On
 * creation it switches the listner component off and back on and asks the system to rebind it. On
 * each resume it checks the secure setting that lists enabled notification listeners, and it
 * broadcasts "update" if listner is in that list. A "main" broadcast makes it request storage
 * permission with code 888, and a grant is passed on as "listner" and "photos" broadcasts.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listeners.MainAdListener;
import app.ui.MessagesFragment;

import com.example.whatsdeleted.listener.listner;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class MainActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public ImageView backButton;
    public FrameLayout bannerContainer;
    public AdView adView;

    /**
     * Any local "main" broadcast makes the activity ask for write storage access. The result comes
     * back in onRequestPermissionsResult under the same request code, 888.
     */
    public BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 888);
        }
    };

    @Override
    public void onBackPressed() {
        // Goes through the dispatcher, so back callbacks registered on it are given the event
        // first.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);
        backButton = (ImageView) findViewById(R.id.backIV);
        // The on-screen back arrow takes the same path as the system back action.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        // Must stay paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.permissionReceiver, new IntentFilter("main"));
        PackageManager p = getPackageManager();
        // The component is set to state 2 (disabled) and then to state 1 (enabled), each time with
        // flag 1 so the app process is not killed. Together with requestRebind, this makes the
        // system drop the listener connection and bind it again.
        p.setComponentEnabledSetting(new ComponentName(this, listner.class), 2, 1);
        p.setComponentEnabledSetting(new ComponentName(this, listner.class), 1, 1);
        NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), listner.class));
        bannerContainer = (FrameLayout) findViewById(R.id.banner_facebok);
        // The banner is 50dp high and takes its placement id from the facebook_banner string
        // resource. It is added to the container before it loads.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
        // Create an ad listener to get notified about the ad.
        MainAdListener adListener = new MainAdListener(this);
        // Request a new ad.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter reports a count of 1, so the pager only ever requests position 0.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        ComponentName componentName = new ComponentName(this, listner.class);
        // The setting holds the flattened names of enabled listener components. A substring match
        // on listner's flattened name counts as enabled, and a null value leaves enabled false.
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        boolean enabled = false;
        if (enabledListeners != null) {
            if (enabledListeners.contains(componentName.flattenToString())) {
                enabled = true;
            }
        }
        if (enabled) {
            // "update" is sent on every resume while access is listed, and never otherwise.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("update"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        // adView is assigned partway through onCreate, so the null check covers an activity that
        // never got that far.
        if (adView != null) {
            adView.destroy();
        }
        // A destroyed activity no longer answers "main".
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.permissionReceiver);
        super.onDestroy();
    }



    /**
     * getItem builds a new MessagesFragment for any position. FragmentPagerAdapter only calls it
     * when the FragmentManager has no fragment for that position yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new MessagesFragment();
        }

        @Override
        public int getCount() {
            return 1;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 888 is handled. A first result of 0 (PERMISSION_GRANTED) sends both
        // "listner" and "photos". A denial, or an empty result from a cancelled dialog, sends
        // nothing.
        if (requestCode == 888) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("listner"));
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("photos"));
            }
        }
    }

    //For Settings Option on Menu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.per){
            // Opens the system page for notification listener access. When the user returns,
            // onResume checks the setting again.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(intent);
        }

        // Always passes on to super, so the per item is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }


}
