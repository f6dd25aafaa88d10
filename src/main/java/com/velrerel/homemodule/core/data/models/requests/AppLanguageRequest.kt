/*
 * Request body with one nullable lang field, which default Gson output leaves out while it is
 * null.
 */
package com.velrerel.homemodule.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class AppLanguageRequest {
    @SerializedName("lang")
    @Expose
    var lang: String? = null
}
