/*
 * Shows a list of plain strings in a RecyclerView, one row per string, each row inflated from the
 * msg_rec layout and holding a single text view. The adapter keeps the caller's list rather than a
 * copy of it, so the row count follows that list's current size. Callers that change the list must
 * notify the adapter before rows refresh.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<String> items;

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.text);
        }
    }

    public MessageAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = this.items.get(position);
        ((MessageViewHolder) holder).textView.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent so its layout params resolve, but it is not attached
        // (false), because RecyclerView attaches it itself.
        return new MessageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.msg_rec, parent, false));
    }
}
