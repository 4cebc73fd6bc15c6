/*
 * Media scanner callback that only logs each scanned file's path; connecting does nothing.
 */
package app.storage;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    @Override
    public void onMediaScannerConnected() {
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("path: ",path);

    }
}
