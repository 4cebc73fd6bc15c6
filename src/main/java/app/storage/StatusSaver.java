package app.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves statuses from API 30 on, into the folder that the rest of the app saves to and that the
 * saved list reads.
 */
public class StatusSaver {
    public static final String FOLDER = "/storage/emulated/0/Download/Status Saver/";

    /** Makes sure the folder exists. */
    public static void makeFolder() {
        new File(FOLDER).mkdirs();
    }

    /** Copies the content behind the URI (a document of the granted tree) into the folder. */
    public static void save(Context context, String uri) throws IOException {
        Uri source = Uri.parse(uri);
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(new File(FOLDER, fileName(source.getLastPathSegment())))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Has the saved file scanned so that it shows in the gallery; a null name names no file. */
    public static void scan(Context context, String name) {
        if (name != null) {
            MediaScannerConnection.scanFile(context, new String[]{FOLDER + fileName(name)}, null, new ScanListener());
        }
    }

    /** A document's last path segment ends in the file's name, after its last '/'. */
    public static String fileName(String segment) {
        return segment.substring(segment.lastIndexOf('/') + 1);
    }
}
