/*
 * Declares a paged, callback-based fetch whose section id may be null.
 */
package com.velrerel.homemodule.core.domain.mostpopular

import app.result2.CoroutinesHelpers

interface MostPopularUseCase {
    fun getMostPopular(sectionId: Int?, page: Int, callback: (CoroutinesHelpers) -> Unit)
}
