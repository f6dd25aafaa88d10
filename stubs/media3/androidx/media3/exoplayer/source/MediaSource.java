// Stand-in for androidx.media3:media3-exoplayer (Google-only AAR): where a player reads media.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
