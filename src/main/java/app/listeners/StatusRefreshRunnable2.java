/*
 * Ends a status-screen refresh by turning off the swipe spinner and showing the refre string as a
 * short toast. It touches views and shows a toast, so it must run on the main thread.
 */
package app.listeners;

import android.widget.Toast;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class StatusRefreshRunnable2 implements Runnable {

    public final WhatsStatus_Activity activity;

    public StatusRefreshRunnable2(WhatsStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(activity, R.string.refre, Toast.LENGTH_SHORT).show();
    }
}
