/*
 * Opens a status in the video or image viewer when its card is tapped. The media kind and the name
 * and path extras come from the item captured at bind time. The URI and package extras are read
 * again from the adapter's list at the captured position, so both must still refer to the same
 * entry.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.model.MediaItem;

import com.example.whatsdeleted.Activities.ImageViewerActivity;
import com.example.whatsdeleted.Activities.VIdeoViewerActivity;

public final class StatusViewerClickListener implements View.OnClickListener {
    public  StatusAdapter adapter;
    public  MediaItem item;
    public  int position;

    public StatusViewerClickListener(StatusAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item =item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        String type;
        StatusAdapter adapter = this.adapter;
        MediaItem originalItem = this.item;
        int position = this.position;
        if (originalItem.uri.toString().endsWith(".mp4")) {
            MediaItem mItem = (MediaItem) adapter.items.get(position);
            intent = new Intent(adapter.activity, VIdeoViewerActivity.class);
            type = "video";
            // The extra key matches the type word, "video" here and "image" below, and that same
            // word is also sent under "type".
            intent.putExtra(type, mItem.uri.toString());
        } else {
            MediaItem mItem2 = (MediaItem) adapter.items.get(position);
            intent = new Intent(adapter.activity, ImageViewerActivity.class);
            type = "image";
            intent.putExtra(type, mItem2.uri.toString());
        }
        intent.putExtra("type", type);
        intent.putExtra("mName", originalItem.name);
        intent.putExtra("mPath", originalItem.path);
        intent.putExtra("pack", ((MediaItem) adapter.items.get(position)).packageName);
        adapter.activity.startActivity(intent);
    }
}
