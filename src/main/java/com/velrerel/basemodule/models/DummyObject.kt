/*
 * Holds one message. With no SerializedName, Gson uses the property name message.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep

@Keep
data class DummyObject(val message: String)
