package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;

/**
 * Pull-to-refresh handler for the saver screen. Unless it was built with enabled set to true, it
 * only stops the spinner that the swipe started.
 */
public final class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final BusinesStatus_Saver activity;
    public final boolean enabled;

    public SwipeRefreshHandler(BusinesStatus_Saver activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onRefresh() {
        BusinesStatus_Saver activity = this.activity;
        boolean enabled = this.enabled;
        if (enabled) {
            try {
                // Reloads only when a saved folder URI is set and its documents can be listed.
                if (!activity.savedUri.equals("") && activity.getSavedDocuments() != null) {
                    activity.grantButton.setVisibility(View.VISIBLE);
                    activity.swipeRefresh.setRefreshing(true);
                    activity.loadStatuses();
                    // Runs the follow-up 500 ms later on the thread that created this Handler.
                    new Handler().postDelayed(new BusinessRefreshRunnable(activity), 500);
                } else {
                    activity.swipeRefresh.setRefreshing(false);
                }
            } catch (Exception exception) {
                // Failures during reload stop the spinner, show a short toast and are not rethrown.
                activity.swipeRefresh.setRefreshing(false);
                Toast.makeText(activity, "Error in swipe refresh " + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
