package com.velrerel.homemodule.core.domain.newarrivals

interface NewArrivalsUseCase {
    /**
     * A null sectionId is allowed; the page is passed as given.
     */
    fun getNewArrivals(sectionId: Int?, page: Int, callback: Function1<Any?, Unit?>)
}
