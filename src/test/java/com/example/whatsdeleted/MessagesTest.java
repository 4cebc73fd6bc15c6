/*
 * Tests of the notification listener and the screens that read what it stores. Before each test, a
 * local receiver records every "update" broadcast and a listner service is created. The post
 * helper feeds a built notification straight into onNotificationPosted, then idles the main looper
 * so that local broadcasts arrive. The tests cover storing and de-duplicating messages, the
 * deleted-message notice, the conversation list and conversation screen, MainActivity's storage
 * request, and restoring a deleted image through the listener's file watcher.
 */
package com.example.whatsdeleted;

import static com.example.whatsdeleted.TestSupport.tap;
import static com.example.whatsdeleted.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MessageAdapter;
import app.database.MessageStore;

import com.example.whatsdeleted.Activities.MainActivity;
import com.example.whatsdeleted.Activities.SMS_Activity;
import com.example.whatsdeleted.listener.listner;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The notification listener and the screens that show what it stored. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> updates = new ArrayList<>();
    private listner service;

    @Before
    public void startListener() {
        // Registered before the service exists, so each "update" the listener sends is counted in
        // updates.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent.getAction());
            }
        }, new IntentFilter("update"));
        // create() runs onCreate, which registers for "listner" and calls watchImages; with no
        // storage access at this point, watchImages only broadcasts "main" and starts no watcher.
        service = Robolectric.buildService(listner.class).create().get();
    }

    private void post(String packageName, String title, String text) {
        // The listener reads the title and text from EXTRA_TITLE and EXTRA_TEXT; the "chat"
        // channel id only satisfies the builder.
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
        // Only the package name and the extras matter to the listener: the package picks the
        // suffix, or makes the post ignored.
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                notification, Process.myUserHandle(), null, 0L));
        // LocalBroadcastManager delivers through the main looper, so idling is needed before
        // updates holds the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantNotificationAccess() {
        // Writing this component's flattened name into the secure setting marks the listener as
        // enabled; MainActivity is expected to hide its allow button then.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, listner.class).flattenToString());
    }

    /** How many connections to the message store are open. */
    private static long openStoreConnections() {
        // getActiveDatabases is a hidden static method, so it is reached by reflection; only open
        // databases whose path ends in data.db are counted.
        List<SQLiteDatabase> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return open.stream().filter(db -> db.isOpen() && db.getPath().endsWith("data.db")).count();
    }

    @Test
    public void postedMessageIsStoredAndAnnounced() {
        // The listener stores under the title plus " whatsmsg", so "Ann" is read back as "Ann
        // whatsmsg".
        post("com.whatsapp", "Ann", "hello");
        assertEquals("hello", new MessageStore(app).getLastMessage("Ann whatsmsg"));
        assertEquals(1, updates.size());
        // Exactly one update is sent for the post, and every store connection opened while
        // handling it must be closed again.
        assertEquals(0, openStoreConnections());
    }

    @Test
    public void repeatsSummariesAndOtherAppsAreNotStored() {
        // Of this sequence, only hello, bye and the later hello are expected in the store. The
        // back-to-back repeat and the "3 new messages" summary are dropped, as is the other app's
        // post, so a repeat is skipped only when it directly follows the same text.
        post("com.whatsapp", "Ann", "hello");
        post("com.whatsapp", "Ann", "hello");
        post("com.whatsapp", "Ann", "3 new messages");
        post("com.example.mail", "Ann", "other");
        post("com.whatsapp", "Ann", "bye");
        post("com.whatsapp", "Ann", "hello");
        // The conversation screen is opened with the stored key, suffix included.
        SMS_Activity conversation = Robolectric.buildActivity(SMS_Activity.class,
                new Intent().putExtra("name", "Ann whatsmsg")).setup().get();
        assertArrayEquals(new String[]{"hello", "bye", "hello"}, messagesOf(conversation));
        // Nothing was posted from the second messenger, and an unknown key reads back as an empty
        // string.
        assertEquals("", new MessageStore(app).getLastMessage("Annfbmsg"));
    }

    @Test
    public void deletedMessagePostsTheNotice() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        post("com.whatsapp", "Ann", "hello");
        // An ordinary message raises no notice.
        assertEquals(0, shadowOf(manager).size());
        post("com.whatsapp", "Ann", "This message was deleted");
        // The notice is looked up by id 10002, the id the helper posts it under.
        Notification notice = shadowOf(manager).getNotification(10002);
        assertEquals("New message was deleted", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /**
     * Reads the loaded messages out of the conversation's adapter once loading has finished and
     * the spinner is hidden.
     */
    private String[] messagesOf(SMS_Activity conversation) {
        RecyclerView list = conversation.findViewById(R.id.recycle);
        try {
            // The adapter is set after loading completes, so waitFor polls until it appears.
            waitFor(() -> list.getAdapter() != null);
        } catch (InterruptedException e) {
            // waitFor can be interrupted; the checked exception is rethrown as a test failure.
            throw new AssertionError(e);
        }
        assertEquals(View.GONE, conversation.findViewById(R.id.loading).getVisibility());
        return ((MessageAdapter) list.getAdapter()).items.toArray(new String[0]);
    }

    @Test
    public void conversationsListAndOpenWithAllTheirMessages() throws Exception {
        // Two messages from one chat and one from the second messenger give two conversations.
        post("com.whatsapp", "Ann", "hello");
        post("com.whatsapp", "Ann", "how are you");
        post("com.facebook.orca", "Bob", "hi");
        grantNotificationAccess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle);
        // One row per conversation name, so two rows are expected.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.allow).getVisibility());
        View ann = list.getChildAt(0);
        // The row shows the key with "whatsmsg" cut off, leaving "Ann " with its space, then the
        // initial "A" and the latest message.
        assertEquals("Ann ", ((TextView) ann.findViewById(R.id.name)).getText().toString());
        assertEquals("A", ((TextView) ann.findViewById(R.id.text)).getText().toString());
        assertEquals("how are you", ((TextView) ann.findViewById(R.id.last)).getText().toString());
        // For the second messenger the "fbmsg" suffix is removed with no space left over.
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Bob's row shows the messenger's avatar, which it drops when recycled for Ann.
        RecyclerView.ViewHolder bob = list.findViewHolderForAdapterPosition(1);
        ImageView avatar = bob.itemView.findViewById(R.id.imageView);
        assertNotNull(avatar.getDrawable());
        list.getAdapter().bindViewHolder(bob, 0);
        assertNull(avatar.getDrawable());
        // Rebinding to its own position restores the holder for the steps that follow.
        list.getAdapter().bindViewHolder(bob, 1);

        ann.findViewById(R.id.main).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent that the row click started is reused to build the conversation screen, so its
        // extras are exactly what the list passed.
        SMS_Activity conversation = Robolectric.buildActivity(SMS_Activity.class, open).setup().get();
        // The title drops the suffix and the character before it, so "Ann whatsmsg" becomes "Ann".
        assertEquals("Ann", conversation.getTitle().toString());
        assertArrayEquals(new String[]{"hello", "how are you"}, messagesOf(conversation));
    }

    @Test
    public void storageIsAskedForOnlyWhileTheScreenIsOpen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // While the screen is alive, a "main" broadcast makes it ask for storage with request code
        // 888.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("main"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(888, asked.requestCode);

        // After destroy, the receiver must be gone: the last request stays the very same object,
        // so no new request was made.
        controller.pause().stop().destroy();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("main"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void withoutAccessAllowOpensTheAccessSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without notification access, both the allow button and the explaining text are shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.allow).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text).getVisibility());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", tap(main, R.id.allow).getAction());
    }

    @Test
    public void deletedImageComesBack() throws Exception {
        // Storage access has to be granted before the service is created, because watchImages only
        // starts watching when no permission is missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File storage = Environment.getExternalStorageDirectory();
        // Only this fallback folder is created, so watchImages, which checks the media path first,
        // falls back to it.
        File images = new File(storage, "WhatsApp/Media/WhatsApp Images");
        assertTrue(images.mkdirs());
        // The service from the setup started no watcher, so it is torn down and a new one is
        // created to begin watching in onCreate.
        service.onDestroy();
        service = Robolectric.buildService(listner.class).create().get();

        byte[] photo = {1, 2, 3, 4, 5};
        // The image is written outside the folder and moved in, so it arrives complete through a
        // MOVED_TO event.
        File draft = new File(storage, "IMG-1.jpg");
        Files.write(draft.toPath(), photo);
        Files.move(draft.toPath(), new File(images, "IMG-1.jpg").toPath());
        // The backup is expected under the ".temp" subfolder with ".temp" appended to the name.
        File backup = new File(storage, "Whats deleted Msg/.temp/IMG-1.jpg.temp");
        // The watcher's events arrive on another thread, so the test polls until the backup
        // reaches full length.
        waitFor(() -> backup.length() == photo.length);

        // Deleting the original fires DELETE, which copies the backup out to the restore folder
        // under the original name.
        assertTrue(new File(images, "IMG-1.jpg").delete());
        File restored = new File(storage, "Whats deleted Msg/IMG-1.jpg");
        waitFor(() -> restored.length() == photo.length);
        assertArrayEquals(photo, Files.readAllBytes(restored.toPath()));
        // Stops the watcher so that it does not outlive the test.
        service.onDestroy();
    }
}
