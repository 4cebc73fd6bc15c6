/*
 * Launches WhatsApp from the business status screen's dialog. If anything fails, it shows a
 * not-installed toast, and it dismisses the dialog in every case.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;

public class BusinessWhatsAppOpenListener implements View.OnClickListener {
    public final BusinesStatus_Saver saver;

    public BusinessWhatsAppOpenListener(BusinesStatus_Saver saver) {
        this.saver = saver;
    }

    @Override
    public void onClick(View v) {
        BusinesStatus_Saver saver = this.saver;
        // Open WhatsApp
        try {
            Intent launchIntent = saver.getPackageManager().getLaunchIntentForPackage("com" + ".whatsapp");
            // When the package has no launch intent, the lookup returns null and copying it
            // throws, so control goes to the catch.
            saver.startActivity(new Intent(launchIntent));
        } catch (Exception e) {
            Toast.makeText(saver, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
        saver.dialog.dismiss();
    }
}
