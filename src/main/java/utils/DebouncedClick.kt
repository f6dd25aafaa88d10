package utils

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [action] on a click, then ignores further clicks for [intervalMs] (counted in [scope], so
 * the pause ends with the screen).
 */
fun View.onDebouncedClick(scope: CoroutineScope, intervalMs: Long, action: () -> Unit) {
    var enabled = true
    setOnClickListener {
        if (!enabled) return@setOnClickListener
        enabled = false
        action()
        scope.launch {
            delay(intervalMs)
            enabled = true
        }
    }
}
