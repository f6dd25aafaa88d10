/*
 * Supplies the menu items for the "more" section through a single invoke call.
 */
package com.velrerel.profile.core.domain

import app.menu.model.MenuItemModel

interface MoreItemsUseCase {
    operator fun invoke(): List<MenuItemModel>
}
