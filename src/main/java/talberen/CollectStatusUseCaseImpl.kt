/*
 * Reads and writes cash-collection, handshake and change-to-credit status documents through
 * FirebaseRepository. Collection names are derived per country from the current app country on
 * every access. Each read turns a raw document's data into a model by serialising it with Gson and
 * parsing the JSON back. Writes go through CoroutinesProvider.request, which hands its outcome to
 * the caller's callback.
 */
package talberen

import app.countries2.CurrentCountryProvider
import app.result2.CoroutinesHelpers
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.PelneRexCollections
import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.handshakecollectstatus.HandshakeCollectStatusUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import java.util.Locale

open class CollectStatusUseCaseImpl(
    private val firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider,
    private val getCurrentCountryUseCase: CurrentCountryProvider
    ) : HandshakeCollectStatusUseCase {

    // Egypt uses the plain collection name, other countries get their code appended
    private val talbeRenName: String
        get() {
            val currentAppCountry = getCurrentCountryUseCase.getCurrentAppCountry()
            // For example, country "ae" gives "cash_collection_AE", and "eg" or "EG" gives
            // "cash_collection".
            return "cash_collection" + if ("EG".equals(currentAppCountry, ignoreCase = true)) "" else "_" + currentAppCountry.uppercase(Locale.ROOT)
        }

    /**
     * No country is exempt here, so "eg" gives "change_to_credit_EG".
     */
    private val pelneRexName: String
        get() = "change_to_credit_" + getCurrentCountryUseCase.getCurrentAppCountry().uppercase(Locale.ROOT)


    @ExperimentalCoroutinesApi
    override suspend fun getCashCollectStatus(): Flow<TalbeRen>? {
        // If the repository returns no flow, the ?. chain returns null. transformLatest drops
        // unfinished work on an older document when a newer one arrives.
        return firebaseRepository.getTalbeRenStatus(talbeRenName)
            ?.transformLatest { data ->
                val gson = Gson()
                // Serialising the raw document and parsing it back maps its fields onto
                // TalbeRen.
                val json = gson.toJson(data.data)
                // A null parse result emits nothing for that document, so collectors keep the last
                // status.
                gson.fromJson(json, TalbeRen::class.java)?.let { emitAll(flowOf(it)) }
            }
    }

    override suspend fun getHandshakeCollectStatus(bookerId: Int): Flow<HandshakeCollections>? {
        return firebaseRepository.getNorvoZoStatus()
                ?.transformLatest { data ->
                    val gson = Gson()
                    val json = gson.toJson(data.data)
                    var collections: HandshakeCollections? = null
                    // Without this guard, null data would still be sent through Gson.
                    if (data.data != null){
                        collections = gson.fromJson(json, HandshakeCollections::class.java)
                    }

                    // A missing document still emits, as an empty HandshakeCollections, unlike
                    // getCashCollectStatus.
                    emitAll(flowOf(collections ?: HandshakeCollections()))
                }
    }

    override fun setCashCollectStatus(talbeRen: TalbeRen, callback: (CoroutinesHelpers) -> Unit) {
        // Writes to the same country-based collection that getCashCollectStatus reads, so both
        // follow the app country at call time.
        coroutines.request({ firebaseRepository.setTalbeRenStatus(talbeRenName, talbeRen) }, { callback(it) })
    }

    override fun setHandshakeCollectStatus(norvoZo: HandshakeCollections, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ firebaseRepository.setNorvoZoStatus(norvoZo) }, { callback(it) })
    }

    /** The change-to-credit document's shipments; a missing document gives none. */
    override suspend fun getPelneRexStatus(): Flow<PelneRexCollections> =
        firebaseRepository.getPelneRexStatus(pelneRexName).map { document ->
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            // Map keys keep their names through toJson. fromJson with LOWER_CASE_WITH_UNDERSCORES
            // then fills a field named userId from the key user_id.
            document.data?.let { gson.fromJson(gson.toJson(it), PelneRexCollections::class.java) } ?: PelneRexCollections()
        }
}
