package com.velrerel.talabatbase.domain.firebase.helpconfigs

interface GetHelpConfigUseCase {
    /**
     * Results arrive through the callback; null stands for no config being available.
     */
    fun getHelpConfigs(callback: (HelpItemFirebaseModel?) -> Unit)
}
