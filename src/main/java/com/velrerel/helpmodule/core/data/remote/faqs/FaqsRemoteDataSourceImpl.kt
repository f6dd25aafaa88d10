/*
 * Implements the FAQ data source by giving the API interface both to the base class and to its own
 * getFaqs, which forwards straight to the Retrofit call.
 */
package com.velrerel.helpmodule.core.data.remote.faqs

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

class FaqsRemoteDataSourceImpl(
    private val faqsApiInterface: FaqsApiInterface
) : BaseRemoteDataSourceImpl(faqsApiInterface), FaqsRemoteDataSource {

    override suspend fun getFaqs(
    ): ApiResponse<List<TutorialItem>> {
        // Leaves the host to the interface default, and catches nothing, so errors from the call
        // reach the caller.
        return faqsApiInterface.getFaqs()
    }

}
