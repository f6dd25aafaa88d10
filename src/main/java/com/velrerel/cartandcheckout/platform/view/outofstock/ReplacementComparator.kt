package com.velrerel.cartandcheckout.platform.view.outofstock

import com.velrerel.talabatbase.core.models.Product

class ReplacementComparator : Comparator<Product> {
    override fun compare(p0: Product?, p1: Product?): Int {
        // Arguments are swapped so true sorts before false; null products throw.
        return compareValues(p1!!.hasReplacements, p0!!.hasReplacements)
    }
}
