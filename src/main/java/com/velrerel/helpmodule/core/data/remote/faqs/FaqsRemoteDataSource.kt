/*
 * Defines the data-source contract for loading FAQs, with no host argument, returning the same
 * ApiResponse wrapper the API yields.
 */
package com.velrerel.helpmodule.core.data.remote.faqs

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

interface FaqsRemoteDataSource : BaseRemoteDataSource {

    suspend fun getFaqs(
    ): ApiResponse<List<TutorialItem>>

}
