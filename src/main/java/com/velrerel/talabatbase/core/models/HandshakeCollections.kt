/*
 * Gson fills this list from the data array, and it starts empty.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
class HandshakeCollections {
    @SerializedName("data")
    val data: ArrayList<NorvoZo> = ArrayList()
}
