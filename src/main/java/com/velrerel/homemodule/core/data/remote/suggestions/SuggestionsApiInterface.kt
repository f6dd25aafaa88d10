package com.velrerel.homemodule.core.data.remote.suggestions

import Rj.a_2
import Rj.f_2
import Rj.o_2
import Rj.s_2

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.Suggestion
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams

import app.settings3.AppConfig

interface SuggestionsApiInterface {

    @f_2("https://{base_url}/main-system/api/retailers/retailers/call-center-numbers")
    suspend fun getCallCenterNumbers(
        @s_2("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain
    ): ApiResponse<List<CallCenterData>>

    /**
     * The body parameter comes first here, so positional callers pass the message before the
     * optional host.
     */
    @o_2("https://{base_url}/main-system/api/retailers/retailers-tickets")
    suspend fun sendMessage(
        @a_2 message: SuggestionMessageParams,
        @s_2("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain
    ): ApiResponse<Suggestion>

}
