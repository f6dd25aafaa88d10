/*
 * Builds a Compose payment screen where the user picks a credit tenure or chooses to pay cash. The
 * top-level composable owns the selected tenure as remembered state. It passes that tenure down to
 * the tenure section, which uses it for the card and the instalment list. The selector writes
 * changes back through a callback. Null details are passed on to the children as null or empty
 * values, so the screen still composes before details exist.
 */
package app.payment.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.FontRes
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent
import app.ui.buttons.outlinedTextButtonContent
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails

/**
 * Confirm does nothing while no tenure is selected, because selectedTenure?.let skips the caller's
 * callback when the value is null.
 */
@Composable
fun showCreditHandshake(
    details: PelneRexHandshakeDetails?,
    onConfirmClicked: (Tenure) -> Unit,
    onPayCashClicked: () -> Unit
) {
    // Held with remember, so the choice survives recomposition but resets to null once this
    // composable leaves composition.
    var selectedTenure by remember { mutableStateOf<Tenure?>(null) }
    // The buttons sit in bottomBar so they stay fixed outside the scrolling content, and
    // innerPadding is applied to the content so it is not drawn under the bars.
    Scaffold(
        topBar = { CreditHandshakeTopBar() },
        bottomBar = {
            showPaymentButtons(
                onConfirmClicked = {
                    selectedTenure?.let(onConfirmClicked)
                },
                onPayCashClicked
            )
        }
    ) { innerPadding ->
        showTenureSection(
            modifier = Modifier.padding(innerPadding),
            details = details,
            selectedTenure = selectedTenure,
            onTenureSelected = {
                selectedTenure = it
            })
    }
}

/**
 * Stateless: it only shows the selection it receives and reports changes through onTenureSelected,
 * so the caller must store the value for it to stick.
 */
@Composable
fun showTenureSection(
    modifier: Modifier,
    details: PelneRexHandshakeDetails?,
    selectedTenure: Tenure?,
    onTenureSelected: (Tenure?) -> Unit
) {
    // Padding is applied before fillMaxSize and verticalScroll, so the inset stays around the
    // scroll area and content taller than the screen scrolls.
    Column(
        modifier = modifier
            .padding(all = dimensionResource(DimenRes.screenPadding))
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tenure Title
        Text(
            text = stringResource(ResourceIdTable.TenureTitle),
            color = colorResource(ColorRes.TitleColor),
            fontFamily = FontFamily(Font(FontRes.bold_font)),
            fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // Payment Tenure Card
        PaymentTenureCard(
            payment = details?.payOnDelivery,
            tenure = selectedTenure,
            creditTitle = details?.payLater?.creditTitle.orEmpty(),
            modifier = Modifier.padding(top = dimensionResource(DimenRes.smallSpacing))
        )

        // Tenure badges
        TenureSelector(
            tenures = details?.payLater?.tenures,
            onTenureSelected = onTenureSelected,
            modifier = Modifier.padding(top = dimensionResource(DimenRes.sectionSpacing))
        )

        // Instalments List
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.smallSpacing)))

        // A null tenure or null list counts as 0, so the list appears only for multi-payment
        // tenures: one instalment keeps it hidden, three shows it.
        AnimatedVisibility(visible = (selectedTenure?.installments?.size ?: 0) > 1) {
            // The empty-list fallback keeps the argument non-null if the selection becomes null
            // while the exit animation still composes this content.
            InstalmentsList(
                modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.smallSpacing)),
                instalments = selectedTenure?.installments ?: emptyList()
            )
        }
    }
}

/**
 * Both callbacks are passed straight to the buttons with no checks here.
 */
@Composable
fun showPaymentButtons(
    onConfirmClicked: () -> Unit,
    onPayCashClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One modifier is shared so both buttons get the same inset; vertical padding on each
        // makes the gap between them twice buttonSpacing.
        val modifier = Modifier
            .padding(horizontal = dimensionResource(DimenRes.screenPadding))
            .padding(vertical = dimensionResource(DimenRes.buttonSpacing))
        // Filled style marks confirm as the primary action.
        filledTextButtonContent(
            modifier = modifier,
            text = stringResource(ResourceIdTable.ConfirmButtonText),
            onClick = onConfirmClicked
        )
        // The outlined style gives pay-cash the secondary look.
        outlinedTextButtonContent(
            modifier = modifier,
            text = stringResource(ResourceIdTable.PayCashButtonText),
            onClick = onPayCashClicked
        )
    }
}
