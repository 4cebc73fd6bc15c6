/*
 * Plays one video passed in the launching intent and lets the user save it or hand it to other
 * apps. onCreate copies the "video", "pack" and "mPath" extras into fields, starts playback, and
 * wires the back, download, share and re-post buttons; the share and re-post buttons are then
 * hidden. Saving depends on the API level: from 30 up, StatusSaver saves from the content URI in
 * "mPath", and below 30, copyRecursive copies that path using copyFile. The playback position goes
 * into the instance state and comes back into savedPosition.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.VideoPreparedListener;
import app.storage.StatusSaver;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class VIdeoViewerActivity1 extends AppCompatActivity {
    public LinearLayout shareButton;
    public VideoView videoView;
    /**
     * Set from the "mPath" extra in onCreate, so a missing extra leaves it null. The share and
     * re-post handlers parse it as a URI, or below API 30 as a file path.
     */
    public String mediaPath = "";
    /**
     * From the "pack" extra. On API 30 and up, the re-post intent is limited to this package.
     */
    public String targetPackage = "";
    public LinearLayout rePostButton;
    /**
     * From the "video" extra; it is handed to the VideoView as the path to play.
     */
    public String videoPath = "";

    // Returns 2 when the target already exists, 0 when the copy failed, 1 otherwise.
    public static int copyFile(File source, File target) {
        // Missing parent folders are made first. If they cannot be made, opening the output stream
        // fails later and the method returns 0.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        // An existing target is never overwritten: the method returns 2 before opening anything,
        // so a repeated save of the same name keeps the first copy.
        if (!target.exists()) {
            try {
                // A failure to create the empty file is only logged. The copy goes on, and opening
                // the output stream decides the outcome.
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return 2;
        }
        FileChannel source2 = null;
        FileChannel destination = null;
        try {
            source2 = new FileInputStream(source).getChannel();
            try {
                destination = new FileOutputStream(target).getChannel();
                // Asks for the whole source length in one call, written from offset 0 of the
                // target.
                destination.transferFrom(source2, 0L, source2.size());
                // Close failures after the transfer are only logged, and the result stays 1.
                try {
                    source2.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    destination.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return 1;
            } catch (Exception e) {
                // Rethrowing sends an open or transfer failure to the outer handler, which does
                // the cleanup.
                throw e;
            }
        } catch (Exception e3) {
            // A failed open or transfer closes what was opened and removes the partial target.
            try {
                if (destination != null) {
                    destination.close();
                }
                if (source2 != null) {
                    source2.close();
                }
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            target.delete();
            return 0;
        } catch (Throwable e5) {
            try {
                if (source2 != null) {
                    source2.close();
                }
            } catch (IOException e6) {
                e6.printStackTrace();
            }
            throw e5;
        }
    }

    /**
     * Copies fromDir into toDir under its own name, so a file becomes toDir/name. A directory's
     * children go into toDir/dirName, one level per call. For example, "/a/b.mp4" with toDir "/x/"
     * targets "/x/b.mp4".
     */
    public boolean copyRecursive(String fromDir, String toDir) {
        try {
            File file = new File(fromDir);
            // Both branches use this: as the target file, or as the parent folder of each child.
            File to = new File(toDir, new File(fromDir).getName());
            if (file.isDirectory()) {
                // If list() returns null for an unreadable directory, the outer catch logs it and
                // nothing under that directory is copied. The result is false when anything failed.
                boolean copied = true;
                // A failed child does not stop its siblings; &= only records that some copy
                // failed. An empty directory returns true and creates no folder, because folders
                // are made only by copyFile for files.
                for (String child : file.list()) {
                    copied &= copyRecursive(new File(file, child).getPath(), to.getPath());
                }
                return copied;
            }
            try {
                // Both 1 and 2 (target already present) count as success here; only 0 is failure.
                return copyFile(file, to) != 0;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back navigation through the activity's back dispatcher
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        this.mediaPath = getIntent().getStringExtra("mPath");
        Intent main = getIntent();
        if (main != null) {
            this.videoPath = main.getStringExtra("video");
            this.targetPackage = main.getStringExtra("pack");
            // Playback starts as soon as the path is set, before the media controller and the
            // prepared listener are attached below.
            this.videoView.setVideoPath(this.videoPath);
            this.videoView.start();
        }
        this.videoView.setMediaController(new MediaController(this));
        // Any exception while creating or setting the prepared listener is swallowed, so playback
        // goes on without it.
        try {
            this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        } catch (Exception unused) {
        }
        ((LinearLayout) findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VIdeoViewerActivity1 vIdeoViewerActivity1 = VIdeoViewerActivity1.this;
                // The handler re-reads "mPath" and "mName" from the intent at click time rather
                // than using the fields.
                String cp = vIdeoViewerActivity1.getIntent().getStringExtra("mPath");
                String cp2 = vIdeoViewerActivity1.getIntent().getStringExtra("mName");
                int sdk = Build.VERSION.SDK_INT;
                // The target folder is prepared before either save path runs.
                StatusSaver.makeFolder();
                boolean saved = true;
                // From API 30, cp is taken as a content URI string. It is wrapped in a
                // DocumentFile only to get its URI back as a string for StatusSaver.save.
                if (sdk >= 30) {
                    try {
                        StatusSaver.save(vIdeoViewerActivity1, DocumentFile.fromSingleUri(vIdeoViewerActivity1, Uri.parse(cp)).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        saved = false;
                    }
                    // The media scan with the "mName" value runs only when save did not throw.
                    if (saved) StatusSaver.scan(vIdeoViewerActivity1, cp2);
                } else {
                    // Below API 30, cp is a file system path copied into the fixed Download
                    // folder. A file already present there counts as saved.
                    saved = vIdeoViewerActivity1.copyRecursive(cp, "/storage/emulated/0/Download/Status Saver/");
                }
                Toast.makeText(vIdeoViewerActivity1, saved ? "Saved to gallery successfully!" : "Could not save to gallery!", 0).show();
            }
        });
        this.shareButton = (LinearLayout) findViewById(R.id.btn_share);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VIdeoViewerActivity1 vIdeoViewerActivity1 = VIdeoViewerActivity1.this;
                // The stream is mediaPath parsed as a URI and sent as video/mp4 through a chooser.
                // Flag 1 gives the receiving app read access to that URI.
                Uri imageUri = Uri.parse(vIdeoViewerActivity1.mediaPath);
                Intent share = new Intent();
                share.setAction("android.intent.action.SEND");
                share.putExtra("android.intent.extra.TEXT", "");
                share.putExtra("android.intent.extra.STREAM", imageUri);
                share.setType("video/mp4");
                share.addFlags(1);
                vIdeoViewerActivity1.startActivity(Intent.createChooser(share, "Share Via"));
            }
        });
        this.rePostButton = (LinearLayout) findViewById(R.id.btn_re_post);
        this.rePostButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VIdeoViewerActivity1 vIdeoViewerActivity1 = VIdeoViewerActivity1.this;
                try {
                    Intent share = null;
                    // From API 30, mediaPath is a URI and the intent goes only to targetPackage.
                    // Below 30, mediaPath is a file path, turned into a content URI through the
                    // FileProvider authority made from the package name plus ".provider", and sent
                    // to com.whatsapp.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Uri imageUri = Uri.parse(vIdeoViewerActivity1.mediaPath);
                        Intent share2 = new Intent();
                        share2.setAction("android.intent.action.SEND");
                        share2.putExtra("android.intent.extra.TEXT", "");
                        share2.putExtra("android.intent.extra.STREAM", imageUri);
                        share2.setType("video/mp4");
                        share2.setPackage(vIdeoViewerActivity1.targetPackage);
                        share2.addFlags(1);
                        share = Intent.createChooser(share2, "Share Via");
                    } else {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("video/mp4");
                        File imageFileToShare = new File(vIdeoViewerActivity1.mediaPath);
                        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(vIdeoViewerActivity1, vIdeoViewerActivity1.getPackageName() + ".provider", imageFileToShare));
                        shareIntent.setPackage("com.whatsapp");
                        share = Intent.createChooser(shareIntent, "Share via");
                    }
                    vIdeoViewerActivity1.startActivity(share);
                } catch (Exception unused) {
                    // Any exception while building or starting either intent ends in this same
                    // message.
                    Toast.makeText(VIdeoViewerActivity1.this, "WhatsApp not Installed", 0).show();
                }

            }
        });
        // Both sharing buttons are hidden right after being wired, so their handlers run only if
        // something shows them again.
        this.rePostButton.setVisibility(8);
        this.shareButton.setVisibility(8);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the position written by onSaveInstanceState under "Position" and seeks there. The
        // same field is what resumePlayback seeks to.
        this.savedPosition = savedInstanceState.getInt("Position");
        this.videoView.seekTo(this.savedPosition);
    }

    public int savedPosition = 0;

    @Override
    public void onResume() {
        // Playback is started on every resume, before the superclass call.
        this.videoView.start();
        super.onResume();
    }

    public void resumePlayback() {
        this.videoView.seekTo(this.savedPosition);
        // A savedPosition of 0 means no position was restored, so playback starts fresh; any other
        // value has just been sought to and is resumed.
        if (this.savedPosition == 0) {
            this.videoView.start();
        } else {
            this.videoView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is read before pausing, so the saved value is where playback stood. The
        // pause stops the video while the activity leaves.
        outState.putInt("Position", this.videoView.getCurrentPosition());
        this.videoView.pause();
    }
}
