package app.cart.seller

import androidx.compose.foundation.clickable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** A click that ignores taps coming sooner than [debounceTime] ms after the last one it passed on. */
fun Modifier.debouncedClick(debounceTime: Long, onClick: () -> Unit): Modifier = composed {
    var lastClick by remember { mutableLongStateOf(0L) }
    clickable {
        val now = System.currentTimeMillis()
        if (now - lastClick >= debounceTime) {
            lastClick = now
            onClick()
        }
    }
}
