package com.velrerel.loyalty.core.domain.challenges

interface ChallengesUseCase {
    /**
     * Result goes to the callback as Any?, so receivers must check its type.
     */
    fun getChallenges(callback: (Any?) -> Unit)
}
