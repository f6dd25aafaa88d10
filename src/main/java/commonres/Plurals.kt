package commonres

import com.velrerel.velrerel.R

/** The plurals the product lists read by name. */
object Plurals {
    val telviNoCount: Int get() = R.plurals.telvi_no_count
}
