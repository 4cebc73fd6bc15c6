/*
 * Launches WhatsApp Business from the status screen's dialog. Any exception is printed and shown
 * as a not-installed toast.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;

public class WhatsBusinessOpenListener implements View.OnClickListener {
    public final WhatsStatus_Activity activity;

    public WhatsBusinessOpenListener(WhatsStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WhatsStatus_Activity activity = this.activity;
        // WhatsApp Business
        try {
            // open business app
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com" + ".whatsapp.w4b");
            // Unlike the WhatsApp listener, this passes the launch intent as is, without copying
            // it first.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "WhatsApp Business not Installed", Toast.LENGTH_SHORT).show();
        }
        // The dismissal sits outside the try, so the dialog closes whether the launch succeeded or
        // failed.
        activity.dialog.dismiss();
    }
}
