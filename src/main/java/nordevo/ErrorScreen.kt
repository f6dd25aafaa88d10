/*
 * Shows a full-screen error layout. A scaffold's top bar holds a clickable close icon that calls
 * onCloseAppClicked. The body is NetworkErrorScreen, whose next action is wired to onRetryClicked,
 * so the caller decides what closing and retrying do.
 */
package nordevo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import res.CT
import res.D
import res.DR
import app.topbar.NetworkErrorScreen

@Composable
fun ErrorContent(
    onCloseAppClicked: () -> Unit,
    onRetryClicked: () -> Unit)
{
    // The error background colour goes on the scaffold's own modifier, so it covers both the top
    // bar and the body area; the close icon passes a null content description.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = CT.error_background)),
        topBar = {
            Icon(
                painter = painterResource(id = D.close_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(DR.screen_padding))
                    .clickable { onCloseAppClicked() }
            )
        }
    ) {

        // Applying the scaffold's inner padding keeps this body below the top bar; fillMaxHeight
        // stretches it only vertically and leaves its width to NetworkErrorScreen.
        NetworkErrorScreen(
            modifier = Modifier
                .padding(it)
                .fillMaxHeight(),
            onNextClicked = onRetryClicked
        )
    }
}
