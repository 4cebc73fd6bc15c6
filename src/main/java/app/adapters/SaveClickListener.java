/*
 * Saves one status when its download button is tapped. On Android 11 and newer, the item's path is
 * treated as a content URI string and handed to StatusSaver. A media scan by file name follows
 * only when that raised no exception. On older versions the path is a file path, copied by
 * StatusAdapter.copyDirectory into the Download/Status Saver folder.
 */
package app.adapters;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import app.model.MediaItem;
import app.storage.StatusSaver;

public class SaveClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final MediaItem item;

    public SaveClickListener(StatusAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatusSaver.makeFolder();
        boolean saved = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                DocumentFile document = DocumentFile.fromSingleUri(adapter.activity, Uri.parse(item.path));
                final String path = document.getUri().toString();
                StatusSaver.save(adapter.activity, path);
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            if (saved) StatusSaver.scan(adapter.activity, item.name);
        } else {
            // copyDirectory also reports true when the target file already exists, since
            // copyFile's 2 counts as non-zero.
            saved = adapter.copyDirectory(item.path, "/storage/emulated/0/Download/Status Saver/");
        }
        // Either branch reports here whether the status was saved.
        Toast.makeText(adapter.activity, saved ? "Saved to gallery successfully!" : "Could not save to gallery!", Toast.LENGTH_SHORT).show();
    }
}
