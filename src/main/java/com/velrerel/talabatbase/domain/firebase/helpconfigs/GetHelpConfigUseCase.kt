/*
 * Declares an asynchronous source of help configuration; the callback may receive null.
 */
package com.velrerel.talabatbase.domain.firebase.helpconfigs

import com.velrerel.talabatbase.core.models.HelpConfigsModel

interface GetHelpConfigUseCase {
    fun getHelpConfigs(callback: (HelpConfigsModel?) -> Unit)
}
