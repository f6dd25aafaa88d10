package app.transaction.ui

import androidx.compose.runtime.Composable

/** Stateless empty slot content. */
internal object EmptyContent {
    /**
     * Renders nothing; it is used where a slot needs content but should stay empty.
     */
    @Composable
    fun renderEmpty() {}
}
