/*
 * Cancels the home screen's exit dialog when clicked and leaves the activity open.
 */
package app.listeners;

import android.view.View;

import com.example.whatsdeleted.Activities.Home_Activtiy;

public class HomeCancelClickListener implements View.OnClickListener {
    public final Home_Activtiy activity;

    public HomeCancelClickListener(Home_Activtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This calls cancel rather than dismiss, so any cancel listener set on the dialog also
        // runs.
        activity.exitDialog.cancel();
    }
}
