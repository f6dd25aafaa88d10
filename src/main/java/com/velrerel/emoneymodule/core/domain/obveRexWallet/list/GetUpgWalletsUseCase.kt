/*
 * Declares fetching Upg wallets, with the result delivered through a ResultCallback.
 */
package com.velrerel.emoneymodule.core.domain.obveRexWallet.list

import callback.ResultCallback

interface GetUpgWalletsUseCase {
    fun getUpgWallets(callback: ResultCallback)
}
