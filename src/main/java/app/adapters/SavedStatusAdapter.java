/*
 * Lists saved status files as thumbnails with delete and share buttons, where each ChatEntry's
 * name field holds the file's path. Glide loads the thumbnail from that path, and files ending in
 * .mp4 get a play icon. Tapping a row hands off to SavedItemClickListener with the bound position.
 * The holder's buttons look up their entry through getAdapterPosition when tapped, not through the
 * position they were bound with.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.listeners.SavedItemClickListener;
import app.model.ChatEntry;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;

public class SavedStatusAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ChatEntry> items;
    /**
     * Last position bound or clicked; SavedItemClickListener writes it and reads it back to pick
     * the entry it forwards.
     */
    public int position;

    public class SavedViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,playIcon,deleteButton;

        public SavedViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.saved_image);
            this.playIcon = itemView.findViewById(R.id.saved_play);
            this.deleteButton = itemView.findViewById(R.id.saved_delete);
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SavedViewHolder viewHolder = SavedViewHolder.this;
                    // The position is taken at tap time, so this button follows the row even after
                    // other rows were removed.
                    String path = SavedStatusAdapter.this.items.get(viewHolder.getAdapterPosition()).name;
                    File file = new File(path);
                    // A missing file does nothing at all, and a failed delete only prints. The
                    // entry leaves the list only after the file is gone from disk.
                    if (file.exists()) {
                        if (file.delete()) {
                            SavedStatusAdapter.this.items.remove(viewHolder.getAdapterPosition());
                            SavedStatusAdapter.this.notifyItemRemoved(viewHolder.getAdapterPosition());
                            SavedStatusAdapter.this.notifyDataSetChanged();
                            System.out.println("file Deleted :" + file);
                            Toast.makeText(SavedStatusAdapter.this.context, "Delete Success", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        System.out.println("file not Deleted :");
                    }
                }
            });
            ((ImageView) itemView.findViewById(R.id.saved_share)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SavedViewHolder viewHolder = SavedViewHolder.this;
                    ChatEntry item = SavedStatusAdapter.this.items.get(viewHolder.getAdapterPosition());
                    // Only names ending in .jpg or .mp4 can be shared. Any other extension, such
                    // as .png, makes this tap do nothing.
                    if (item.name.endsWith(".jpg")) {
                        SavedStatusAdapter.this.shareFile("image/jpg", item.name);
                    } else if (item.name.endsWith(".mp4")) {
                        SavedStatusAdapter.this.shareFile("video/mp4", item.name);
                    }
                }
            });
        }
    }

    public SavedStatusAdapter(Context applicationContext, ArrayList<ChatEntry> items) {
        this.items = items;
        this.context = applicationContext;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedViewHolder viewHolder = (SavedViewHolder) holder;
        // Holds whichever row was bound last, which after scrolling need not be the row the user
        // sees or taps.
        this.position = position;
        ChatEntry mItem = this.items.get(position);
        Glide.with(this.context).load(mItem.name).into(viewHolder.imageView);
        // Visibility is set on every bind because holders are recycled between rows.
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        if (mItem.name.endsWith(".mp4")) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playIcon.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new SavedItemClickListener(this, mItem, position));
    }

    public void shareFile(String type, String pathName) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType(type);
        File shareFile = new File(pathName);
        // FileProvider builds a content URI under the authority packageName + ".fileprovider". It
        // throws IllegalArgumentException if the file is not under a path that provider is
        // configured to share.
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".fileprovider", shareFile));
        this.context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
