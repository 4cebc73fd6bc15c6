/*
 * Forwards a click to the status screen's grantpermission method and passes along the view that
 * was clicked.
 */
package app.listeners;

import android.view.View;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;

public final class WhatsStatusPermissionClickListener implements View.OnClickListener {

    public final WhatsStatus_Activity activity;

    public WhatsStatusPermissionClickListener(WhatsStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.grantpermission(view);
    }
}
