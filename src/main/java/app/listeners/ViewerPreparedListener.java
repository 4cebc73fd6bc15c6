package app.listeners;

import android.media.MediaPlayer;

import com.example.whatsdeleted.Activities.VIdeoViewerActivity;

/**
 * Tells the viewer through restorePlayback once the MediaPlayer has finished preparing.
 */
public final class ViewerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VIdeoViewerActivity activity;

    public ViewerPreparedListener(VIdeoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        activity.restorePlayback();
    }
}
