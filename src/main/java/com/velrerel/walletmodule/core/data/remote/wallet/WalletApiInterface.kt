package com.velrerel.walletmodule.core.data.remote.wallet

import Pj.C_2
import Rj.f_2
import Rj.s_2
import Rj.t_2
import app.settings3.AppConfig
import com.velrerel.talabatbase.core.remote.wallet.BaseWalletApiInterface
import com.velrerel.walletmodule.core.data.models.WalletTransaction

interface WalletApiInterface : BaseWalletApiInterface {

    /**
     * Uses the alternate API host, unlike the offers endpoint; "page" is sent as a query
     * parameter.
     */
    @f_2("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/wallet/transactions")
    suspend fun walletTransactions(
        @s_2("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @s_2("user-type") userType: String,
        @t_2("page") page: Int,
    ) : C_2<List<WalletTransaction>>

    /**
     * The transaction id is placed into the path; the host defaults to the alternate API host.
     */
    @f_2("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/wallet/transactions/{id}")
    suspend fun walletTransactionDetails(
        @s_2("user-type") userType: String,
        @s_2("id") transactionId: Int,
        @s_2("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): WalletTransaction
}
