/*
 * Ends a refresh on the business status screen by stopping the swipe spinner and showing the refre
 * message.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class BusinessRefreshRunnable implements Runnable {
    public final BusinesStatus_Saver saver;

    public BusinessRefreshRunnable(BusinesStatus_Saver saver) {
        this.saver = saver;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        saver.swipeRefresh.setRefreshing(false);
        // A duration of 0 is the value of Toast.LENGTH_SHORT, which is why the WrongConstant lint
        // warning is suppressed.
        Toast.makeText(saver, R.string.refre, 0).show();
    }
}
