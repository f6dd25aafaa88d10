/*
 * Top bar items contract with a suspending fetch plus synchronous read and write of stored items.
 */
package com.velrerel.basemodule.base.core.data.repo.topbar

import com.velrerel.basemodule.composeui.topBar.TopBarItemEntity

interface TopBarSettingsRepo {

    suspend fun getTopBarItems():List<TopBarItemEntity>

    fun getTopBarItemsFromStorage():List<TopBarItemEntity>

    /**
     * Takes a nullable list, so implementers decide what saving null means.
     */
    fun saveTopBarItems(topBarItems : List<TopBarItemEntity>?)
}
