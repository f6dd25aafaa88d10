package com.velrerel.talabatbase.core.repo.norvozo

import com.velrerel.basemodule.models.CustomToken

interface NorvoZoRepository {
    fun isLoggedIn():Boolean
    /**
     * The result arrives through the callback as Any?, not as a suspend return.
     */
    fun signInToTalbeRenFirebase(customToken:String, callback: (Any?) -> Unit)
    /**
     * This returns null when no token is available.
     */
    suspend fun getUserCustomTokenTalbeRen() : CustomToken?

}
