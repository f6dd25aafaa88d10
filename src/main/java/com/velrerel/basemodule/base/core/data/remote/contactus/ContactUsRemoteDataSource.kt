/*
 * Contract for loading support contacts for a given user type and source.
 */
package com.velrerel.basemodule.base.core.data.remote.contactus

import com.velrerel.basemodule.models.contactus.ContactUsResponse

interface ContactUsRemoteDataSource {

    suspend fun getContactUsInfo(userType: String, source: String): ContactUsResponse
}
