/*
 * Declares a contract that submits a language request asynchronously and reads three stored string
 * values synchronously.
 */
package com.velrerel.homemodule.core.domain.home.languages

import app.result2.CoroutinesHelpers

import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest

interface LanguagesUseCase {

    /**
     * Returns nothing to the caller; the outcome reaches the callback instead.
     */
    fun submitAppLanguage(
        appLanguageRequest: AppLanguageRequest,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun getAppLanguage(): String

    fun getUserType(): String

    fun getCountry(): String
}
