package com.velrerel.helpmodule.core.domain.tutorial

interface TutorialUseCase {
    /**
     * The callback receives Any?, either the tutorial response or an error object.
     */
    fun getTutorials(callback: (response: Any?) -> Unit)
}
