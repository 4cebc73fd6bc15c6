/*
 * Closes the home screen and, through finishAffinity, the activities below it in the task that
 * share its affinity.
 */
package app.listeners;

import android.view.View;

import com.example.whatsdeleted.Activities.Home_Activtiy;

public class HomeExitClickListener implements View.OnClickListener {
    public final Home_Activtiy activity;

    public HomeExitClickListener(Home_Activtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.finishAffinity();
    }
}
