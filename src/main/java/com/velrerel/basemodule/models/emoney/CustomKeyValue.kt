/*
 * Key/value pair filled in by Gson; its setters are private, so other code can only read key and
 * value.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A key/value pair.
 */
@Keep
class CustomKeyValue {
    @SerializedName("value")
    var value: String? = null
        private set

    @SerializedName("key")
    var key: String? = null
        private set
}
