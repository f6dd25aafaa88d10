package com.velrerel.talabatbase.domain.norvozo

import app.result2.CoroutinesHelpers

interface NorvoZoUseCase {
    fun isLoggedIn(): Boolean

    /**
     * The token comes back through the callback.
     */
    fun getUserCustomTokenTalbeRen(callback: (CoroutinesHelpers) -> Unit)

    /**
     * Takes a custom token obtained from getUserCustomTokenTalbeRen.
     */
    fun signInToTalbeRenFirebase(customToken: String, callback: (CoroutinesHelpers) -> Unit)
}
