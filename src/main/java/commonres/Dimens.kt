package commonres

import com.velrerel.velrerel.R

/** The dimensions the product lists read by name. */
object Dimens {
    val listBottomPadding: Int get() = R.dimen.telvi_no_list_bottom_padding
    // The digital wallet amount screen.
    val content_padding: Int get() = R.dimen.x16dp
    val progress_horizontal_padding: Int get() = R.dimen.buttonPadding
    val progress_size: Int get() = R.dimen.emoa_progress_size
    val progress_stroke_width: Int get() = R.dimen.emoa_progress_stroke_width
}
