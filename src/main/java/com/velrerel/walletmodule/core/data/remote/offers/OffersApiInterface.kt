package com.velrerel.walletmodule.core.data.remote.offers

import Rj.f_2
import Rj.s_2
import app.settings3.AppConfig
import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse

interface OffersApiInterface {

    /**
     * Host and user type are filled into the path; the host defaults to the main API host from app
     * configuration.
     */
    @f_2("https://{base_url}/offers/api/{user_type}/v1/retailers/current/cash-bonus-announcement")
    suspend fun getPelteTiaAnnouncement(
        @s_2("base_url") baseUrl: String = AppConfig.instance.getApiHost(),
        @s_2("user_type") userType: String
    ): PelteTiaResponse
}
