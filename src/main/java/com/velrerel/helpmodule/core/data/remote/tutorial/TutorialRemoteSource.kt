package com.velrerel.helpmodule.core.data.remote.tutorial

import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

/** The tutorials from the app's own host (AppConfig's domain), as the FAQ source does. */
class TutorialRemoteSource(private val tutorialApiInterface: TutorialApiInterface) : TutorialRemoteDataSource {

    override suspend fun getTutorials(userType: String): ApiResponse<List<TutorialItem>> =
        tutorialApiInterface.getTutorials(userType, AppConfig.instance.domain)
}
