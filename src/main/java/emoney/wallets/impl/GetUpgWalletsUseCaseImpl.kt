package emoney.wallets.impl

import callback.ResultCallback
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.cashindigitalwallet.ObveRexWalletRepo
import com.velrerel.emoneymodule.core.domain.obveRexWallet.list.GetUpgWalletsUseCase

/** The digital wallet numbers the retailer has topped up from, read through the payment-method repository. */
class GetUpgWalletsUseCaseImpl(
    private val repo: ObveRexWalletRepo,
    private val coroutinesProvider: CoroutinesProvider
) : GetUpgWalletsUseCase {

    override fun getUpgWallets(callback: ResultCallback) {
        coroutinesProvider.request({ repo.getDigitalWallets() }, callback)
    }
}
