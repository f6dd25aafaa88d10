/*
 * Renders a single Text from a formatted string resource and keeps no state; the shown text
 * depends only on totalPoint and the current resources.
 */
package com.velrerel.cartandcheckout.platform.view.cart.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrerel.cartandcheckout.R

/** The loyalty points the cart's order earns, under the cart. */
@Composable
fun CartPointsView(totalPoint: Int) {
    // totalPoint fills the format argument of cart_points_earned; the text spans the full width
    // with 16 dp on every side, and the test tag lets UI tests find this node.
    Text(
        text = stringResource(R.string.cart_points_earned, totalPoint),
        modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("cart_points_text")
    )
}
