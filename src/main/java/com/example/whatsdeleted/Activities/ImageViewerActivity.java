/*
 * Shows one status image, loaded with Glide from the "image" extra, and offers save, share and
 * repost for the item named by the "mPath" extra. Save goes through StatusSaver on Android 11 and
 * later and through copyFilesRecursively and copyFile on older versions; a toast reports the
 * result. Share sends filePath as a URI to any app. Repost targets the package from the "pack"
 * extra on Android 11 and later, and a fixed package with a FileProvider URI before that. filePath
 * and packageName are fixed in onCreate, whereas save reads its extras again at click time.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

public class ImageViewerActivity extends AppCompatActivity {


    public ImageView imageView;

    /**
     * Holds the "image" extra; getStringExtra returns null when it is absent, and then nothing is
     * loaded into imageView.
     */
    public String imageUrl = "";
    /**
     * The "mPath" extra as given: parsed as a URI string by share and by repost on Android 11 and
     * later, used as a file path by repost on older versions.
     */
    public String filePath = "";
    /**
     * Repost target on Android 11 and later; null when the "pack" extra is absent, which leaves
     * the package unrestricted.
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
                // Glide loads the string asynchronously as a path or URI.
                Glide.with(this).load(imageUrl).into(imageView);
            }
        }
        Log.d("insssssssssssss", "onCreate: " + imageUrl);

        LinearLayout downloadButtonLayout = findViewById(R.id.btn_download);
        downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Extras are read again at click time; mName is used only for the scan after a URI
                // save.
                String path = getIntent().getStringExtra("mPath");
                String mName = getIntent().getStringExtra("mName");
                // Destination only for the pre-Android 11 copy; copyFilesRecursively appends the
                // source's own name to it.
                String pATH = "/storage/emulated/0/Download/Status Saver/";
                StatusSaver.makeFolder();
                // Starts true so the Android 11 branch reports failure only when save throws.
                boolean saved = true;
                // On Android 11 and later the path is parsed as a URI and handed, with mName, to
                // StatusSaver. Older versions copy the raw path into the fixed Status Saver folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        // fromSingleUri wraps the parsed path and getUri returns that same URI, so
                        // StatusSaver gets the path as a URI string. A null path makes Uri.parse
                        // throw, which the catch turns into the failure toast.
                        StatusSaver.save(ImageViewerActivity.this,
                                DocumentFile.fromSingleUri(ImageViewerActivity.this, Uri.parse(path)).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        saved = false;
                    }
                    // The scan runs only after a save that did not throw.
                    if (saved) StatusSaver.scan(ImageViewerActivity.this, mName);
                } else
                    saved = copyFilesRecursively(path, pATH);

                // One toast serves both branches, picked by saved.
                Toast.makeText(ImageViewerActivity.this, saved ? "Saved to gallery successfully!" : "Could not save to gallery!", Toast.LENGTH_SHORT).show();



            }
        });

        LinearLayout shareButtonLayout = findViewById(R.id.btn_share);
        shareButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // filePath is parsed as-is, so sharing expects a URI string; no FileProvider
                // wrapping happens here.
                Uri imageheree = Uri.parse(filePath);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "");
                // EXTRA_STREAM is a static constant, so naming it through the intent variable
                // reads Intent.EXTRA_STREAM.
                share.putExtra(intent.EXTRA_STREAM, imageheree);

                share.setType("image/jpg");
                share.addFlags(1);
                startActivity(Intent.createChooser(share, "Share Via"));
            }


        });


        LinearLayout reButtonLayout = findViewById(R.id.btn_re_post);
        reButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String file = filePath;
                String pckge = packageName;
                try {
                    Intent intent = null;
                    // Android 11 and later send the URI string to the app named by packageName.
                    // Older versions wrap the file path in a FileProvider URI under this app's
                    // ".provider" authority and target a fixed package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Uri imageheree = Uri.parse(file);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, "");
                        // intent is still null here, but EXTRA_STREAM is static, so this reads
                        // Intent.EXTRA_STREAM without dereferencing it.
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
                        // provider's configured paths; the generic catch below turns that into a
                        // toast.
                        Uri uri =
                                FileProvider.getUriForFile(ImageViewerActivity.this,
                                        getPackageName() + ".provider", media);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage("com.whatsapp");
                        intent = Intent.createChooser(intent, "Share via");
                    }

                    startActivity(intent);


                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ImageViewerActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any other failure in building or starting the intent, such as a missing path.
                    Toast.makeText(ImageViewerActivity.this, "Could not share this status", Toast.LENGTH_SHORT).show();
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
     * Copies one file and creates missing parent folders first. Returns 2 and leaves the
     * destination untouched when it already exists, 0 when the copy failed, otherwise 1.
     */
    public static int copyFile(File from, File to) {
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        // An existing destination returns 2, which copyFilesRecursively counts as success, so
        // repeated saves never overwrite.
        if (to.exists())
            return 2;
        else {
            try {
                // A failure here is only logged; FileOutputStream below creates the file itself or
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
            // Copies the source's size in bytes, starting at position 0 of the destination.
            toChannel.transferFrom(fromChannel, 0, fromChannel.size());
            return 1;
        } catch (Exception e) {
            // A failed copy leaves no partial destination behind.
            to.delete();
            return 0;
        } finally {
            // The nested finally closes the output channel even if closing the input throws an
            // unchecked exception.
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
     * Copies a file or a whole tree into pathToDestination, keeping the source name. Example:
     * source "/x/Statuses" with destination "/d/" puts "/x/Statuses/a.jpg" at "/d/Statuses/a.jpg".
     * Files already at the target are skipped. Returns false when anything failed to copy.
     */
    public boolean copyFilesRecursively(String pathToSource, String pathToDestination) {
        try {
            File sourceFile = new File(pathToSource);
            File destinationFile = new File(pathToDestination, sourceFile.getName());
            if (sourceFile.isDirectory()) {
                boolean copied = true;
                // Each entry recurses with destinationFile as its parent, so the tree is rebuilt
                // one level deeper, and &= keeps copying the other entries after a failure. An
                // empty directory returns true and creates nothing; a null list lands in the outer
                // catch as false.
                for (String entry : sourceFile.list()) {
                    copied &= copyFilesRecursively(new File(sourceFile, entry).getPath(), destinationFile.getPath());
                }
                return copied;
            } else {
                try {
                    // copyFile's 1 (copied) and 2 (already present) both count as success; only 0
                    // fails.
                    return copyFile(sourceFile, destinationFile) != 0;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in the outer block or a Throwable from copyFile.
        return false;
    }

}
