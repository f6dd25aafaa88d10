/*
 * Gson model of a player id and mobile number, read from "player_id" and "mobile"; both fields are
 * var, so they can be changed after parsing.
 */
package com.velrerel.authmodule.core.data.models.auth

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Player(
    @SerializedName("player_id")
    @Expose
    var playerId: String,

    @SerializedName("mobile")
    @Expose
    var mobile: String

)
