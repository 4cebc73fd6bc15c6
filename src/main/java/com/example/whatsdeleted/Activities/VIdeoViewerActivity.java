/*
 * Plays a video given by path and offers three actions on it: save, share and re-post. The "video"
 * extra feeds the VideoView, "mPath" and "mName" drive saving, and "pack" names the target app for
 * re-posting on API 30 and up. On API 30 and up, saving hands a content Uri to StatusSaver and
 * then scans the file. Below that, copyFiles mirrors the path into a fixed Download folder through
 * copyFile's channel transfer. The playback position is kept across recreation through the saved
 * instance state, and onResume restarts playback.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

import app.listeners.ViewerPreparedListener;
import app.storage.StatusSaver;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class VIdeoViewerActivity extends AppCompatActivity {
    /**
     * Playback position in milliseconds, read back from the saved state and used by
     * restorePlayback.
     */
    public int position = 0;
    public String videoPath = "";
    public VideoView videoView;
    public String filePath = "";
    public String packageName = "";



    /** Copies src to dst; returns 2 if dst already exists, 0 if the copy failed, otherwise 1. */
    public static int copyFile(File src, File dst) {
        // Missing parent folders are created before anything else. This means even a failed copy
        // can leave an empty destination folder behind.
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        if (dst.exists()) {
            return 2;
        }
        try {
            // A createNewFile failure is only printed. Opening the FileOutputStream below either
            // creates the file itself or fails into the outer catch.
            dst.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            // A missing src throws FileNotFoundException, which sends control to the outer catch.
            // That catch deletes any dst that createNewFile made and returns 0.
            srcChannel = new FileInputStream(src).getChannel();
            try {
                dstChannel = new FileOutputStream(dst).getChannel();
            } catch (Exception e) {
                // Open and transfer failures are handled by the outer catch.
                throw e;
            } catch (Throwable t) {
                throw t;
            }
            try {
                // Copies srcChannel.size() bytes into dst starting at position 0, in a single
                // call.
                dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                try {
                    srcChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    dstChannel.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 1 is returned even if closing a channel fails, because close errors are only
                // printed.
                return 1;
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw t;
            }
        } catch (Exception e) {
            // On failure the channels that were opened are closed and the partial dst removed.
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (dstChannel != null) {
                try {
                    dstChannel.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            dst.delete();
            return 0;
        } catch (Throwable t) {
            // Errors that are not Exceptions close only the source channel and are then rethrown.
            // copyFiles catches Throwable around its own call.
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw t;
        }
    }

    /**
     * A file is copied to destPath/<its name>. A directory is mirrored recursively: with "/a/b"
     * holding "c.mp4" and destPath "/d", the result is "/d/b/c.mp4". Any error, including a failed
     * directory listing, is printed and ends that branch; the result is then false.
     */
    public boolean copyFiles(String sourcePath, String destPath) {
        String sourcePathTemp;
        String destPathTemp;
        try {
            File srcFile = new File(sourcePath);
            String child = srcFile.getName();
            File trgetFile = new File(destPath, child);
            if (srcFile.isDirectory()) {
                boolean copied = true;
                // copied is combined with &=, so every child is still tried after one fails. An
                // empty directory gives true and creates no target folder.
                for (String listFile : srcFile.list()) {
                    File nextFileTemp = new File(srcFile, listFile);
                    sourcePathTemp = nextFileTemp.getPath();
                    destPathTemp = trgetFile.getPath();
                    copied &= copyFiles(sourcePathTemp, destPathTemp);
                }
                return copied;
            }

            try {
                // Both 1 (copied) and 2 (already present) count as success, so saving the same
                // file twice reports success.
                return copyFile(srcFile, trgetFile) != 0;

            } catch (Throwable e) {
                e.printStackTrace();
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
        videoView = (VideoView) findViewById(R.id.video_view);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        // filePath comes from "mPath" and is the source for both the share and the re-post
        // buttons.
        filePath = getIntent().getStringExtra("mPath");
        Intent extras = getIntent();
        if (extras != null) {
            videoPath = extras.getStringExtra("video");
            packageName = extras.getStringExtra("pack");
            // Playback is requested as soon as the path is set.
            videoView.setVideoPath(videoPath);
            videoView.start();

        }

        // The MediaController gives the user play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        try {
            videoView.setOnPreparedListener(new ViewerPreparedListener(this));

        } catch (Exception e) {
        }
        ((LinearLayout) findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = VIdeoViewerActivity.this.getIntent().getStringExtra("mPath");
                String fileName_of_The_Source_file = VIdeoViewerActivity.this.getIntent().getStringExtra("mName");
                int SDK_INT = Build.VERSION.SDK_INT;
                // The folder is prepared before either branch runs.
                StatusSaver.makeFolder();
                boolean saved = true;
                // On API 30 and up, "mPath" is treated as a content Uri string. It is wrapped by
                // DocumentFile.fromSingleUri and passed back out as a string to StatusSaver.save,
                // and the scan runs only if save did not throw.
                if (SDK_INT >= 30) {
                    try {
                        StatusSaver.save(VIdeoViewerActivity.this, DocumentFile.fromSingleUri(VIdeoViewerActivity.this, Uri.parse(path)).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        saved = false;
                    }
                  if (saved) StatusSaver.scan(VIdeoViewerActivity.this,fileName_of_The_Source_file);
                }else{
                    // Below API 30, "mPath" is a plain file path. The file ends up at
                    // Download/Status Saver/<its name>, and the result of copyFiles decides the
                    // toast.
                    saved = VIdeoViewerActivity.this.copyFiles(path, "/storage/emulated/0/Download/Status Saver/");
                }
                // This toast tells whether the branch that ran saved the video.
                Toast.makeText(VIdeoViewerActivity.this, saved ? "Saved to gallery successfully!" : "Could not save to gallery!", Toast.LENGTH_SHORT).show();
            }
        });


        ((LinearLayout) findViewById(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filePath is parsed as a Uri and sent as EXTRA_STREAM. Flag 1 is
                // FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read a content Uri.
                Uri url = Uri.parse(VIdeoViewerActivity.this.filePath);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "");
                intent.putExtra("android.intent.extra.STREAM", url);
                intent.setType("video/mp4");
                intent.addFlags(1);
                VIdeoViewerActivity.this.startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });

        ((LinearLayout) findViewById(R.id.btn_re_post)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path=filePath;
                String pack = packageName;
                try {
                    Intent sendIntent;
                    // On R (API 30) and up, the path is already a Uri string and the chooser is
                    // limited to the "pack" package. Below that, the file path becomes a content
                    // Uri through this app's FileProvider authority (package name plus
                    // ".provider") and is sent to the fixed com.whatsapp package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Uri url = Uri.parse(path);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TEXT", "");
                        intent.putExtra("android.intent.extra.STREAM", url);
                        intent.setType("video/mp4");
                        intent.setPackage(pack);
                        intent.addFlags(1);
                        sendIntent = Intent.createChooser(intent, "Share Via");

                    } else {
                        sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("video/mp4");
                        File media = new File(path);

                        sendIntent.putExtra(
                                Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(VIdeoViewerActivity.this, getPackageName()+".provider",media));
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent = Intent.createChooser(sendIntent,"Share via");
                    }
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VIdeoViewerActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(VIdeoViewerActivity.this, "Could not share this status", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Seeks to the stored position. Playback itself is restarted by onResume, which runs after
        // this method.
        this.position = savedInstanceState.getInt("Position");
        this.videoView.seekTo(this.position);

    }

    @Override
    public void onResume() {
        // Playback is started before super.onResume, both on the first resume and on every return.
        this.videoView.start();
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the position in milliseconds under "Position", which onRestoreInstanceState reads
        // back, and pauses playback.
        outState.putInt("Position", this.videoView.getCurrentPosition());
        this.videoView.pause();

    }

    /**
     * Seeks to position, then starts playback when position is 0 and calls resume otherwise.
     */
    public void restorePlayback() {

        this.videoView.seekTo(this.position);
        if (this.position == 0) {
            this.videoView.start();
        } else {
            this.videoView.resume();
        }
    }


}
