/*
 * Opens a saved file in the matching viewer when its row is tapped, choosing by the path's
 * extension. A .mp4 goes to the video viewer; .jpg, .jpeg or .png go to the image viewer; any
 * other extension opens nothing. The ChatEntry fields are reused here: name is the file path,
 * message is sent as mPath and time as pack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.adapters.SavedStatusAdapter;
import app.model.ChatEntry;

import com.example.whatsdeleted.Activities.ImageViewerActivity1;
import com.example.whatsdeleted.Activities.VIdeoViewerActivity1;

public final class SavedItemClickListener implements View.OnClickListener {
    public  SavedStatusAdapter adapter;
    public  int position;

    /**
     * The item argument is not kept; the entry is looked up again by position when the row is
     * clicked.
     */
    public SavedItemClickListener(SavedStatusAdapter adapter, ChatEntry item, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SavedStatusAdapter adapter = this.adapter;
        int position = this.position;
        // Writing the position to the adapter first makes the adapter.position reads below return
        // this row's entry.
        adapter.position = position;
        ChatEntry mItem = adapter.items.get(position);
        String filePath = mItem.name;
        if (filePath.endsWith(".mp4")) {
            ChatEntry m2Item = adapter.items.get(adapter.position);
            Intent intent = new Intent(adapter.context, VIdeoViewerActivity1.class);
            intent.putExtra("video", filePath);
            intent.putExtra("type", "video");
            // saved files are opened without a display name
            intent.putExtra("mName", (String) null);
            intent.putExtra("mPath", m2Item.message);
            intent.putExtra("pack", m2Item.time);
            adapter.context.startActivity(intent);
        }
        if (mItem.name.endsWith(".jpg") || mItem.name.endsWith(".jpeg") || mItem.name.endsWith(".png")) {
            String filePath1 = mItem.name;
            ChatEntry m2Item = adapter.items.get(adapter.position);
            Intent intent = new Intent(adapter.context, ImageViewerActivity1.class);
            intent.putExtra("image", filePath1);
            intent.putExtra("type", "image");
            intent.putExtra("mName", (String) null);
            intent.putExtra("mPath", m2Item.message);
            intent.putExtra("pack", m2Item.time);
            adapter.context.startActivity(intent);
        }
    }
}
