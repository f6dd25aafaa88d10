/*
 * Gson fills the private fields from the JSON keys named in SerializedName, and the getters give
 * read-only access, so callers cannot change a parsed entry.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 1)
data class DeliveryDateTimeEntity(
	@SerializedName("sla")
	private val sla: Int?,
	@SerializedName("is_selected")
	private val isSelected: Boolean?,
	@SerializedName("day_title")
	private val dayTitle: String?,
	@SerializedName("day_date")
	private val dayDate:String?
){

	fun getDayDate() = dayDate
	fun getDayTitle() = dayTitle
	fun getSla() = sla
	/**
	 * Returns a nullable Boolean, so callers must handle null separately from false.
	 */
	fun isSelected() = isSelected

}
