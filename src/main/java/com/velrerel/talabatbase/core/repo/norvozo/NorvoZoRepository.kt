package com.velrerel.talabatbase.core.repo.norvozo

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.CustomToken

interface NorvoZoRepository {
    fun isLoggedIn():Boolean
    /**
     * The result arrives through the callback, not as a suspend return.
     */
    fun signInToTalbeRenFirebase(customToken:String, callback: (CoroutinesHelpers) -> Unit)
    /**
     * This returns null when no token is available.
     */
    suspend fun getUserCustomTokenTalbeRen() : CustomToken?

}
