package com.velrerel.basemodule.base.core.domain.contactus

import app.result2.CoroutinesHelpers

interface ContactUsUseCase {
    /**
     * The callback gets Success with the ContactUsResponse, or ErrorResult when none was obtained.
     */
    fun getContactUsInfo(source: String, callback: ((CoroutinesHelpers) -> Unit))
}
