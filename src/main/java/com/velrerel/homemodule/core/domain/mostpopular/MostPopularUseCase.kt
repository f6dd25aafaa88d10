package com.velrerel.homemodule.core.domain.mostpopular

interface MostPopularUseCase {
    /**
     * A null sectionId is allowed; the page is passed as given.
     */
    fun getMostPopular(sectionId: Int?, page: Int, callback: Function1<Any?, Unit?>)
}
