/*
 * Declares custom Compose semantics keys with matching delegated extension properties, so a
 * composable can attach a drawable id, color, gradient colors or image URL to its semantics node,
 * where it can later be read back.
 */
package app.content

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private val DrawableResIdKey = SemanticsPropertyKey<Int>("DrawableResId")
private val ColorKey = SemanticsPropertyKey<Long>("Color")
private val GradientColorsKey = SemanticsPropertyKey<List<Long>>("GradientColors")
private val ImageUrlKey = SemanticsPropertyKey<String>("imageURL")

var SemanticsPropertyReceiver.drawableResId: Int by DrawableResIdKey
var SemanticsPropertyReceiver.colorResId: Long by ColorKey
var SemanticsPropertyReceiver.gradientColors: List<Long> by GradientColorsKey
var SemanticsPropertyReceiver.imageURL: String by ImageUrlKey
