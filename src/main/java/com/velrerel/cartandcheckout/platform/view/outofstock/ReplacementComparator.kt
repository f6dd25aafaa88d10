/*
 * Sorts products with replacements before those without by comparing in reverse; a null product
 * throws.
 */
package com.velrerel.cartandcheckout.platform.view.outofstock

import com.velrerel.talabatbase.core.models.Product

class ReplacementComparator : Comparator<Product> {
    override fun compare(first: Product?, second: Product?): Int {
        return compareValues(second!!.hasReplacements, first!!.hasReplacements)
    }
}
