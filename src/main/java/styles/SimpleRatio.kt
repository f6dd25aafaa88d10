package styles

import app.res.R

/** The styles a bottom sheet is shown in, by the share of the screen it takes. */
object SimpleRatio {
    /** A sheet that takes the screen's whole height. */
    val FullHeight = R.style.FullHeightBottomSheet
}
