/*
 * Address parameters for JSON that reads both camelCase and snake_case keys.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class SelmeZoParams {

    /**
     * Every field carries Expose, so Gson set to require Expose still handles all of them.
     */
    @Expose
    @SerializedName(value = "mainStreet", alternate = ["main_street"])
    var mainStreet: String? = null

    @Expose
    @SerializedName(value = "sideStreet", alternate = ["side_street"])
    var sideStreet: String? = null

    /**
     * The Kotlin property building_number is written as buildingNumber.
     */
    @Expose
    @SerializedName(value = "buildingNumber", alternate = ["building_number"])
    var building_number: String? = null

    /**
     * The JSON key districtId fills selectedDistrictId. Gson reflection can still fill this
     * private-set field.
     */
    @Expose
    @SerializedName(value = "districtId", alternate = ["district_id"])
    var selectedDistrictId: Int? = null
        private set

    @Expose
    @SerializedName("latitude")
    var latitude: String? = null
        private set

    @Expose
    @SerializedName("longitude")
    var longitude: String? = null
        private set

    /**
     * Only the exact key id fills this field, as do latitude and longitude for theirs, because
     * none has alternates.
     */
    @Expose
    @SerializedName("id")
    var id: Int? = null
        private set
}
