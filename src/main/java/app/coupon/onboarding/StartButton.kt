/*
 * Passes the modifier and text to filledTextButton and calls onStartNowClicked through a lambda
 * wrapper.
 */
package app.coupon.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.buttons.filledTextButton

@Composable
fun StartButton(modifier: Modifier,btnText: String,onStartNowClicked:() -> Unit){
        filledTextButton(modifier, btnText, { onStartNowClicked() })
}
