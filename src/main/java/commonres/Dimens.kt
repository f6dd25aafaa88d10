package commonres

import com.velrerel.velrerel.R

/** The dimensions the product lists read by name. */
object Dimens {
    val listBottomPadding: Int get() = R.dimen.telvi_no_list_bottom_padding
}
