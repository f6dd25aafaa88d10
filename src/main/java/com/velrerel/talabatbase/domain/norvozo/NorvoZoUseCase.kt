package com.velrerel.talabatbase.domain.norvozo

interface NorvoZoUseCase {
    fun isLoggedIn(): Boolean

    /**
     * The token comes back through the callback and may be null.
     */
    fun getUserCustomTokenTalbeRen(callback: (String?) -> Unit)

    /**
     * Takes a custom token obtained from getUserCustomTokenTalbeRen.
     */
    fun signInToTalbeRenFirebase(customToken: String, callback: (String?) -> Unit)
}
