// Stand-in for androidx.media3:media3-exoplayer (Google-only AAR): the player; Builder makes the
// stand-in player that takes the media it is given (StandInPlayer).
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {
    void setMediaSource(MediaSource mediaSource);

    MediaSource getMediaSource();

    int getVideoScalingMode();

    void setVideoScalingMode(int videoScalingMode);

    void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy);

    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new StandInPlayer();
        }
    }
}
