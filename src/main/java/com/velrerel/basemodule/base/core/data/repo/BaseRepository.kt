package com.velrerel.basemodule.base.core.data.repo

import com.velrerel.basemodule.models.CustomToken

interface BaseRepository {
    /**
     * Result is reported through the callback, true on success.
     */
    fun signInToFirebase(customToken: String, callback: ((Boolean) -> Unit))
    suspend fun getUserCustomToken(): CustomToken
}
