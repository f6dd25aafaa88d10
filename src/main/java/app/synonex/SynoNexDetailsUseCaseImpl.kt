/*
 * Fetches the SynoNex details from the Firebase repository through CoroutinesProvider.request and
 * passes the resulting CoroutinesHelpers to the caller's callback. request decides when, and on
 * which thread, each block runs.
 */
package app.synonex

import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.domain.sellerscartdetails.GetSynoNexDetailsUseCase

class SynoNexDetailsUseCaseImpl(
    private val repositoryImpl: FirebaseRepositoryImpl,
    private val coroutines: CoroutinesProvider
) :
    GetSynoNexDetailsUseCase {
    override fun getSynoNexDetails(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { repositoryImpl.getSynoNexDetails() },
            { callback(it) }
        )
    }
}
