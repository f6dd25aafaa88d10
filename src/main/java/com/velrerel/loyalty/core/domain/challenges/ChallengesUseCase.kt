/*
 * Non-suspending domain contract that passes the challenge result to the callback.
 */
package com.velrerel.loyalty.core.domain.challenges

import app.result2.CoroutinesHelpers

interface ChallengesUseCase {
    fun getChallenges(callback: (CoroutinesHelpers) -> Unit)
}
