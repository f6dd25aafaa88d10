package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

/**
 * Waits for the next frame and then requests focus when shouldFocus is true.
 */
private class RequestFocusEffect(
    private val shouldFocus: Boolean,
    private val focusRequester: FocusRequester
) {
    /**
     * The scope parameter is not used; focus is requested only when shouldFocus is true.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (shouldFocus) {
            // Waiting one frame lets the focus target be attached to the layout before the request
            // is made.
            awaitFrame()
            focusRequester.requestFocus()
        }
    }
}
