/*
 * Holds a retailer's region, city, district, state and country ids as nullable Ints that Gson
 * fills from snake_case keys, leaving absent keys null; @Expose includes each field when Gson
 * honors that annotation, and @Keep protects the class from shrinking.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class RetailerGeo {

    @SerializedName(value = "retailer_id")
    @Expose
    var retailerID: Int? = null

    @SerializedName(value = "region_id")
    @Expose
    var regionID: Int? = null

    @SerializedName(value = "city_id")
    @Expose
    var cityID: Int? = null

    @Expose
    @SerializedName(value = "district_id")
    var districtID: Int? = null

    @Expose
    @SerializedName(value = "state_id")
    var stateID: Int? = null

    @Expose
    @SerializedName(value = "country_id")
    var countryID: Int? = null


    override fun toString(): String {
        // Null ids print as "null", e.g. RetailerGeo{retailerID=5, regionID=null, ...}.
        return "RetailerGeo{" + "retailerID=" + retailerID +
                ", regionID=" + regionID +
                ", cityID=" + cityID +
                ", districtID=" + districtID +
                ", stateID=" + stateID +
                ", countryID=" + countryID +
                '}'
    }

}
