/*
 * Chains a GreyScaleModifier built from saturation and alpha onto this modifier.
 */
package ui.modifiers

import androidx.compose.ui.Modifier
import com.velrerel.basemodule.composeui.modifiers.GreyScaleModifier

fun Modifier.greyScale(
    saturation: Float = 0f,
    alpha: Float = 1f
) = then(GreyScaleModifier(saturation, alpha))
