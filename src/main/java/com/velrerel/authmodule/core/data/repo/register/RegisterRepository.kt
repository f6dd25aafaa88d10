/*
 * Repository contract for registration: it registers with params and a device id, fetches
 * districts and sections, updates an address, assigns sections and installs a Player. Return
 * shapes differ by call: Register and sections give bare values, getDistricts and installPlayerId
 * wrap theirs in ApiResponse, and updateLocation and assignSections give raw retrofit Responses.
 */
package com.velrerel.authmodule.core.data.repo.register

import retrofit2.Response
import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.authmodule.core.data.models.auth.District
import com.velrerel.authmodule.core.data.models.auth.Player
import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.RegisterParams
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.models.Section
import retrofit2.http.Body

interface RegisterRepository: BaseRepository {
    suspend fun Register(
        registerParams: RegisterParams,
        deviceId: String
    ): User

    suspend fun getDistricts(): ApiResponse<List<District>>

    fun saveUserDetails(user: User)

    suspend fun sections(): List<Section>

    /**
     * Returns a Response of Unit, so success carries no data.
     */
    suspend fun updateLocation(address: Address): Response<Unit>

    /**
     * Needs the device id alongside the params, as Register does.
     */
    suspend fun assignSections(
        assignSectionsParams: AssignSectionsParams,
        deviceId: String
    ): Response<Unit>

    suspend fun installPlayerId(@Body player: Player): ApiResponse<Unit>
}
