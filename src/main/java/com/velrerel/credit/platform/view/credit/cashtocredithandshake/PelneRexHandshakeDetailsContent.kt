package com.velrerel.credit.platform.view.credit.cashtocredithandshake

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.res.R
import app.ui.buttons.filledTextButtonContent
import app.ui.buttons.outlinedTextButtonContent
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails

/**
 * The handshake details screen's content (written for PelneRexHandshakeDetailsFragment): what is
 * paid on delivery, what the credit line pays, its tenures to pick one from, confirming the picked
 * tenure or going on with cash.
 */
@Composable
fun PelneRexHandshakeDetailsContent(
    onConfirmClicked: (Tenure) -> Unit,
    onPayCashClicked: () -> Unit,
    details: PelneRexHandshakeDetails?
) {
    val tenures = details?.payLater?.tenures.orEmpty()
    var selected by remember(tenures) { mutableStateOf(tenures.firstOrNull { it.isDefaultSelected == true }) }
    val spacing = dimensionResource(R.dimen.content_spacing)
    Column(modifier = Modifier.fillMaxWidth().padding(spacing)) {
        Text(text = stringResource(R.string.change_to_credit_title))
        details?.payOnDelivery?.let { Text(text = "${it.cashTitle.orEmpty()} ${it.amount.orEmpty()} ${it.currency.orEmpty()}") }
        details?.payLater?.let { Text(text = "${it.creditTitle.orEmpty()} ${it.amount.orEmpty()} ${it.currency.orEmpty()}") }
        tenures.forEach { tenure ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { selected = tenure },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = tenure == selected, onClick = { selected = tenure })
                Text(text = "${tenure.tenureTitle.orEmpty()} ${tenure.tenureAmount ?: ""} ${tenure.tenureCurrency.orEmpty()}")
            }
        }
        // Confirming needs a picked tenure, as the request carries its value and interest.
        filledTextButtonContent(
            modifier = Modifier.padding(top = spacing),
            text = stringResource(R.string.confirm_credit_payment),
            onClick = { selected?.let(onConfirmClicked) },
            enabled = selected != null
        )
        outlinedTextButtonContent(
            text = stringResource(R.string.continue_with_cash),
            onClick = onPayCashClicked,
            modifier = Modifier.padding(top = spacing)
        )
    }
}
