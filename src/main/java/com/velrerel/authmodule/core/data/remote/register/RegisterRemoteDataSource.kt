/*
 * Defines the registration data-source contract used in place of calling RegisterApiInterface
 * directly: sign-up, pickup location, sections, districts and player id. Each method is suspend,
 * so it must run inside a coroutine, and the return types mirror the matching API calls.
 */
package com.velrerel.authmodule.core.data.remote.register

import retrofit2.Response
import retrofit2.http.Body

import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.authmodule.core.data.models.auth.District
import com.velrerel.authmodule.core.data.models.auth.Player
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.RegisterParams
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.models.Section

/**
 * Implementations take a deviceId for both Register and assignSections; the district and player-id
 * results keep the server's ApiResponse wrapper rather than unwrapping it.
 */
interface RegisterRemoteDataSource : BaseRemoteDataSource {

    /** sign up **/
    suspend fun Register(registerParams: RegisterParams, deviceId: String): User

    /** update location **/
    suspend fun updateLocation(address: Address): Response<Unit>

    /** assign sections **/
    suspend fun assignSections(assignSectionsParams: AssignSectionsParams , deviceId: String): Response<Unit>

    /** get sections **/
    suspend fun sections(): List<Section>

    /** get districts **/
    suspend fun getDistricts(): com.velrerel.basemodule.models.ApiResponse<List<District>>

    /** update player id **/
    suspend fun installPlayerId(@Body player: Player): com.velrerel.basemodule.models.ApiResponse<Unit>

}
