/*
 * Forwards a click to the business status screen's grantpermissionwb method and passes the clicked
 * view along unchanged.
 */
package app.listeners;

import android.view.View;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;

public final class BusinessPermissionClickListener implements View.OnClickListener {

    public final BusinesStatus_Saver saver;

    public BusinessPermissionClickListener(BusinesStatus_Saver saver) {
        this.saver = saver;
    }

    @Override
    public final void onClick(View view) {
        saver.grantpermissionwb(view);
    }
}
