/*
 * Robolectric tests of the home screen. Each test builds a fresh Home_Activtiy, taps a tile
 * through TestSupport.tap and checks the returned intent. The cases are: each tile's target screen
 * or URI, the storage request that the saved-statuses tile makes while access is missing, and the
 * exit dialog that Back shows.
 */
package com.example.whatsdeleted;

import static com.example.whatsdeleted.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;
import com.example.whatsdeleted.Activities.DownloadActivity;
import com.example.whatsdeleted.Activities.Home_Activtiy;
import com.example.whatsdeleted.Activities.MainActivity;
import com.example.whatsdeleted.Activities.WhatsStatus_Activity;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home_Activtiy home;

    @Before
    public void openHome() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before any tap.
        home = Robolectric.buildActivity(Home_Activtiy.class).setup().get();
    }

    /**
     * Compares class names, since the intent that tap returns names the started screen only
     * through its component.
     */
    private void assertOpens(int tile, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), tap(home, tile).getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Storage access is granted first; without it, the SavedStatus tile starts a permission
        // request instead of DownloadActivity, as savedStatusesAskForStorageFirst shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertOpens(R.id.DeletedMsg, MainActivity.class);
        assertOpens(R.id.StatusSaver, WhatsStatus_Activity.class);
        assertOpens(R.id.WB_Status, BusinesStatus_Saver.class);
        assertOpens(R.id.SavedStatus, DownloadActivity.class);

        Intent privacy = tap(home, R.id.PrivacyPolicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Only the scheme is checked, so the exact policy address can change without breaking this
        // test.
        assertEquals("https", privacy.getData().getScheme());
        Intent store = tap(home, R.id.RateApp);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI is built from the running package name, so it follows the package the app
        // is built under.
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), store.getData());
    }

    @Test
    public void savedStatusesAskForStorageFirst() {
        // No storage access is granted here, so the tap's intent is the permission request itself,
        // made with request code 21.
        Intent started = tap(home, R.id.SavedStatus);
        assertEquals(21, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
    }

    @Test
    public void exitFinishesAndCancelClosesTheDialog() {
        // Back does not finish the screen at once; it shows the exit dialog first.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The cancel button's id is spelled "cancle" in the layout; the dialog must close while
        // the activity keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The same exitDialog field is reused on the second Back, and its btnexit button finishes
        // the activity.
        home.exitDialog.findViewById(R.id.btnexit).performClick();
        assertTrue(home.isFinishing());
    }
}
