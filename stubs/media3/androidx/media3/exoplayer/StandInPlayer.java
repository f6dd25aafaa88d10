// Stand-in for androidx.media3:media3-exoplayer (Google-only AAR), a media renderer: a plain
// player that takes the media source it is given and keeps the play state, volume, repeat mode and
// position (advancing on the clock while it plays). It decodes nothing, so the duration stays
// unknown (C.TIME_UNSET).
package androidx.media3.exoplayer;

import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.exoplayer.source.MediaSource;

final class StandInPlayer implements ExoPlayer {
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private int videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private boolean handleAudioBecomingNoisy;
    private long positionMs;
    private long playingSince = -1;
    private boolean released;

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        checkNotReleased();
        this.mediaSource = mediaSource;
        positionMs = 0;
        state = STATE_IDLE;
    }

    @Override
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void prepare() {
        checkNotReleased();
        // Goes straight to STATE_READY with no STATE_BUFFERING step and no listener callback,
        // where ExoPlayer prepares asynchronously; without a media source the state stays idle.
        if (mediaSource != null) state = STATE_READY;
        updateClock();
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
    }

    private void updateClock() {
        boolean playing = playWhenReady && state == STATE_READY && !released;
        playingSince = playing ? SystemClock.uptimeMillis() : -1;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public long getCurrentPosition() {
        if (playingSince < 0) return positionMs;
        // The position keeps growing with the clock: the repeat mode is stored but ignored and
        // STATE_ENDED is never reached, unlike ExoPlayer, which stops or loops at the end of the
        // media.
        return positionMs + (SystemClock.uptimeMillis() - playingSince);
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        updateClock();
    }

    @Override
    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    @Override
    public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
        this.handleAudioBecomingNoisy = handleAudioBecomingNoisy;
    }

    @Override
    public void release() {
        positionMs = getCurrentPosition();
        released = true;
        state = STATE_IDLE;
        playingSince = -1;
    }

    private void checkNotReleased() {
        if (released) throw new IllegalStateException("Player is released");
    }
}
