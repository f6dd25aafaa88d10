/*
 * Pairs a button's integer pixel offset with its integer size.
 */
package app.onboarding.banner

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

data class ButtonCoordinates(
    val offset: IntOffset,
    val size: IntSize
)
