/*
 * Lists saved status media from the .Statuses folder and shows it in a RecyclerView through
 * StatusAdapter, with a banner ad above it. loadStatuses reads the folder through a document tree
 * from API 30, and from the file system below that. The screen's gating switches at API 29: the
 * user picks the folder with the tree picker that grantpermission starts, and the granted URI is
 * kept in folderUri and in the "whatsapp_pref" preferences. onCreate, onResume, the permission
 * result and the picker result each decide whether to show the grant prompt or call loadStatuses.
 * Every storage permission request uses code 123.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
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

import app.listeners.WhatsAppOpenListener;
import app.listeners.WhatsBusinessOpenListener;
import app.listeners.WhatsStatusDateComparator;
import app.listeners.WhatsStatusPermissionClickListener;
import app.listeners.StatusSwipeRefreshListener;
import app.listeners.FileListMapper;
import app.listeners.StatusDialogListener;
import app.listeners.StatusAdListener;
import app.adapters.StatusAdapter;
import app.model.MediaItem;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class WhatsStatus_Activity extends AppCompatActivity {

    public ImageView backButton;
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public TextView grantPermissionText, permissionText;
    /**
     * Filled only on the file system path of loadStatuses, with the merged and sorted list of
     * files.
     */
    public File[] statusFiles;
    public Dialog dialog;
    public AdView adView;
    public FrameLayout bannerContainer;

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by a new list on each loadStatuses and handed to a new StatusAdapter.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Tree URI string chosen in the picker. onCreate loads it from preferences and
     * onActivityResult updates it; it is empty until a folder is picked.
     */
    public String folderUri;


    /**
     * Returns true only when write storage permission is already granted. Otherwise it starts a
     * request under code 123, either directly or from the yes button of a rationale dialog, and
     * returns false; the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(R.string.pernecessory);
            builder.setMessage(R.string.write_neesory);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(WhatsStatus_Activity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                }
            });
            builder.create().show();
            return false;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
        return false;
    }

    // Lists the saved status folder when it is a readable and writable directory, else null.
    public final DocumentFile[] getStatusDocuments() {
        Context context = getApplicationContext();
        // onCreate and onResume check folderUri before calling this. When this returns null, the
        // loop in loadStatuses throws, its catch logs the error, and the list stays empty.
        DocumentFile tree = DocumentFile.fromTreeUri(context, Uri.parse(folderUri));
        if (!tree.exists()) {
            return null;
        }
        if (!tree.isDirectory()) {
            return null;
        }
        // Read and write access are both required; a tree that is only readable is treated the
        // same as no folder.
        if (tree.canRead() && tree.canWrite()) {
            return tree.listFiles();
        }
        return null;
    }

    /**
     * Rebuilds items from scratch and ends by installing a new adapter, even when listing failed.
     * A failed listing therefore shows an empty list rather than stale entries.
     */
    public void loadStatuses() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            // The list is replaced only when it is non-null, so each run starts from an empty
            // list.
            if (this.items != null) {
                this.items = new ArrayList<>();
            }
            try {
                // Each document becomes a MediaItem: its path is the URI string and its name is
                // the URI's last path segment. Entries whose URI contains .nomedia are skipped.
                DocumentFile[] files = getStatusDocuments();
                for (int i2 = 0; i2 < files.length; i2++) {
                    Uri uri = files[i2].getUri();
                    MediaItem fileItem = new MediaItem();
                    fileItem.uri = uri;
                    fileItem.path = files[i2].getUri().toString();
                    fileItem.name = files[i2].getUri().getLastPathSegment();
                    fileItem.packageName = "com.whatsapp";
                    System.out.println("dhasjhdahsdhas " + files[i2].getUri().toString());
                    if (!files[i2].getUri().toString().contains(".nomedia") && !files[i2].getUri().toString().equals("")) {
                        this.items.add(fileItem);
                    }
                    // The grant prompt is hidden as soon as any document is listed, even one that
                    // was skipped.
                    grantPermissionText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (this.items != null) {
                this.items = new ArrayList<>();
            }
            // Below API 30, two possible status folders are read: the top-level one and the one
            // under Android/media.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
            File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            // A folder that cannot be listed adds one placeholder File with an empty path, so both
            // lists can still be joined. The path check below drops that placeholder.
            ArrayList arrayList = new ArrayList(Arrays.asList(file.listFiles() != null ? file.listFiles() : new File[]{new File("")}));
            arrayList.addAll(Arrays.asList(file2.listFiles() != null ? file2.listFiles() : new File[]{new File("")}));
            File[] fileListOne = new File[arrayList.size()];
            // Arrays.setAll calls the mapper once for each index of the new array, which has the
            // size of the merged list.
            Arrays.setAll(fileListOne, new FileListMapper(arrayList));
            this.statusFiles = fileListOne;
            try {
                // If the comparator throws while sorting, control goes to the catch and no items
                // are added.
                Arrays.sort(fileListOne, new WhatsStatusDateComparator(this));
                for (int i3 = 0; i3 < this.statusFiles.length; i3++) {
                    File inFile = this.statusFiles[i3];
                    MediaItem fileItem2 = new MediaItem();
                    fileItem2.uri = Uri.fromFile(inFile);
                    fileItem2.path = this.statusFiles[i3].getAbsolutePath();
                    fileItem2.name = inFile.getName();
                    fileItem2.packageName = "com.whatsapp";
                    // Skips .nomedia and the empty-path placeholder.
                    if (!inFile.getName().equals(".nomedia") && !inFile.getPath().equals("")) {
                        this.items.add(fileItem2);
                    }
                    grantPermissionText.setVisibility(View.GONE);

                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.adapter = new StatusAdapter(this, this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * When the com.whatsapp package is installed, opens the tree picker at the status folder;
     * otherwise it shows a toast. The chosen tree comes back to onActivityResult under request
     * code 1011.
     */
    public void grantpermission(View mView) {
        boolean whatsappInstalled = true;
        try {
            // getPackageInfo throws NameNotFoundException when the package is missing, and that is
            // the only way this check fails.
            getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalled = false;
        }
        if (whatsappInstalled) {
            StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append(File.separator);
            sb.append("Android/media/com.whatsapp/WhatsApp");
            sb.append(File.separator);
            sb.append("Media");
            sb.append(File.separator);
            sb.append(".Statuses");
            // Points at the Android/media location when it exists as a directory, and otherwise at
            // the top-level WhatsApp/Media/.Statuses. Slashes are written as %2F because the path
            // becomes part of a document id.
            String targetUri = new File(sb.toString()).isDirectory() ? "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses" : "WhatsApp%2FMedia%2F.Statuses";
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= 29) {
                // From API 29, the volume's own picker intent supplies an initial URI for the
                // storage root. Changing /root/ to /document/ and appending %3A plus the encoded
                // path turns it into a document URI for the status folder.
                Intent intent2 = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(intent2.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/"));
                sb2.append("%3A");
                sb2.append(targetUri);
                targetUri = sb2.toString();
                intent = intent2;

            } else {
                // Below API 29, a plain tree picker is used, and the initial URI is only the
                // encoded relative path.
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            }

            // The initial URI only suggests where the picker opens; the user can still choose a
            // different folder.
            intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(targetUri));
            // Write and read access to the whole prefix, which may be persisted. The result comes
            // back under request code 1011.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivityForResult(intent, 1011);
            return;
        }
        Toast.makeText(this, "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_LONG).show();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.whatsstatus_saver);

        this.backButton = (ImageView) findViewById(R.id.backIV);
        // Back navigation through the activity's back dispatcher
        backButton.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
        this.bannerContainer = findViewById(R.id.banner_facebok);
        this.adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        this.bannerContainer.addView(this.adView);
        // The banner is loaded once plainly, then again with StatusAdListener attached through a
        // load config.
        this.adView.loadAd();
        StatusAdListener adListener = new StatusAdListener(this);
        this.adView.loadAd(this.adView.buildLoadAdConfig().withAdListener(adListener).build());
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRecyclerViewlayout);
        this.grantPermissionText = findViewById(R.id.grantpermissionand11);
        this.permissionText = findViewById(R.id.textpermisson);

        ((ImageView) findViewById(R.id.whatsIV)).setOnClickListener(view -> {

            // Each tap builds a new dialog and stores it in the dialog field, replacing the
            // earlier reference.
            WhatsStatus_Activity.this.dialog = new Dialog(WhatsStatus_Activity.this);
            WhatsStatus_Activity.this.dialog.setContentView(R.layout.diloge_layout);
            WhatsStatus_Activity.this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((RelativeLayout) WhatsStatus_Activity.this.dialog.findViewById(R.id.btn_wapp)).setOnClickListener(
                    new WhatsAppOpenListener(WhatsStatus_Activity.this));
            ((RelativeLayout) WhatsStatus_Activity.this.dialog.findViewById(R.id.btn_wapp_bus)).setOnClickListener(
                    new WhatsBusinessOpenListener(WhatsStatus_Activity.this));
            WhatsStatus_Activity.this.dialog.show();
        });
        // Reads back the tree URI stored by onActivityResult, or empty when no folder has been
        // picked yet.
        this.folderUri = getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", "");
        this.grantPermissionText.setOnClickListener(new WhatsStatusPermissionClickListener(this));
        // Besides checking, this may start a permission request, whose answer arrives later in
        // onRequestPermissionsResult.
        boolean hasPerm = checkStoragePermission();
        // Below API 29, statuses load right away. From 29, they load only when permission is held
        // and a usable stored tree exists; otherwise the grant prompt and its explanation appear.
        // Without permission, neither happens here.
        if (Build.VERSION.SDK_INT < 29) {
            this.grantPermissionText.setVisibility(View.GONE);
            loadStatuses();
        } else if (hasPerm) {
            if (this.folderUri.equals("") || getStatusDocuments() == null) {
                this.grantPermissionText.setVisibility(View.VISIBLE);
                this.permissionText.setVisibility(View.VISIBLE);
            } else {
                this.grantPermissionText.setVisibility(View.GONE);
                this.permissionText.setVisibility(View.GONE);
                loadStatuses();
            }
        }
        // The refresh listener receives hasPerm as computed here.
        this.swipeRefreshLayout.setOnRefreshListener(new StatusSwipeRefreshListener(this, hasPerm));
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 123) {
            // An empty result array means the request was interrupted; it takes the denial path.
            if (iArr.length <= 0 || iArr[0] != 0) {
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.pernecessory);
                    builder.setMessage(R.string.write_neesory);
                    builder.setPositiveButton(R.string.yes, new StatusDialogListener(this));
                    builder.create().show();
                    return;
                }
                // Without a rationale to show, only an interrupted request (empty result) is made
                // again under the same code; a denial would be answered at once, again and again.
                if (iArr.length <= 0) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                }
                return;
            }

            // A granted result loads the list at once, whatever the API level.
            loadStatuses();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1239 reloads the list without looking at resultCode or data.
        if (requestCode == 1239) {
            loadStatuses();
        } else if (requestCode == 1011 && resultCode == RESULT_OK) {
            Uri treeUri = data.getData();
            try {
                // Read access is persisted across restarts. If that fails, the error is logged and
                // the URI is still stored.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The URI is kept both in memory and in "whatsapp_pref", so the current screen and
            // later launches both use the new tree.
            folderUri = treeUri.toString();
            SharedPreferences.Editor editor = getSharedPreferences("whatsapp_pref", 0).edit();
            editor.putString("whatsapp", treeUri.toString());
            editor.apply();
            // The reload is posted to the main thread 500 ms later rather than run at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    WhatsStatus_Activity.this.loadStatuses();
                }
            }, 500);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed together with the activity.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onResume() {
        boolean checkPermission;
        super.onResume();
        // Permission is checked again on each resume, without asking for it.
        checkPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        // Below API 29, the list always reloads. From 29, it reloads only with permission and a
        // usable stored tree. Otherwise the grant prompt is shown (or, without permission, nothing
        // changes) and the method returns early.
        if (Build.VERSION.SDK_INT < 29) {
            this.grantPermissionText.setVisibility(View.GONE);
        } else if (checkPermission) {
            if (folderUri.equals("") || getStatusDocuments() == null) {
                grantPermissionText.setVisibility(View.VISIBLE);
                return;
            } else {
                grantPermissionText.setVisibility(View.GONE);
            }
        } else {
            return;
        }
        loadStatuses();
    }

    /**
     * Asks under the same code 123 that onRequestPermissionsResult handles.
     */
    public void requestWritePermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }
}
