/*
 * Shows status media as cards and provides the share and copy helpers that its click listeners
 * call. Each bind treats the item as a MediaItem and shows a play button for URIs ending in .mp4.
 * It loads the preview with Glide through the activity and attaches ShareClickListener,
 * SaveClickListener and StatusViewerClickListener for that item. copyDirectory and copyFile do the
 * file-path copy used for saving on older Android versions.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaItem;

import com.bumptech.glide.Glide;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Typed as Object, but every element must be a MediaItem, since binding and the listeners cast
     * without checking.
     */
    public ArrayList<Object> items;

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView mainImage,playButton;
        public LinearLayout downloadButton,shareButton;

        public StatusViewHolder(View itemView) {
            super(itemView);
            this.mainImage = itemView.findViewById(R.id.mainImageView);
            this.playButton = itemView.findViewById(R.id.playButtonImage);
            this.downloadButton = itemView.findViewById(R.id.downloadID);
            this.shareButton = itemView.findViewById(R.id.btn_share);
        }
    }

    public StatusAdapter(Activity activity, ArrayList<Object> arrayList) {
        this.activity = activity;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_status, (ViewGroup) null, false));
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder statusHolder = (StatusViewHolder) holder;
        MediaItem mItem = (MediaItem) this.items.get(position);
        if (mItem.uri.toString().endsWith(".mp4")) {
            statusHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the play button keeps its space in the layout.
            statusHolder.playButton.setVisibility(View.INVISIBLE);
        }

        // A null activity fails here, before any image load starts.
        Glide.with(activity).load(mItem.uri).into(statusHolder.mainImage);
        statusHolder.shareButton.setOnClickListener(new ShareClickListener(this,mItem));
        statusHolder.downloadButton.setOnClickListener(new SaveClickListener(this,mItem));

        // The listener keeps the position as bound and later reads the list at that index.
        statusHolder.itemView.setOnClickListener(new StatusViewerClickListener(this,mItem,position));
    }

    @SuppressLint({"WrongConstant"})
    public void shareFile(String type, String path, Context context) {
        // path must already be a URI string; it is parsed as it is, not wrapped as a file.
        Uri parse = Uri.parse(path);
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", "");
        sendIntent.putExtra("android.intent.extra.STREAM", parse);
        sendIntent.setType(type);
        // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the shared
        // URI.
        sendIntent.addFlags(1);
        context.startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    /**
     * Recursive copy that rebuilds the source under the target. For example, copying directory
     * /a/b containing x.jpg into /t/ gives /t/b/x.jpg. Errors are printed and stop only the
     * current branch; the result is false when anything failed to copy.
     */
    public boolean copyDirectory(String sourcePath, String targetPath) {
        try {
            File sourceFile = new File(sourcePath);
            // The target keeps the source's own name, so each level of recursion adds one
            // directory name to the target path.
            File targetFile = new File(targetPath, sourceFile.getName());
            if (sourceFile.isDirectory()) {
                boolean copied = true;
                // File.list returns null when the directory cannot be read. The loop then throws,
                // and the outer catch returns false.
                for (String targetChild : sourceFile.list()) {
                    // &= keeps going after a failed child, so every child is attempted and a
                    // single failure makes the whole result false.
                    copied &= copyDirectory(new File(sourceFile, targetChild).getPath(), targetFile.getPath());
                }
                return copied;
            }
            try {
                // An existing target (2) counts as success here, just like a fresh copy (1).
                return copyFile(sourceFile, targetFile) != 0;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Returns 2 when the target already exists, 1 when it was copied, and 0 when the copy failed,
    // in which case the partial target is removed.
    public static int copyFile(File sourceLocation, File targetLocation) {
        // Parent directories are made first, so the existence check and createNewFile work on a
        // real folder.
        if (!targetLocation.getParentFile().exists()) {
            targetLocation.getParentFile().mkdirs();
        }
        // An existing target is left untouched: it is neither overwritten nor compared with the
        // source.
        if (targetLocation.exists()) {
            return 2;
        }
        try {
            // A failed createNewFile only prints, and FileOutputStream below still tries to create
            // the file.
            targetLocation.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            // The source is opened first, so a missing source fails before any output channel
            // exists. The empty target made above is then deleted by the catch.
            inChannel = new FileInputStream(sourceLocation).getChannel();
            try {
                outChannel = new FileOutputStream(targetLocation).getChannel();
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw t;
            }
            try {
                // Copies the whole source in one transferFrom call, starting at offset 0 of the
                // target.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Close failures are printed but do not change the success result.
                return 1;
            } catch (Exception e) {
                // Open and transfer failures are handled below.
                throw e;
            } catch (Throwable t) {
                throw t;
            }
        } catch (Exception e) {
            // On failure, both channels are closed and the partial target is removed.
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            targetLocation.delete();
            return 0;
        } catch (Throwable t) {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw t;
        }
    }
}
