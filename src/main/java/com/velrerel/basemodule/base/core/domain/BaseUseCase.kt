package com.velrerel.basemodule.base.core.domain

import app.result2.CoroutinesHelpers

interface BaseUseCase {
    fun signInToFirebase(customToken: String, callback: ((CoroutinesHelpers) -> Unit))

    /**
     * Callback receives the custom token, or the error when none can be had.
     */
    fun getUserCustomToken(callback: ((CoroutinesHelpers) -> Unit))

}
