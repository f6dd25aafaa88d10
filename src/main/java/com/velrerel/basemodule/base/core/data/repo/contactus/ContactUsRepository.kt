/*
 * Repository contract that loads contact-us information for a given source string.
 */
package com.velrerel.basemodule.base.core.data.repo.contactus

import com.velrerel.basemodule.models.contactus.ContactUsResponse

interface ContactUsRepository {
    suspend fun getContactUsInfo(source: String): ContactUsResponse
}
