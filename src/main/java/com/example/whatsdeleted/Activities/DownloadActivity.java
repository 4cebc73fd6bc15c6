/*
 * Lists saved status media from a fixed folder in a two-column grid. onCreate builds the views and
 * calls loadStatusFiles, which scans the folder on an AsyncTask. In onPostExecute, on the UI
 * thread, it sets a SavedStatusAdapter and shows or hides the empty message. A swipe refresh
 * repeats the same call, and the banner ad added to adContainer is destroyed in onDestroy.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SavedStatusAdapter;
import app.listeners.DownloadAdListener;
import app.model.ChatEntry;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadActivity extends AppCompatActivity

        implements SwipeRefreshLayout.OnRefreshListener {
    public ImageView backButton;

    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * Replaced with a new list at the start of each load; the task started by that load fills this
     * list.
     */
    public ArrayList<ChatEntry> mediaItems;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;

    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_status);
        activity = this;

        backButton = (ImageView) findViewById(R.id.backIV);

        backButton.setOnClickListener(view -> DownloadActivity.super.onBackPressed());

        recyclerView = findViewById(R.id.rv_status);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.contentView);
        // This activity is its own refresh listener, and onRefresh reloads the folder.
        swipeRefresh.setOnRefreshListener(this);
        emptyText = findViewById(R.id.textView);
        recyclerView.setHasFixedSize(true);
        loadStatusFiles();

        adContainer = findViewById(R.id.banner_facebok);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        AdListener adListenerBanner = new DownloadAdListener(this);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListenerBanner).build());
    }



    @SuppressLint("WrongConstant")
    public void loadStatusFiles() {
        mediaItems = new ArrayList<>();
        // The task fills its own list, so a load still running when the next one starts cannot add
        // to the next list.
        final ArrayList<ChatEntry> found = mediaItems;
        // Only this absolute path is scanned, and only its direct children are listed.
        File targetDir = new File("/storage/emulated/0/Download/Status Saver/");
        if (targetDir.exists()) {
            File[] files = targetDir.listFiles();
            Log.d("Files", "Size: " + files.length);

            // A one-element array, so the anonymous task, which can capture only effectively final
            // locals, can still write the path.
            String[] thumbPath = {""};
            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] objects) {
                    // This runs on a background thread. found is filled here and read in
                    // onPostExecute on the UI thread.
                    for (int i = 0; i < files.length; i++) {

                        Log.d("Files", "FileName:" + files[i].getName());
                        // Drops the last four characters, meaning a three-letter extension and its
                        // dot: "IMG1.jpg" gives "IMG1"; a shorter name gives "".
                        Log.d("Files", "FileName:" + files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4)));
                        // Only names ending in .jpg, gif or .mp4 are kept. Each becomes a
                        // ChatEntry with the full path, the name minus its last four characters, 0
                        // and the com.whatsapp package. Example: IMG1.mp4 gives the path
                        // .../Status Saver/IMG1.mp4 and the name IMG1.
                        if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith("gif") || files[i].getName().endsWith(".mp4")) {
                            thumbPath[0] = "/storage/emulated/0/Download/Status Saver/" + files[i].getName();
                            found.add(new ChatEntry(thumbPath[0], files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4)), 0, "com.whatsapp"));
                        }

                    }

                    return null;
                }

                @Override
                public void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // The empty message appears only when nothing matched, and goes once something
                    // did. The adapter is still set, so the grid is cleared.
                    if ((found.toArray().length) <= 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("No Status Available...");
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                    // A new adapter and a new two-column layout manager are set on every load.
                    recyclerView.setAdapter(new SavedStatusAdapter(activity, found));
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                }
            }.execute();
        } else {
            // When the folder does not exist the message is shown but the adapter is not replaced,
            // so a grid from an earlier load stays.
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No Status Available...");

        }
        // Runs right after the task is started, not after it finishes, so the refresh indicator
        // stops before the list is filled.
        swipeRefresh.setRefreshing(false);
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the full scan.
        loadStatusFiles();
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate.
        super.onDestroy();
        if (adView != null)
            adView.destroy();
    }
}
