/*
 * Declares a synchronous, non-suspending source that returns menu item models as a list.
 */
package com.velrerel.profile.core.data.moremenu

import app.menu.model.MenuItemModel

interface MoreMenuRepository {
    fun getMoreMenuItems(): List<MenuItemModel>
}
