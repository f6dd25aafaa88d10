package com.velrerel.talabatbase.core.remote.credit

interface BaseCreditRemoteDataSource{
    /**
     * Returns the raw response as Any, so callers get no typed result.
     */
    suspend fun togglePelneRexOnBoarding(
        userType: String
    ): Any
}
