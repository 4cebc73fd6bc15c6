/*
 * Launches WhatsApp from the status screen's dialog. On any failure it shows a not-installed
 * toast, and it dismisses the dialog in every case.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;

public class WhatsAppOpenListener implements View.OnClickListener {
    public final WhatsStatus_Activity activity;

    public WhatsAppOpenListener(WhatsStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WhatsStatus_Activity activity = this.activity;
        // Open WhatsApp
        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com" + ".whatsapp");
            // A missing package gives a null launch intent, and copying null throws, so that case
            // ends in the not-installed toast.
            activity.startActivity(new Intent(launchIntent));
        } catch (Exception e) {
            Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
        activity.dialog.dismiss();
    }
}
