/*
 * Holds one status record filled by Gson; isReached is a local flag with no SerializedName key.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Status {
    /**
     * color, createdAt and updatedAt are typed Any, so Gson fills them with whatever JSON type
     * arrives.
     */
    @SerializedName("color")
    @Expose
    var color: Any? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: Any? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("icon")
    @Expose
    var icon: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    var isReached = false

    @SerializedName("isCurrent")
    @Expose
    var isCurrent: Boolean? = false

    /**
     * Read from name_ar or name, whichever the JSON has; if both appear, the later wins.
     */
    @SerializedName(value = "name_ar", alternate = ["name"])
    @Expose
    var name: String? = null

    @SerializedName("priority")
    @Expose
    var priority: Int? = null

    @SerializedName("updated_at")
    @Expose
    var updatedAt: Any? = null

}
