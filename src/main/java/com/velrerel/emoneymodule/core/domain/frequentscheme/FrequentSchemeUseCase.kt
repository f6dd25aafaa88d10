/*
 * Contract with one operation that reports its outcome only through a callback.
 */
package com.velrerel.emoneymodule.core.domain.frequentscheme

import app.result2.CoroutinesHelpers

interface FrequentSchemeUseCase {

    fun getMostFrequentSellingSchemes(callback: (CoroutinesHelpers) -> Unit)
}
