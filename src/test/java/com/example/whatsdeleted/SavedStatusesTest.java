/*
 * Tests of DownloadActivity, the saved-statuses grid, and of the save-only viewers that it opens.
 * save writes one-byte files into the folder and records them, and the @After hook removes them
 * and the folder, so each test starts with the folder absent. open waits until the grid shows the
 * expected number of rows. row finds a listed item's view by the ending of its name.
 */
package com.example.whatsdeleted;

import static com.example.whatsdeleted.TestSupport.chosen;
import static com.example.whatsdeleted.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SavedStatusAdapter;

import com.example.whatsdeleted.Activities.DownloadActivity;
import com.example.whatsdeleted.Activities.ImageViewerActivity1;
import com.example.whatsdeleted.Activities.VIdeoViewerActivity1;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The saved statuses screen and its save-only viewers. */
@RunWith(RobolectricTestRunner.class)
public class SavedStatusesTest {
    /**
     * The same folder that StatusSaver.FOLDER names, since the screen lists the files found there.
     */
    private static final File FOLDER = new File("/storage/emulated/0/Download/Status Saver/");
    private final List<File> saved = new ArrayList<>();

    /**
     * Called with no names, it only creates the empty folder.
     */
    private void save(String... names) throws Exception {
        FOLDER.mkdirs();
        for (String name : names) {
            File file = new File(FOLDER, name);
            // Each file holds the single byte 1, which the share test reads back.
            Files.write(file.toPath(), new byte[]{1});
            saved.add(file);
        }
    }

    @After
    public void removeSavedFiles() {
        for (File file : saved) {
            file.delete();
        }
        // The folder is deleted last, after its files, so the next test sees it missing.
        FOLDER.delete();
    }

    private DownloadActivity open(int rows) throws InterruptedException {
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_status);
        // Rows are filled after loading finishes, so the test waits for the exact child count.
        waitFor(() -> grid.getChildCount() == rows);
        return screen;
    }

    private static View row(DownloadActivity screen, String name) {
        RecyclerView grid = screen.findViewById(R.id.rv_status);
        SavedStatusAdapter adapter = (SavedStatusAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            // Items are matched by the ending of their name, so the bare file name is enough to
            // find them.
            if (adapter.items.get(i).name.endsWith(name)) {
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void savedPhotosAndVideosAreListed() throws Exception {
        // The text file is neither a photo nor a video, so only two rows are expected.
        save("a.jpg", "b.mp4", "notes.txt");
        DownloadActivity screen = open(2);
        assertEquals(2, screen.mediaItems.size());
        // The play badge is shown for the video and hidden for the photo.
        assertEquals(View.VISIBLE, row(screen, "b.mp4").findViewById(R.id.saved_play).getVisibility());
        assertEquals(View.GONE, row(screen, "a.jpg").findViewById(R.id.saved_play).getVisibility());
        // The empty-state text stays hidden once items are listed.
        assertEquals(View.GONE, screen.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void emptyOrMissingFolderShowsTheEmptyText() throws Exception {
        // The folder must be missing here, which relies on the @After cleanup of earlier tests.
        assertFalse(FOLDER.exists());
        TextView missing = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.textView);
        // A missing folder shows the empty text right away, with no wait.
        assertEquals("No Status Available...", missing.getText().toString());

        // An existing but empty folder shows the same text only after loading ends, hence the
        // wait.
        save();
        TextView empty = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.textView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No Status Available...", empty.getText().toString());
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        save("a.jpg", "b.mp4");
        DownloadActivity screen = open(2);
        // Deleting one row removes only that file and its item, and confirms with a toast.
        row(screen, "a.jpg").findViewById(R.id.saved_delete).performClick();
        assertFalse(saved.get(0).exists());
        assertTrue(saved.get(1).exists());
        assertEquals(1, screen.mediaItems.size());
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheFileThroughTheFileProvider() throws Exception {
        save("a.jpg");
        DownloadActivity screen = open(1);
        row(screen, "a.jpg").findViewById(R.id.saved_share).performClick();
        // The share goes through a chooser; chosen unwraps the intent inside it, which is typed
        // image/jpg.
        Intent share = chosen(shadowOf(screen).getNextStartedActivity());
        assertEquals("image/jpg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's FileProvider as a content URI whose authority is
        // the package name plus ".fileprovider".
        assertEquals("content", stream.getScheme());
        assertEquals(screen.getPackageName() + ".fileprovider", stream.getAuthority());
        // Reading back the byte 1 shows that the URI resolves to the saved file.
        try (InputStream content = screen.getContentResolver().openInputStream(stream)) {
            assertEquals(1, content.read());
        }
    }

    /**
     * Viewers opened from the saved list must hide share and re-post and show only download.
     */
    private static void assertSaveOnly(Activity viewer) {
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_re_post).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void tapOpensTheSaveOnlyViewerThatFits() throws Exception {
        save("a.jpg", "b.mp4");
        DownloadActivity screen = open(2);
        row(screen, "a.jpg").performClick();
        Intent image = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewerActivity1.class.getName(), image.getComponent().getClassName());
        // The image viewer receives the file's full path in the "image" extra.
        assertEquals(saved.get(0).getPath(), image.getStringExtra("image"));
        assertSaveOnly(Robolectric.buildActivity(ImageViewerActivity1.class, image).setup().get());

        // A video row opens the video viewer instead, which must also be save-only.
        row(screen, "b.mp4").performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VIdeoViewerActivity1.class.getName(), video.getComponent().getClassName());
        assertSaveOnly(Robolectric.buildActivity(VIdeoViewerActivity1.class, video).setup().get());
    }
}
