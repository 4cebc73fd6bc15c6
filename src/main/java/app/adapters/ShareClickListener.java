/*
 * Shares one status through StatusAdapter.shareFile, typing it as video/mp4 when its URI ends in
 * .mp4 and as image/jpg otherwise; the item's path string is what gets shared.
 */
package app.adapters;

import android.view.View;

import app.model.MediaItem;

public class ShareClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final MediaItem item;

    public ShareClickListener(StatusAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.uri.toString().endsWith(".mp4")) {
            adapter.shareFile("video/mp4", item.path, adapter.activity);
        } else {
            adapter.shareFile("image/jpg", item.path, adapter.activity);
        }
    }

}
