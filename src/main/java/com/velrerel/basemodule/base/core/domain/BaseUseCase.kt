package com.velrerel.basemodule.base.core.domain

import com.velrerel.basemodule.models.CustomToken

interface BaseUseCase {
    fun signInToFirebase(customToken: String, callback: ((Boolean) -> Unit))

    /**
     * Callback receives null when no token is available.
     */
    fun getUserCustomToken(callback: ((CustomToken?) -> Unit))

}
