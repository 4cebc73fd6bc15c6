/*
 * Shows one status image from the "image" extra with a working save button. The share and repost
 * buttons are wired like those of ImageViewerActivity but hidden right after setup, so only back
 * and save are reachable. Saving uses StatusSaver on Android 11 and later; on older versions it
 * copies the "mPath" file into a fixed folder through copyFilesRecursively and copyFile. A toast
 * reports the result. filePath and packageName come from the launching intent in onCreate and feed
 * the hidden handlers.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.StatusSaver;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ImageViewerActivity1 extends AppCompatActivity {


    public ImageView imageView;

    /**
     * Holds the "image" extra, or null when it is missing, in which case Glide is not called.
     */
    public String imageUrl = "";
    /**
     * The "mPath" extra; only the hidden share and repost handlers read it.
     */
    public String filePath = "";
    /**
     * Kept as fields so both buttons can be hidden after their listeners are attached.
     */
    public LinearLayout shareButtonLayout, reButtonLayout;
    /**
     * The "pack" extra, used by the hidden repost handler as its target on Android 11 and later.
     */
    public String packageName = "";


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hand the press to the back-press dispatcher
                getOnBackPressedDispatcher().onBackPressed();
            }
        });


        Intent intent1 = getIntent();
        filePath = intent1.getStringExtra("mPath");
        imageView = findViewById(R.id.imageView);

        Intent intent = getIntent();
        if (intent != null) {
            imageUrl = intent.getStringExtra("image");
            packageName = intent.getStringExtra("pack");
            if (imageUrl != null) {
                // The image string goes to Glide as a path or URI and loads asynchronously.
                Glide.with(this).load(imageUrl).into(imageView);
            }
        }
        Log.d("insssssssssssss", "onCreate: " + imageUrl);

        LinearLayout downloadButtonLayout = findViewById(R.id.btn_download);
        downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Save reads its extras again at click time; mName matters only for the scan after
                // a URI save.
                String path = getIntent().getStringExtra("mPath");
                String mName = getIntent().getStringExtra("mName");
                // Only the pre-Android 11 copy uses this folder, and copyFilesRecursively adds the
                // source name under it.
                String pATH = "/storage/emulated/0/Download/Status Saver/";
                StatusSaver.makeFolder();
                // Stays true unless the URI save throws, which is the only failure that branch can
                // report.
                boolean saved = true;
                // From Android 11 the path is treated as a URI and passed, together with mName, to
                // StatusSaver. Earlier versions copy the file path into the fixed Status Saver
                // folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        StatusSaver.save(ImageViewerActivity1.this,
                                DocumentFile.fromSingleUri(ImageViewerActivity1.this, Uri.parse(path)).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        saved = false;
                    }
                    if (saved) StatusSaver.scan(ImageViewerActivity1.this, mName);
                } else
                    saved = copyFilesRecursively(path, pATH);

                // A single toast reports either branch through saved.
                Toast.makeText(ImageViewerActivity1.this, saved ? "Saved to gallery successfully!" : "Could not save to gallery!", Toast.LENGTH_SHORT).show();



            }
        });

        shareButtonLayout = findViewById(R.id.btn_share);
        shareButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The handler stays attached though the button is hidden; it would share filePath
                // as a raw URI string.
                Uri imageheree = Uri.parse(filePath);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "");
                // EXTRA_STREAM is static, so reading it through the intent variable gives
                // Intent.EXTRA_STREAM.
                share.putExtra(intent.EXTRA_STREAM, imageheree);

                share.setType("image/jpg");
                share.addFlags(1);
                startActivity(Intent.createChooser(share, "Share Via"));
            }


        });

        reButtonLayout = (LinearLayout) findViewById(R.id.btn_re_post);
        // This viewer hides the repost and share buttons
        reButtonLayout.setVisibility(View.GONE);
        shareButtonLayout.setVisibility(View.GONE);

        // The listener remains attached while the button is GONE, so showing the button again
        // restores repost as-is.
        reButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String file = filePath;
                String pckge = packageName;
                try {
                    Intent intent = null;
                    // From Android 11 the URI string goes to packageName's app; before that the
                    // path becomes a FileProvider URI for this app's ".provider" authority and a
                    // fixed package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Uri imageheree = Uri.parse(file);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, "");
                        // intent is still null here; EXTRA_STREAM is static, so no dereference
                        // takes place.
                        share.putExtra(intent.EXTRA_STREAM, imageheree);

                        share.setType("image/jpg");
                        share.setPackage(pckge);
                        share.addFlags(1);
                        intent = Intent.createChooser(share, "Share Via");
                    } else {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpg");
                        File media = new File(file);
                        // getUriForFile throws IllegalArgumentException for a file outside the
                        // provider's configured paths.
                        Uri uri =
                                FileProvider.getUriForFile(ImageViewerActivity1.this,
                                        getPackageName() + ".provider", media);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage("com.whatsapp");
                        intent = Intent.createChooser(intent, "Share via");
                    }

                    startActivity(intent);


                } catch (Exception e) {
                    // Every failure, a missing target app or a bad path alike, gets this one
                    // message.
                    Toast.makeText(ImageViewerActivity1.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Single-file copy that creates parent folders as needed. A destination that already exists is
     * left as it is and 2 is returned, a failed copy returns 0, otherwise 1.
     */
    public static int copyFile(File from, File to) {
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        // An existing destination is not overwritten; 2 is non-zero, so copyFilesRecursively
        // treats it as success.
        if (to.exists())
            return 2;
        else {
            try {
                // If this fails it is only logged; FileOutputStream below creates the file or
                // throws into the catch.
                to.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = new FileInputStream(from).getChannel();
            toChannel = new FileOutputStream(to).getChannel();
            // Transfers the source's size in bytes into the destination from position 0.
            toChannel.transferFrom(fromChannel, 0, fromChannel.size());
            return 1;
        } catch (Exception e) {
            // A failed copy leaves no partial destination behind.
            to.delete();
            return 0;
        } finally {
            // Inner and outer finally blocks let the output channel close even when closing the
            // input throws an unchecked exception.
            try {
                if (fromChannel != null) {
                    try {
                        fromChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                if (toChannel != null) {
                    try {
                        toChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Copies a file, or recursively a directory, into pathToDestination under the source's own
     * name. Example: "/x/Statuses" to "/d/" gives "/d/Statuses/a.jpg" for "/x/Statuses/a.jpg".
     * Existing targets are left alone. Returns false when anything failed to copy.
     */
    public boolean copyFilesRecursively(String pathToSource, String pathToDestination) {
        try {
            File sourceFile = new File(pathToSource);
            File destinationFile = new File(pathToDestination, sourceFile.getName());
            if (sourceFile.isDirectory()) {
                boolean copied = true;
                // Children recurse with destinationFile as their parent, rebuilding the tree one
                // level deeper, and &= lets later entries copy after a failure. An empty directory
                // yields true with nothing created; a null list falls to the outer catch and
                // yields false.
                for (String entry : sourceFile.list()) {
                    copied &= copyFilesRecursively(new File(sourceFile, entry).getPath(), destinationFile.getPath());
                }
                return copied;
            } else {
                try {
                    // Only 0 from copyFile is a failure; 1 means copied, 2 means already present.
                    return copyFile(sourceFile, destinationFile) != 0;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an exception caught above, or a Throwable from copyFile, leads here.
        return false;
    }

}
