/*
 * Lists chat contacts, one row each with a name, its first letter, a last message and an avatar.
 * Stored names end with a source tag, "fbmsg" or "whatsmsg". Binding strips the tag for display
 * and shows the fb drawable for the first tag only. Tapping a row opens SMS_Activity and passes
 * the still-tagged name under the "name" extra.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ContactEntry;

import com.example.whatsdeleted.Activities.SMS_Activity;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.util.List;

public class SmsChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ContactEntry> items;

    public class SmsViewHolder extends RecyclerView.ViewHolder {
        public TextView lastText,nameText,initialText;
        public ConstraintLayout mainLayout;
        public ImageView avatar;

        public SmsViewHolder(View itemView) {
            super(itemView);
            this.lastText = (TextView) itemView.findViewById(R.id.last);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.initialText = (TextView) itemView.findViewById(R.id.text);
            this.mainLayout = (ConstraintLayout) itemView.findViewById(R.id.main);
            this.avatar = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    public SmsChatAdapter(List<ContactEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the home layout, inflated against parent for its layout params but not
        // attached.
        return new SmsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmsViewHolder holders = (SmsViewHolder) holder;
        ContactEntry item = this.items.get(position);
        String name = item.name;
        // A recycled row drops the avatar of the contact it showed before.
        holders.avatar.setImageDrawable(null);
        // strip the source suffix from the stored contact name
        if (name.endsWith("fbmsg")) {
            holders.avatar.setImageResource(R.drawable.fb);
            // lastIndexOf cuts at the last occurrence, so "Teamfbmsg" becomes "Team". Names with
            // neither tag are shown unchanged and keep an empty avatar.
            name = name.substring(0, name.lastIndexOf("fbmsg"));
        } else if (name.endsWith("whatsmsg")) {
            name = name.substring(0, name.lastIndexOf("whatsmsg"));
        }
        holders.nameText.setText(name);
        // The initial needs at least one character left after the tag is removed.
        holders.initialText.setText(name.substring(0, 1));
        holders.lastText.setText(item.message);
        holders.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item.name is still the original tagged value, since only the local name was
                // reassigned for display.
                SmsChatAdapter.this.context.startActivity(new Intent(SmsChatAdapter.this.context, SMS_Activity.class).putExtra("name", item.name));
            }
        });
    }
}
