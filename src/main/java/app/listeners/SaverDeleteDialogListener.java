/*
 * Dialog button handler that asks the business saver screen for write permission again through
 * requestWritePermissionAgain, whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;

public final class SaverDeleteDialogListener implements DialogInterface.OnClickListener {
    public final BusinesStatus_Saver activity;

    public SaverDeleteDialogListener(BusinesStatus_Saver activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.requestWritePermissionAgain();
    }
}
