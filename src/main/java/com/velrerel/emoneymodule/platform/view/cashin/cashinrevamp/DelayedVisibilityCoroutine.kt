package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Sets the state to true after a short delay
internal suspend fun MutableState<Boolean>.delayedVisibility() {
    // Waits 500 ms before showing; cancelling the coroutine first leaves the state unchanged.
    delay(500)
    value = true
}
