/*
 * Fetches the KYC status for a vertical by handing the repository call to the coroutines provider,
 * which reports the outcome to the caller's callback.
 */
package app.kyc.usecase

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.data.repo.kycstatus.KycStatusRepo
import com.velrerel.basemodule.domin.kycstatus.KycStatusUseCase

class KycStatusUseCaseImpl(private val kycStatusRepo: KycStatusRepo, private val coroutinesProvider: CoroutinesProvider): KycStatusUseCase{

    override fun getKycStatus(vertical:String, callback:(CoroutinesHelpers) -> Unit) {
        // The callback is passed straight through as onResult, so the caller gets the
        // CoroutinesHelpers result unchanged.
        coroutinesProvider.request(
            request = {kycStatusRepo.getKycStatus(vertical)},
            onResult = callback
        )
    }

}
