package app.payment.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.R
import app.topbar.TopAppBar

/**
 * The handshake screen's top bar (showCreditHandshake): its title and no back arrow, as the screen
 * is left only by confirming credit or paying cash.
 */
@Composable
fun CreditHandshakeTopBar() = TopAppBar(title = stringResource(R.string.change_to_credit_title), showNavigation = false)
