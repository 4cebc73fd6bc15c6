/*
 * Tells the video viewer to resume playback through resumePlayback once the MediaPlayer has
 * finished preparing; the prepared player passed in is not used.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.example.whatsdeleted.Activities.VIdeoViewerActivity1;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VIdeoViewerActivity1 activity;

    public VideoPreparedListener(VIdeoViewerActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.activity.resumePlayback();
    }
}
