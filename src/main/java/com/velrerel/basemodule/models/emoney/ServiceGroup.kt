/*
 * Parcelable contract for any group that exposes an id, image and name.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface ServiceGroup : Parcelable {
    val id: Int
    val image: String
    val name: String
}
