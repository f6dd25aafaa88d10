/*
 * Holds one item parsed by Gson, with id, names, value, rank, selection flag, status and date
 * strings. Every field is nullable and has a default, and status alone is a var that can change
 * after parsing.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MelmeVel(

	@SerializedName("id")
	val id: Int? = -1,

	@SerializedName("shortName")
	val shortName: String? = "",

	@SerializedName("name")
	val name: String? = "",

	@SerializedName("value")
	val value: Double? = 0.0,

	@SerializedName("rank")
	val rank: Int? = 0,

	@SerializedName("isSelected")
	val isSelected: Boolean? = false,

	@SerializedName("status")
	var status: Int? = -1,

	@SerializedName("expiresInDays")
	val expiresInDays: Int? = 0,

	@SerializedName("isMaxValue")
	val isMaxValue: Boolean? = false,

	@SerializedName("date")
	val date: String? = "",

	@SerializedName("redeemedAt")
	val redeemedAt: String? = ""
)
