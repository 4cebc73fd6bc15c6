/*
 * Dialog button handler for the status screen that calls the activity's requestWritePermission
 * whatever button was pressed, leaving dialog and which unused.
 */
package app.listeners;

import android.content.DialogInterface;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;

public final class StatusDialogListener implements DialogInterface.OnClickListener {
    public final WhatsStatus_Activity activity;

    public StatusDialogListener(WhatsStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.requestWritePermission();
    }
}
