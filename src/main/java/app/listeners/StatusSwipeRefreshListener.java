/*
 * Handles a pull-to-refresh on the status screen. Below Android 10 it always shows the spinner,
 * reloads statuses and posts a StatusRefreshRunnable2 after 2000 ms. From Android 10 it reloads
 * only when its checks pass, then schedules StatusRefreshRunnable to stop the spinner after 500
 * ms.
 */
package app.listeners;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;

public final class StatusSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WhatsStatus_Activity activity;
    /**
     * This flag is fixed at construction. When it is false, a refresh from Android 10 onward never
     * reloads and only stops the spinner.
     */
    public final boolean allowRefresh;

    public StatusSwipeRefreshListener(WhatsStatus_Activity activity, boolean allowRefresh) {
        this.activity = activity;
        this.allowRefresh = allowRefresh;
    }

    @Override
    public final void onRefresh() {
        WhatsStatus_Activity activity = this.activity;
        boolean allowRefresh = this.allowRefresh;
        // On these older versions, no permission or folder check is made before reloading.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            activity.swipeRefreshLayout.setRefreshing(true);
            activity.loadStatuses();
            new Handler().postDelayed(new StatusRefreshRunnable2(activity), 2000L);
        } else {
            try {
                // From Android 10, a refresh needs allowRefresh, a non-empty folderUri and
                // non-null documents; otherwise the spinner the swipe started is stopped. A null
                // folderUri throws here, and the catch stops it too and shows that as a toast.
                if (allowRefresh && !activity.folderUri.equals("") && activity.getStatusDocuments() != null) {
                    // The grant-permission text is made visible on this path before the spinner
                    // starts and the statuses reload.
                    activity.grantPermissionText.setVisibility(View.VISIBLE);
                    activity.swipeRefreshLayout.setRefreshing(true);
                    activity.loadStatuses();
                    // The stop here is delayed 500 ms, compared with 2000 ms in the older branch.
                    new Handler().postDelayed(new StatusRefreshRunnable(activity), 500L);
                } else {
                    activity.swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                activity.swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity, "Error in swipe refresh " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
