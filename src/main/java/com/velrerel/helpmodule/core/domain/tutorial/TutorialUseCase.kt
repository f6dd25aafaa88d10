/*
 * Callback form of the tutorial fetch, delivering a CoroutinesHelpers result to the given lambda.
 */
package com.velrerel.helpmodule.core.domain.tutorial

import app.result2.CoroutinesHelpers

interface TutorialUseCase {
    fun getTutorials(callback: (CoroutinesHelpers) -> Unit)
}
