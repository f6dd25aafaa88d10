package com.velrerel.basemodule

import androidx.lifecycle.ViewModel
import com.velrerel.utility.SingleLiveEvent

class HomeGuideManager : ViewModel() {

    // Internal tracking of displayed steps
    private var firstStepShown = false
    private var secondStepShown = false
    private var thirdStepShown = false
    /**
     * Nothing in this class sets this flag, so step 3 is skipped unless it is set elsewhere.
     */
    private var thirdStepReady = false   // Required before the third step can be shown
    private var fourthStepShown = false
    private var fifthStepShown = false
    private var sixthStepShown = false
    private var seventhStepShown = false
    /**
     * Nothing in this class sets this flag, so step 7 is skipped unless it is set elsewhere.
     */
    private var seventhStepReady = false  // Required before the seventh step can be shown
    /**
     * Starts false and nothing here sets it true, so advanceGuide returns at once until it is
     * enabled.
     */
    private var guideEnabled = false

    fun showWelcome() {
        welcomeEvent.postValue(true)
        // With the guide off there are no steps to wait for, so it is complete at once.
        if (!guideEnabled) finishGuide()
    }

    // Events posted for each guide step.
    val firstStepEvent = SingleLiveEvent<Boolean>()

    val welcomeEvent = SingleLiveEvent<Boolean>()

    val secondStepEvent = SingleLiveEvent<Boolean>()

    private val thirdStepEvent = SingleLiveEvent<Boolean>()

    private val fourthStepEvent = SingleLiveEvent<Boolean>()

    private val fifthStepEvent = SingleLiveEvent<Boolean>()

    val completeEvent = SingleLiveEvent<Boolean>()

    private val sixthStepEvent = SingleLiveEvent<Boolean>()

    private val seventhStepEvent = SingleLiveEvent<Boolean>()



    /**
     * Shows the next step that has not been shown yet, while the guide is enabled.
     * Steps 3 and 7 are skipped until their ready flag is set.
     */
    fun advanceGuide() {
        // Each call posts at most one step; order is fixed by the when branches below.
        if (!guideEnabled) return
        when {
            // Step 1: shown on the first call.
            !firstStepShown -> {
                firstStepEvent.postValue(true)
                firstStepShown = true
            }
            // Step 2: shown on the next call.
            !secondStepShown -> {
                secondStepEvent.postValue(true)
                secondStepShown = true
            }
            // Step 3: shown only when its ready flag is set.
            !thirdStepShown && thirdStepReady -> {
                thirdStepEvent.postValue(true)
                thirdStepShown = true
            }
            // Step 4: shown next, whether or not the third step was shown.
            !fourthStepShown -> {
                fourthStepEvent.postValue(true)
                fourthStepShown = true
            }
            // Step 5: shown after the fourth step.
            !fifthStepShown -> {
                fifthStepEvent.postValue(true)
                fifthStepShown = true
            }
            // Step 6: shown after the fifth step.
            !sixthStepShown -> {
                sixthStepEvent.postValue(true)
                sixthStepShown = true
            }
            // Step 7: shown only when its ready flag is set.
            !seventhStepShown && seventhStepReady -> {
                seventhStepEvent.postValue(true)
                seventhStepShown = true
            }
        }
    }

    // Signals that the guide is complete.
    fun finishGuide() {
        // Posted independently of the step flags; it does not check that all steps were shown.
        completeEvent.postValue(true)
    }
}
