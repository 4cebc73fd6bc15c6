/*
 * Runs after a status refresh has started: it stops the swipe spinner on the status screen and
 * shows the refre message as a short toast.
 */
package app.listeners;

import android.widget.Toast;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class StatusRefreshRunnable implements Runnable {
    public final WhatsStatus_Activity activity;

    public StatusRefreshRunnable(WhatsStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(activity, R.string.refre, Toast.LENGTH_SHORT).show();
    }
}
