/*
 * Declares a paged, callback-based fetch of new arrivals with an optional section id.
 */
package com.velrerel.homemodule.core.domain.newarrivals

import app.result2.CoroutinesHelpers

interface NewArrivalsUseCase {
    fun getNewArrivals(sectionId: Int?, page: Int, callback: (CoroutinesHelpers) -> Unit)
}
