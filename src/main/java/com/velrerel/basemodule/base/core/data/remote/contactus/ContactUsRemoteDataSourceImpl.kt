/*
 * Forwards the contact request to the API and leaves baseUrl at its default host.
 */
package com.velrerel.basemodule.base.core.data.remote.contactus

import com.velrerel.basemodule.models.contactus.ContactUsResponse

class ContactUsRemoteDataSourceImpl(
    private val configApiInterface: ContactUsApiInterface
) : ContactUsRemoteDataSource {
    
    override suspend fun getContactUsInfo(userType: String, source: String): ContactUsResponse {
        // source is passed by name because the defaulted baseUrl comes before it.
        return configApiInterface.getContactUsInfo(userType, source = source)
    }
}
