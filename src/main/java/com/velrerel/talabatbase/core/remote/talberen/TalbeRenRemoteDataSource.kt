/*
 * Contract for fetching a custom token and then signing in with it.
 */
package com.velrerel.talabatbase.core.remote.talberen

import com.velrerel.basemodule.models.CustomToken

interface TalbeRenRemoteDataSource {
    suspend fun getUserCustomTokenTalbeRen(): CustomToken
    fun signInToTalbeRenFirebase(customToken: String, callback: (Any) -> Unit)
}
