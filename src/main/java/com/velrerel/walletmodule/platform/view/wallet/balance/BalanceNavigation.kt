/*
 * Builds a navigation action that carries only the balance fragment's destination id and no
 * arguments, for a NavController to follow.
 */
package com.velrerel.walletmodule.platform.view.wallet.balance

import navigation.NavigationIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class BalanceNavigation {
    companion object {
        fun getBalanceAction(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.balanceFragment)
        }
    }
}
