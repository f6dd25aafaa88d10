package pickerstyle

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color

/** The band behind the wheels' middle row. */
class SelectorProperties(val color: Color, val border: BorderStroke?)

object PickerDefaults {
    fun selectorProperties(color: Color, border: BorderStroke? = null) = SelectorProperties(color, border)
}
