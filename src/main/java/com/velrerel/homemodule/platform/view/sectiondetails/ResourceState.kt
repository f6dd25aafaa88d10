package com.velrerel.homemodule.platform.view.sectiondetails

/**
 * Success carries the typed data its screen reads; Failure may hold a null exception.
 */
sealed class ResourceState<out T> {
    data object Loading : ResourceState<Nothing>()
    data class Success<out T>(val data: T) : ResourceState<T>()
    data class Failure(val exception: Throwable?) : ResourceState<Nothing>()
}
