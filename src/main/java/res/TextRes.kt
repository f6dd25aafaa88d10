package res

import com.velrerel.homemodule.R

/** Texts that the products-list screens read by name. */
object TextRes {
    @JvmField val itemsLabel = R.string.items_label
}
