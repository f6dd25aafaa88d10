/*
 * Decides whether video onboarding shows: fewer than two viewings and none yet today; updateModel
 * returns a new copy that must be kept after each viewing.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import java.time.LocalDate

@Keep
data class VideoOnboardingModel(
    val totalCountOfWatchingOnBoarding: Int = 0,
    val lastTimeOnBoardingWatched: LocalDate? = null
) {

    /**
     * A null date counts as due, so a fresh model with zero viewings shows the onboarding.
     */
    private val lastTimeOnBoardingWatchedMoreThanADay get() = lastTimeOnBoardingWatched?.isBefore(LocalDate.now()) ?: true

    private val maxCountReached get() = totalCountOfWatchingOnBoarding >= 2

    fun shouldShowOnBoarding() = !maxCountReached && lastTimeOnBoardingWatchedMoreThanADay

    fun updateModel() = copy(totalCountOfWatchingOnBoarding + 1, LocalDate.now())
}
