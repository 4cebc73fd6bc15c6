/*
 * Robolectric tests of the messenger and business status screens. They run against a status folder
 * created on Robolectric's external storage and served through StatusFolderProvider. Before each
 * test, the folder gets a three-byte photo, a one-byte video and a .nomedia file, and its tree URI
 * is kept. open grants storage, writes that URI to the screen's shared preferences under the given
 * file and key, and builds the screen. row waits until the grid shows rows and then finds the
 * holder for a file name; tapRow clicks that holder and returns the intent it started. The tests
 * cover listing, saving, sharing and reposting, viewer choice, the permission flow and the folder
 * picker.
 */
package com.example.whatsdeleted;

import static com.example.whatsdeleted.TestSupport.chosen;
import static com.example.whatsdeleted.TestSupport.tap;
import static com.example.whatsdeleted.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.StatusAdapter;
import app.model.MediaItem;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;
import com.example.whatsdeleted.Activities.ImageViewerActivity;
import com.example.whatsdeleted.Activities.ImageViewerActivity1;
import com.example.whatsdeleted.Activities.VIdeoViewerActivity;
import com.example.whatsdeleted.Activities.VIdeoViewerActivity1;
import com.example.whatsdeleted.Activities.WhatsStatus_Activity;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The messenger's and the business edition's status screens and the viewers they open. */
@RunWith(RobolectricTestRunner.class)
public class StatusesTest {
    /**
     * This path lies below external storage. The folder is created here, and the provider's
     * document ids are "primary:" plus this path and a file name.
     */
    private static final String FOLDER = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    /**
     * The photo's bytes, compared with the saved copy to prove the save copied the content.
     */
    private static final byte[] PHOTO = {7, 7, 7};
    /**
     * Both screens, so the permission test runs the same steps on each.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(WhatsStatus_Activity.class, BusinesStatus_Saver.class);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set before each test; it is the URI the screens read back from preferences or receive from
     * the picker.
     */
    private Uri tree;

    @Before
    public void makeStatusFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER);
        // mkdirs gives false when the folder already exists, so each test must start without it.
        assertTrue(folder.mkdirs());
        Files.write(new File(folder, "a.jpg").toPath(), PHOTO);
        Files.write(new File(folder, "b.mp4").toPath(), new byte[]{1});
        // The listing must leave this file out, which is why the tests expect two items from three
        // files.
        Files.write(new File(folder, ".nomedia").toPath(), new byte[0]);
        tree = StatusFolderProvider.serve(FOLDER);
    }

    private <T extends Activity> T open(Class<T> screen, String preferences, String key) {
        // Storage is granted before the screen is built, so it does not ask for storage during
        // setup as it does in storageIsRequestedUntilAnsweredAndThenTheFolderIsAskedFor.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screen reads its folder from this preference. For example,
        // open(WhatsStatus_Activity.class, "whatsapp_pref", "whatsapp") stores the tree under
        // "whatsapp" in "whatsapp_pref".
        app.getSharedPreferences(preferences, 0).edit().putString(key, tree.toString()).commit();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The row of the grid that shows the named file, once the grid is laid out. */
    private static RecyclerView.ViewHolder row(Activity screen, String file) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The grid may fill after setup returns, so waitFor keeps running the main looper until at
        // least one row is laid out.
        waitFor(() -> grid.getChildCount() > 0);
        StatusAdapter adapter = (StatusAdapter) grid.getAdapter();
        // adapter.items is walked by adapter position, so the matching index can go straight to
        // findViewHolderForAdapterPosition. That call gives null if the position is not laid out.
        for (int i = 0; i < adapter.items.size(); i++) {
            // Matching is by path suffix: "a.jpg" matches a MediaItem path ending in a.jpg.
            if (((MediaItem) adapter.items.get(i)).path.endsWith(file)) {
                return grid.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    private static Intent tapRow(Activity screen, String file) throws InterruptedException {
        row(screen, file).itemView.performClick();
        // This pops the oldest pending started intent, which is the click's own intent when
        // nothing else was pending.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void grantedFolderIsListedWithoutNomedia() throws Exception {
        WhatsStatus_Activity screen = open(WhatsStatus_Activity.class, "whatsapp_pref", "whatsapp");
        RecyclerView.ViewHolder video = row(screen, "b.mp4");
        // Two of the three files, since .nomedia is not listed.
        assertEquals(2, screen.items.size());
        // The video row shows the play icon, while the photo row keeps it INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.playButtonImage).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, "a.jpg").itemView.findViewById(R.id.playButtonImage).getVisibility());
        // With a folder URI already stored, the button for granting folder access stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.grantpermissionand11).getVisibility());
    }

    @Test
    public void saveCopiesTheStatusIntoStatusSaver() throws Exception {
        WhatsStatus_Activity screen = open(WhatsStatus_Activity.class, "whatsapp_pref", "whatsapp");
        // The fixed path the screen saves into. The finally block deletes the copy so that a later
        // run does not find it already there.
        File saved = new File("/storage/emulated/0/Download/Status Saver/a.jpg");
        try {
            row(screen, "a.jpg").itemView.findViewById(R.id.downloadID).performClick();
            // Comparing bytes with PHOTO proves the content was copied.
            assertArrayEquals(PHOTO, Files.readAllBytes(saved.toPath()));
            assertEquals("Saved to gallery successfully!", ShadowToast.getTextOfLatestToast());
        } finally {
            saved.delete();
        }
    }

    @Test
    public void aSaveThatFailsSaysSo() throws Exception {
        WhatsStatus_Activity screen = open(WhatsStatus_Activity.class, "whatsapp_pref", "whatsapp");
        View save = row(screen, "a.jpg").itemView.findViewById(R.id.downloadID);
        // The row is found first and its source file deleted afterwards, so the click reaches a
        // save with nothing to copy.
        assertTrue(new File(Environment.getExternalStorageDirectory(), FOLDER + "/a.jpg").delete());
        save.performClick();
        assertEquals("Could not save to gallery!", ShadowToast.getTextOfLatestToast());

        // Each viewer, opened without the file to save.
        for (Class<? extends Activity> viewer : Arrays.asList(ImageViewerActivity.class, ImageViewerActivity1.class,
                VIdeoViewerActivity.class, VIdeoViewerActivity1.class)) {
            // Each viewer gets only a video extra holding a bare name, not the status file's path,
            // so its download button has nothing to copy.
            Activity opened = Robolectric.buildActivity(viewer, new Intent().putExtra("video", "b.mp4")).setup().get();
            opened.findViewById(R.id.btn_download).performClick();
            // The viewer's name is the assertion message, so a failure names the viewer that
            // broke.
            assertEquals(viewer.getName(), "Could not save to gallery!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareAndRepostSendTheStatus() throws Exception {
        WhatsStatus_Activity screen = open(WhatsStatus_Activity.class, "whatsapp_pref", "whatsapp");
        RecyclerView.ViewHolder photo = row(screen, "a.jpg");
        // The photo's content URI as served by the provider; every share below must carry exactly
        // this URI.
        Uri document = ((MediaItem) screen.items.get(photo.getAdapterPosition())).uri;
        photo.itemView.findViewById(R.id.btn_share).performClick();
        // The screen starts a chooser, and chosen unwraps the send intent it wraps.
        Intent share = chosen(shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(document, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpg", share.getType());

        // The viewer is built from the very intent the row tap started, so it gets the same extras
        // it gets in the app.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, tapRow(screen, "a.jpg")).setup().get();
        Intent repost = chosen(tap(viewer, R.id.btn_re_post));
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals(document, repost.getParcelableExtra(Intent.EXTRA_STREAM));
        // Repost is aimed at the messenger's package, while the plain share from the viewer sets
        // no package.
        assertEquals("com.whatsapp", repost.getPackage());
        Intent viewerShare = chosen(tap(viewer, R.id.btn_share));
        assertEquals(document, viewerShare.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(viewerShare.getPackage());
    }

    @Test
    public void tapOpensTheViewerThatFits() throws Exception {
        WhatsStatus_Activity screen = open(WhatsStatus_Activity.class, "whatsapp_pref", "whatsapp");
        Intent image = tapRow(screen, "a.jpg");
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("image", image.getStringExtra("type"));
        assertTrue(image.getStringExtra("image").endsWith("a.jpg"));
        // The "image" and "mPath" extras carry the same path.
        assertEquals(image.getStringExtra("image"), image.getStringExtra("mPath"));
        // The messenger screen sends "com.whatsapp"; the business screen's test expects
        // "com.whatsapp.w4b" instead.
        assertEquals("com.whatsapp", image.getStringExtra("pack"));

        Intent video = tapRow(screen, "b.mp4");
        assertEquals(VIdeoViewerActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video").endsWith("b.mp4"));
        assertEquals("com.whatsapp", video.getStringExtra("pack"));
    }

    @Test
    public void storageIsRequestedUntilAnsweredAndThenTheFolderIsAskedFor() {
        // The same steps run on both screens. Permissions are denied again at the end of each
        // pass, so the second screen starts in the same state as the first.
        for (Class<? extends Activity> screenClass : SCREENS) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            // Without storage, each screen asks with request code 123 during setup.
            assertEquals(123, asked.requestCode);
            screen.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            // After a denial no new request is made, so the last request is still the same object.
            assertSame(asked, shadowOf(screen).getLastRequestedPermission());

            // Granted at last, with no folder picked yet: the button to pick it stays, and a pull
            // (the layout shows its spinner and tells its listener) has nothing to reload, so the
            // spinner stops.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // Robolectric does not answer permission requests itself, so the result is delivered
            // by hand after the grant is recorded.
            screen.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(screenClass.getName(), View.VISIBLE, screen.findViewById(R.id.grantpermissionand11).getVisibility());
            SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRecyclerViewlayout);
            refresh.setRefreshing(true);
            // mListener is the layout's private listener, read by reflection to fire a refresh
            // without a swipe gesture.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            assertFalse(screenClass.getName(), refresh.isRefreshing());
            // This undoes the grant so the next screen starts without storage.
            shadowOf(app).denyPermissions(asked.requestedPermissions);
        }
    }

    @Test
    public void folderIsGrantedThroughThePicker() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WhatsStatus_Activity screen = Robolectric.buildActivity(WhatsStatus_Activity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grantpermissionand11).getVisibility());
        screen.findViewById(R.id.grantpermissionand11).performClick();
        // With no package named com.whatsapp installed, the button only shows this toast.
        assertEquals("Please Install WhatsApp For Download Status!!!!!", ShadowToast.getTextOfLatestToast());

        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.whatsapp";
        // Once the messenger is installed and a mounted primary volume is added, the second click
        // starts the folder picker instead.
        shadowOf(app.getPackageManager()).installPackage(messenger);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build());
        screen.findViewById(R.id.grantpermissionand11).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // This delivers the picker's answer, as if the user had chosen the folder. The screen
        // stores it under the same preference key that open writes.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), app.getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", ""));
        // Runs the main-looper tasks due within 500 ms before the grid is searched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // row throws when a.jpg is not listed, so returning shows that the picked folder was
        // loaded.
        row(screen, "a.jpg");
    }

    @Test
    public void businessScreenListsItsFolderForItsMessenger() throws Exception {
        // The business screen reads its own preference file and key, which here are given the same
        // folder.
        BusinesStatus_Saver screen = open(BusinesStatus_Saver.class, "whatsapp_prefb", "whatsappb");
        assertEquals(2, screen.statusList.size());
        // Rows tapped on this screen carry the business messenger's package.
        assertEquals("com.whatsapp.w4b", tapRow(screen, "a.jpg").getStringExtra("pack"));
    }
}
