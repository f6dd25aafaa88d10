package productslistres

import com.velrerel.productslist.R

/** The products-list module's layouts, as its screens read them. */
object Layouts {
    val fragmentTelviNo: Int get() = R.layout.fragment_telvi_no
}
