package app.balloon.popup

import androidx.annotation.DimenRes

/** The largest width and height a balloon may take, as dimension resources. */
data class ExtendedBalloonSize(
    @DimenRes val maxWidth: Int,
    @DimenRes val maxHeight: Int
)
