/*
 * Delegates custom-token fetching and Firebase sign-in to the remote data source, and reads login
 * status from the locally stored auth token.
 */
package handshake.collection

import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.talabatbase.core.remote.talberen.TalbeRenRemoteDataSource
import com.velrerel.talabatbase.core.repo.norvozo.NorvoZoRepository
import app.result2.CoroutinesHelpers

open class NorvoZoRepositoryImpl(
    private val talbeRenRemoteDataSource: TalbeRenRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource
) :
    NorvoZoRepository {

    override suspend fun getUserCustomTokenTalbeRen() = talbeRenRemoteDataSource.getUserCustomTokenTalbeRen()
    /**
     * True only for a non-null, non-empty authToken; null and "" both yield false.
     */
    override fun isLoggedIn() = userLocalDataSource.authToken.run {
        !(this?.isEmpty() ?: true)
    }

    /**
     * The remote result is cast to CoroutinesHelpers before reaching callback.
     */
    override fun signInToTalbeRenFirebase(customToken: String, callback: (CoroutinesHelpers) -> Unit) {
        talbeRenRemoteDataSource.signInToTalbeRenFirebase(customToken) { callback(it as CoroutinesHelpers) }
    }


}
