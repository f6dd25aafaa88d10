/*
 * Turns page-index emissions into scroll tracking: on each change it sends a scroll event with a
 * direction, flushes progress for the page being left, then stores the new index, resets progress
 * and adds the new video to the watched set.
 */
package com.velrerel.homepage.view.videoplayer.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velrerel.homepage.core.models.VideoProgressEvent
import com.velrerel.homepage.core.models.VideoUIModel
import kotlinx.coroutines.flow.FlowCollector
import videoevent.VideoEvent

class PageChangeCollector(
    private val onEvent: (VideoEvent) -> Unit,
    private val pages: List<VideoUIModel>,
    private val progressState: MutableState<VideoProgressEvent>,
    private val watchedVideoIds: MutableSet<Int>,
    private val pageIndex: MutableIntState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handlePageChange(value)
    }

    private suspend fun handlePageChange(page: Int) {
        // An emission equal to the current index does nothing. From index 2, page 3 reports "down"
        // from pages[2] to pages[3], and page 1 reports "up".
        if (page != pageIndex.readPageIndex()) {
            val direction = if (page > pageIndex.readPageIndex()) "down" else "up"
            val fromVideoId = pages[pageIndex.readPageIndex()].videoId
            val toVideoId = pages[page].videoId
            onEvent(VideoEvent.VideoScroll(fromVideoId, toVideoId, direction))

            // This runs before the reset below, or the old page's progress would be lost.
            emitProgressEvent(onEvent, progressState.value)

            pageIndex.writePageIndex(page)
            progressState.value = VideoProgressEvent()

            watchedVideoIds.add(toVideoId)
        }
    }
}
