package com.velrerel.talabatbase.core.repo.credit

interface BaseCreditRepository {
    /**
     * The result is Any?, so callers can't rely on its shape.
     */
    suspend fun togglePelneRexOnBoarding(): Any?
}
