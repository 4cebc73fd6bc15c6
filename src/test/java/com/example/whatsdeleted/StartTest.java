/*
 * Robolectric tests of the splash screen. The first test finds the launcher activity through the
 * package manager's launch intent and checks that, after a timed delay, the progress bar gives way
 * to the start button. The second test clicks the start button, first without storage permissions
 * and then with them. Each test builds its own activity. The second test relies on storage
 * permissions not being granted until it grants them on the application's shadow.
 */
package com.example.whatsdeleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.whatsdeleted.Activities.Home_Activtiy;
import com.example.whatsdeleted.Activities.Splash_Activity;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start of the app: the launcher activity named in the manifest, the splash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Starts the app as Android does, waits 4 s and writes the screen to target/splash.png. */
    @Test
    public void launcherShowsStartAfterFourSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the class from the launch intent, rather than naming Splash_Activity, checks
        // the manifest's launcher entry. If no launcher activity were declared, launch would be
        // null and the next line would throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        View start = splash.findViewById(R.id.Start);
        assertEquals(View.GONE, start.getVisibility());

        // Robolectric's paused main looper runs nothing the splash posted with a delay until its
        // clock moves. idleFor advances the clock 4 s and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.ProgressBar).getVisibility());

        View screen = splash.getWindow().getDecorView();
        // setup has already laid out the decor view, so its size is nonzero. Native graphics mode
        // makes draw render real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startAsksForStorageWhileMissingAndOpensHomeOnceGranted() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        splash.startLayout.performClick();
        // Without granted storage, the click asks for it with request code 21 and leaves the
        // splash running.
        assertEquals(21, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());
        // This drops anything the first click started, so the check after the second click sees
        // only what that click started.
        shadowOf(splash).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.startLayout.performClick();
        // getNextStartedActivity pops the oldest pending intent, which after the clear is the one
        // from the second click.
        assertEquals(Home_Activtiy.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
