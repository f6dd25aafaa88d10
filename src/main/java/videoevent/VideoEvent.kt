/*
 * Closed set of video playback events; since the class is sealed, a when over VideoEvent can cover
 * every case without an else branch.
 */
package videoevent

import com.velrerel.homepage.core.models.VideoProgressEvent

sealed class VideoEvent {

  data class VideoStart(val videoId: Int): VideoEvent()

  data class VideoRedirect(val videoId: Int): VideoEvent()

  data class VideoPause(val videoId: Int): VideoEvent()

  data class VideoResume(val videoId: Int): VideoEvent()

  data class VideoWatchDuration(val progressEvent: VideoProgressEvent): VideoEvent()

  /**
   * Direction is a free String, so no fixed set of values is enforced here.
   */
  data class VideoScroll(val previousVideoId: Int, val nextVideoId: Int, val direction: String): VideoEvent()

  data class DismissVideo(val lastVideoId: Int, val totalVideosWatched: Int): VideoEvent()

}
