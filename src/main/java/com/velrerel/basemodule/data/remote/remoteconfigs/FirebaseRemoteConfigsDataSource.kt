package com.velrerel.basemodule.data.remote.remoteconfigs

/** The app's settings from Firebase Remote Config. */
interface FirebaseRemoteConfigsDataSource {
    /**
     * Fetches and activates the remote values, at most once per interval seconds (null for the
     * default); the callback gets Success with a ForceUpdateModel, or ErrorResult.
     */
    fun fetchRemoteConfigs(interval: Long?, callback: (Any) -> Unit)
}
