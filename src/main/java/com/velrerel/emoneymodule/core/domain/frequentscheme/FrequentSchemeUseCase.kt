package com.velrerel.emoneymodule.core.domain.frequentscheme

interface FrequentSchemeUseCase {

    /**
     * Results arrive through the callback as Any?, so the receiver must check the type itself.
     */
    fun getMostFrequentSellingSchemes(callback: (Any?) -> Unit)
}
