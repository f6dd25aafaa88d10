package com.velrerel.basemodule.base.core.domain.contactus

import com.velrerel.basemodule.models.contactus.ContactUsResponse

interface ContactUsUseCase {
    /**
     * Null in the callback means no contact info was obtained.
     */
    fun getContactUsInfo(source: String, callback: ((ContactUsResponse?) -> Unit))
}
