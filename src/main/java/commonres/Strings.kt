package commonres

import com.velrerel.velrerel.R

/** The strings the product lists read by name. */
object Strings {
    val telviNoCountLabel: Int get() = R.string.telvi_no_count_label
    val out_of_stock: Int get() = R.string.out_of_stock
}
