/*
 * Shows the status media of the com.whatsapp.w4b package in a list and guides the user through the
 * access it needs. onCreate asks for write permission through getPermissionw. If that permission
 * is already held, onCreate either calls loadStatuses or shows the grant button. grantpermissionwb
 * opens the system folder picker with request code 1011, and onActivityResult stores the chosen
 * tree URI in the "whatsapp_prefb" preferences under "whatsappb" before reloading. loadStatuses
 * reads that tree through getSavedDocuments on API 30 and above, and reads two fixed folders
 * directly below that level, with statusList, adapter and savedUri as the state each reload
 * rebuilds or reads.
 */
package com.example.whatsdeleted.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.StatusAdapter;
import app.listeners.BusinessAdListener;
import app.listeners.BusinessDateComparator;
import app.listeners.BusinessPermissionClickListener;
import app.listeners.BusinessWhatsAppOpenListener;
import app.listeners.BusinessWhatsBusinessOpenListener;
import app.listeners.FileListMapper;
import app.listeners.SaverClearDialogListener;
import app.listeners.SaverDeleteDialogListener;
import app.listeners.SwipeRefreshHandler;
import app.model.MediaItem;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinesStatus_Saver extends AppCompatActivity {
    /**
     * Holds the MediaItem entries shown in the list; loadStatuses replaces it with a new list on
     * each call and hands that list to a new StatusAdapter.
     */
    public ArrayList<Object> statusList = new ArrayList<>();
    /**
     * Request code whose result makes onActivityResult reload without reading any returned data;
     * the folder picker uses 1011 instead.
     */
    private static final int REQUEST_CODE = 1239;
    public StatusAdapter adapter;

    public ImageView backButton;
    public Dialog dialog;
    public Activity activity;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public TextView grantButton;
    public TextView permissionText;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Set only on the pre-API-30 path, to the merged and sorted files of both status folders.
     */
    public File[] statusFiles;

    /**
     * Tree URI string read from preferences in onCreate and rewritten in onActivityResult;
     * getSavedDocuments parses it.
     */
    public String savedUri;


    /**
     * On API 30 and above, each child of the granted tree becomes a MediaItem tagged with the
     * com.whatsapp.w4b package. Below that, the children of both fixed folders are merged, sorted
     * and turned into MediaItems. Either way the result goes to a new adapter.
     */
    public void loadStatuses() {
        int count = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            // Each load starts from an empty list, so entries from an earlier load are not kept.
            if (statusList != null)
                statusList = new ArrayList<>();
            try {
                Uri mediaUri;
                // Children of the tree stored in savedUri. When the tree is not a readable and
                // writable directory this is null, the first length read in the loop throws, and
                // the catch leaves the list empty.
                DocumentFile[] files = getSavedDocuments();

                while (count < files.length) {
                    mediaUri = (files[count]).getUri();
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.uri = mediaUri;
                    mediaItem.path = (files[count]).getUri().toString();
                    mediaItem.name = (files[count]).getUri().getLastPathSegment();
                    mediaItem.packageName = "com.whatsapp.w4b";
                    System.out.println("dhasjhdahsdhas " + (files[count]).getUri().toString());

                    // Keeps every child except a URI containing .nomedia or an empty one; this
                    // branch does not sort, so the order the tree returns is kept.
                    if (!(files[count]).getUri().toString().contains(".nomedia") && !(files[count]).getUri().toString().equals(""))
                        statusList.add(mediaItem);

                    grantButton.setVisibility(View.GONE);
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (statusList != null)
                statusList = new ArrayList<>();

            // Two locations are read, one directly under external storage and one under
            // Android/media, and their files are merged.
            String s2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
            File theDirectory1 = new File(s2);
            String s3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
            File theDirectory2 = new File(s3);

            // A missing or unreadable folder contributes a single File with an empty path instead
            // of null, so the merge needs no null checks; the path check in the loop then drops
            // that entry. Example: if only the second folder exists, with 3 files, combined holds
            // 4 entries and 3 are listed.
            File[] files1 = theDirectory1.listFiles() != null
                    ? theDirectory1.listFiles() : new File[]{new File("")};
            File[] files2 = theDirectory2.listFiles() != null
                    ? theDirectory2.listFiles() : new File[]{new File("")};

            List<File> fileList = Arrays.asList(files1);
            ArrayList<File> combined = new ArrayList<>(fileList);
            combined.addAll(Arrays.asList(files2));

            File[] output = new File[combined.size()];
            // Arrays.setAll fills each index of output by calling the FileListMapper built from
            // the combined list.
            Arrays.setAll(output, new FileListMapper(combined));
            statusFiles = output;

            try {
                // Only this branch sorts, with the comparator given this activity; because the
                // sort is inside the try, an exception here skips the whole loop and leaves the
                // list empty.
                Arrays.sort(statusFiles, new BusinessDateComparator(this));

                while (count < statusFiles.length) {
                    File item = statusFiles[count];
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.uri = Uri.fromFile(item);
                    mediaItem.name = item.getName();
                    mediaItem.path = item.getAbsolutePath();

                    // Skips the .nomedia marker file and the empty-path placeholders added for a
                    // missing folder.
                    if (!item.getName().equals(".nomedia") && !item.getPath().equals(""))
                        statusList.add(mediaItem);

                    grantButton.setVisibility(View.GONE);
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The grant button stays while nothing could be listed, so the folder can still be picked.
        if (!statusList.isEmpty()) grantButton.setVisibility(View.GONE);
        // A new adapter is built on every load rather than updating the old one.
        adapter = new StatusAdapter(this, statusList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Checks that com.whatsapp.w4b is installed, then opens the document-tree picker aimed at its
     * .Statuses folder. It uses the folder under Android/media when that directory exists, and the
     * one directly under external storage otherwise. The result arrives in onActivityResult with
     * code 1011.
     */
    public void grantpermissionwb(View view) {
        boolean whatsAppExists = false;
        try {
            PackageManager packageManager = getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
            whatsAppExists = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (whatsAppExists) {
            StorageManager storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
            StringBuilder stringBuilder12 = new StringBuilder();
            stringBuilder12.append(Environment.getExternalStorageDirectory());
            String dir = File.separator;
            stringBuilder12.append(dir);
            stringBuilder12.append("Android/media/com.whatsapp.w4b/WhatsApp Business");
            stringBuilder12.append(dir);
            stringBuilder12.append("Media");
            stringBuilder12.append(dir);
            stringBuilder12.append(".Statuses");
            File whatsappFile = new File(stringBuilder12.toString());
            // The path is already URL-encoded, with %2F standing for a slash, so it can be joined
            // into a document URI below.
            String targetUri = whatsappFile.isDirectory()
                    ? "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses"
                    : "WhatsApp Business%2FMedia%2F.Statuses";
            Intent intent;
            if (Build.VERSION.SDK_INT >= 29) {
                StorageVolume storageVolume = storageManager.getPrimaryStorageVolume();
                intent = storageVolume.createOpenDocumentTreeIntent();
                // The picker's own initial URI points at the volume root. Swapping /root/ for
                // /document/ and appending %3A, an encoded colon, plus the path turns it into a
                // document URI inside that volume. Example: .../root/X becomes
                // .../document/X%3AWhatsApp Business%2FMedia%2F.Statuses.
                String startDir = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString();
                String changedUri = startDir.replace("/root/", "/document/");
                targetUri = changedUri + "%3A" + targetUri;
            } else
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(targetUri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // onActivityResult matches code 1011 and acts only on RESULT_OK, so a cancelled picker
            // changes nothing.
            startActivityForResult(intent, 1011);
        } else {
            Toast.makeText(this, "Please Install WhatsApp Business For Download Status!!!!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.businessstatus_saver);

        backButton = (ImageView) findViewById(R.id.backIV);

        backButton.setOnClickListener(view -> BusinesStatus_Saver.super.onBackPressed());

        adContainer = findViewById(R.id.banner_facebok);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        AdListener adListenerBanner = new BusinessAdListener(this);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListenerBanner).build());

        activity = BusinesStatus_Saver.this;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRecyclerViewlayout);
        grantButton = (TextView) findViewById(R.id.grantpermissionand11);
        permissionText = (TextView) findViewById(R.id.textpermisson);

        // Same preference file and key that onActivityResult writes, so a folder granted earlier
        // is reused.
        SharedPreferences sharedPreferences = getSharedPreferences("whatsapp_prefb", MODE_PRIVATE);
        savedUri = sharedPreferences.getString("whatsappb", "");

        grantButton.setOnClickListener(new BusinessPermissionClickListener(this));

        // True only if write permission is already held. Otherwise the request is started, and
        // loading waits for onRequestPermissionsResult.
        boolean per = getPermissionw();


        ImageView whatsapp = findViewById(R.id.whatsIV);

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(BusinesStatus_Saver.this);
                dialog.setContentView(R.layout.diloge_layout);

                dialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                RelativeLayout wb = dialog.findViewById(R.id.btn_wapp);
                RelativeLayout wbb = dialog.findViewById(R.id.btn_wapp_bus);

                wb.setOnClickListener(new BusinessWhatsAppOpenListener(BusinesStatus_Saver.this));

                wbb.setOnClickListener(new BusinessWhatsBusinessOpenListener(BusinesStatus_Saver.this));

                dialog.show();
            }
        });

        // Only API 30+ lists through a granted tree; below that the plain folders are read.
        if (per)
            if (Build.VERSION.SDK_INT >= 30 && (savedUri.equals("") || getSavedDocuments() == null)) {
                // Without a usable saved tree on API 30 and above, the grant button and its
                // explanation are shown and nothing is loaded.
                grantButton.setVisibility(View.VISIBLE);
                permissionText.setVisibility(View.VISIBLE);
            } else {
                // This else pairs with the inner if; when per is false the whole block is skipped
                // and neither branch runs.
                grantButton.setVisibility(View.GONE);
                permissionText.setVisibility(View.GONE);
                loadStatuses();
            }

        // The refresh handler receives the permission state as it stood during onCreate.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshHandler(this, per));
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 123 is the code used by getPermissionw and both request methods.
        if (i == 123) {
            // An empty result array means the request was cancelled; 0 is PERMISSION_GRANTED. A
            // denial asks again only through the rationale dialog, a cancelled request at once.
            if (iArr.length <= 0 || iArr[0] != 0) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(BusinesStatus_Saver.this);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.pernecessory);
                    builder.setMessage(R.string.write_neesory);
                    builder.setPositiveButton(R.string.yes, new SaverClearDialogListener(this));
                    builder.create().show();

                } else if (iArr.length <= 0) ActivityCompat.requestPermissions(BusinesStatus_Saver.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
            } else {
                // Permission granted, so the statuses are listed right away.
                loadStatuses();
            }
        }

    }

    /**
     * Returns true only when write permission is granted, 0 being PERMISSION_GRANTED. Otherwise it
     * shows the rationale dialog when the system asks for one, or requests the permission
     * directly, and then returns false.
     */
    private boolean getPermissionw() {
        if (ContextCompat.checkSelfPermission(BusinesStatus_Saver.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(BusinesStatus_Saver.this);
                builder.setCancelable(true);
                builder.setTitle(R.string.pernecessory);
                builder.setMessage(R.string.write_neesory);
                builder.setPositiveButton(R.string.yes, new SaverDeleteDialogListener(this));
                builder.create().show();

            } else {
                requestWritePermission();
            }
            return false;
        }
        return true;
    }

    /**
     * Parses savedUri as a tree URI and returns its children only when the tree exists, is a
     * directory, and is both readable and writable. Every other case returns null, which onCreate
     * treats as needing a new grant.
     */
    public final DocumentFile[] getSavedDocuments() {
        Context context = getApplicationContext();
        Uri uri = Uri.parse(savedUri);
        DocumentFile tree = DocumentFile.fromTreeUri(context, uri);
        if (tree.exists()
                && tree.isDirectory()
                && tree.canRead()
                && tree.canWrite()) {
            return tree.listFiles();
        }
        return null;
    }

    public void requestWritePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                123);
    }

    /**
     * Same request as requestWritePermission, with the same code 123, so its result reaches the
     * same handler.
     */
    public void requestWritePermissionAgain() {
        ActivityCompat.requestPermissions(BusinesStatus_Saver.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                123);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A REQUEST_CODE result reloads whatever the result code is.
        if (i == REQUEST_CODE) {
            loadStatuses();
        } else if (i == 1011 && i2 == RESULT_OK) {
            // The picked tree URI, saved both in savedUri and in preferences so onCreate can find
            // it on the next launch.
            Uri data = intent.getData();
            try {
                // Only read access is persisted. If taking it fails, the URI is still stored.
                getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            savedUri = data.toString();
            SharedPreferences.Editor edit = getSharedPreferences("whatsapp_prefb", MODE_PRIVATE).edit();
            edit.putString("whatsappb", data.toString());
            edit.apply();
            // loadStatuses runs on the main thread 500 ms later and reads the new savedUri.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadStatuses();
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
