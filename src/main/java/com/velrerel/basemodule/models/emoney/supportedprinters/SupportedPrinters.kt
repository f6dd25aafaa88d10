/*
 * Describes a printer by name with an optional minimum version, read by Gson from the name and
 * min_version keys.
 */
package com.velrerel.basemodule.models.emoney.supportedprinters

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.BaseModel

@Keep
class SupportedPrinters(

	@SerializedName("name")
	val name: String? = "",

	@SerializedName("min_version")
	val minVersion: Int? = null

) : BaseModel
