/*
 * Keeps a backup copy of one file and can restore it later, both inside a "Whats deleted Msg"
 * folder on external storage. backupToTemp copies filePath into the hidden .temp subfolder and
 * appends ".temp" to its name. copyTempToStorage later finds that copy by the same naming rule,
 * writes it to the main folder without the suffix and sends a local "photos" broadcast. Both
 * methods must get the same filePath, and backupToTemp must run first; otherwise the restore finds
 * no backup and returns silently.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCopier {
    public String filePath;
    public Context context;

    public FileCopier(String filePath, Context context) {
        this.filePath = filePath;
        this.context = context;
    }

    /**
     * Copies the temporary backup of the file to the Whats deleted Msg
     * directory, dropping the .temp extension.
     */
    public void copyTempToStorage() {
        // Only the name part of this path is used, to derive the backup's name; for example
        // "/a/IMG.jpg" gives "IMG.jpg.temp".
        final String deleted_Path = filePath + ".temp";
        File f = new File(deleted_Path);
        File temp_parent = new File(Environment.getExternalStorageDirectory(),
                "Whats deleted Msg/.temp");
        if (!temp_parent.exists())
            temp_parent.mkdirs();
        String tempPath = temp_parent.getPath() + "/" + f.getName();
        File temp_file = new File(tempPath);
        // When no backup is present, nothing is copied and no broadcast is sent.
        if (temp_file.exists()) {
            try {
                File child = new File(Environment.getExternalStorageDirectory(),
                        "Whats deleted Msg");
                String name = f.getName();
                // Strips the last extension, which is always the added ".temp": "IMG.jpg.temp"
                // becomes "IMG.jpg" and is restored as "Whats deleted Msg/IMG.jpg".
                name = name.substring(0, name.lastIndexOf("."));
                String str = child.getPath() + "/"  + name;
                try (FileInputStream in = new FileInputStream(temp_file);
                     FileOutputStream out = new FileOutputStream(new File(str))) {
                    byte[] buff = new byte[1024];
                    int read = 0;
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the bytes it read.
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                }
                // Sent only after the copy finished without an exception.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("photos"));
            } catch (Exception e) {
                Log.d("avinglog", " restore error " + e + filePath);
            }
        }
    }

    /**
     * Copies the file into the .temp folder under Whats deleted Msg,
     * adding a .temp extension.
     */
    public void backupToTemp() {
        try {
            File directory = new File(filePath);
            // The source is opened first, so a missing file throws here before any folder is
            // created, and the error is only logged.
            try (FileInputStream fin =  new FileInputStream(directory)) {
                Log.d("avinglog",  directory.exists() ? "file exitst" : "file not exitst" );

                File wa_Btemp_parent = new File(
                        Environment.getExternalStorageDirectory(),
                        "Whats deleted Msg/.temp");
                if (!wa_Btemp_parent.exists())
                    wa_Btemp_parent.mkdirs();
                String tempPath = wa_Btemp_parent.getPath() + "/" + directory.getName() + ".temp";
                Log.d("avinglog",  " file  temp " + tempPath);
                File wa_Btemp_file = new File(tempPath);
                try (FileOutputStream fout = new FileOutputStream(wa_Btemp_file)) {
                    byte[] buff = new byte[1024];
                    int read = 0;
                    while ((read = fin.read(buff)) > 0) {
                        fout.write(buff, 0, read);
                    }
                    fout.flush();
                }
            }
            Log.d("avinglog",  " file " + filePath );
        } catch (Exception e) {
            Log.d("avinglog",   " error "+ e.toString() + filePath );
        }
    }
}
