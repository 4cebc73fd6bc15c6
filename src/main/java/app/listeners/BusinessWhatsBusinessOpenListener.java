/*
 * Launches WhatsApp Business from the business status screen's dialog. Any exception is printed
 * and reported with a not-installed toast, and the dialog is dismissed whatever the outcome.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;

public class BusinessWhatsBusinessOpenListener implements View.OnClickListener {
    public final BusinesStatus_Saver saver;

    public BusinessWhatsBusinessOpenListener(BusinesStatus_Saver saver) {
        this.saver = saver;
    }

    @Override
    public void onClick(View v) {
        BusinesStatus_Saver saver = this.saver;
        // WhatsApp Business
        try {
            // open business app
            Intent intent = saver.getPackageManager().getLaunchIntentForPackage("com" + ".whatsapp.w4b");
            saver.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(saver, "WhatsApp Business not Installed", Toast.LENGTH_SHORT).show();
        }
        // The dismissal sits outside the try, so the dialog closes even when the launch fails.
        saver.dialog.dismiss();
    }
}
