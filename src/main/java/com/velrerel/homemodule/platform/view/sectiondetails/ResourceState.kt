package com.velrerel.homemodule.platform.view.sectiondetails

/**
 * Success carries untyped data, so consumers must cast it; Failure may hold a null exception.
 */
sealed class ResourceState {
    data object Loading : ResourceState()
    data class Success(val data: Any?) : ResourceState()
    data class Failure(val exception: Throwable?) : ResourceState()
}
