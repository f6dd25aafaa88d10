package com.velrerel.basemodule.base.core.domain

import app.result2.CoroutinesHelpers

interface BaseUseCase {
    fun signInToFirebase(customToken: String, callback: ((CoroutinesHelpers) -> Unit))

    /**
     * Callback receives the token or the error of fetching it.
     */
    fun getUserCustomToken(callback: ((CoroutinesHelpers) -> Unit))

}
