/*
 * Lets the user pick a payment tenure in Compose. TenureSelector stops on a null or empty list.
 * With one tenure it passes that tenure straight to the callback and draws nothing. With more,
 * TenurePanel draws a title, spacing and a SelectionRow built from mapped models. When a row is
 * chosen, selectTenureById turns it back into its Tenure by matching ids.
 */
package app.payment.ui

import app.mappers.TenureMapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.selector.SelectionRow
import app.ui.model.SelectableTitleValueDataModel
import com.velrerel.talabatbase.core.models.Tenure

@Composable
fun TenureSelector(
    tenures: List<Tenure>?,
    onTenureSelected: (Tenure?) -> Unit,
    modifier: Modifier = Modifier
) {
    // A null list gives null and an empty list gives true, and both differ from false, so nothing
    // is drawn and the callback is not called; past this line tenures is smart-cast to non-null.
    if (tenures?.isEmpty() != false) return

    // A single tenure is selected right away instead of showing the panel
    if (tenures.size > 1)
        TenurePanel(tenures, onTenureSelected, modifier)
    else
        onTenureSelected(tenures.first())
}

@Composable
fun TenurePanel(
    tenures: List<Tenure>,
    onTenureSelected: (Tenure?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Padding is applied on start, top and end only; the Spacer below supplies the gap
        // underneath. The font size reuses the dimension's raw number, so a dimension of 18
        // becomes 18.sp.
        Text(
            text = stringResource(id = ResourceIdTable.tenureTitle),
            modifier = Modifier.padding(
                start = dimensionResource(id = DimenRes.paddingDefault),
                top = dimensionResource(id = DimenRes.paddingDefault),
                end = dimensionResource(id = DimenRes.paddingDefault)
            ),
            style = TextStyle(
                color = colorResource(id = ColorRes2.textTitle),
                fontSize = dimensionResource(id = DimenRes.textSizeTitle).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(ItemIds.fontBold))
            )
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacerDefault)))

        // A new TenureMapper is created for each tenure on every recomposition; the id carried by
        // each row model is what selectTenureById matches back.
        SelectionRow(
            values = PaddingValues(horizontal = dimensionResource(id = DimenRes.paddingDefault)),
            items = tenures.map { TenureMapper().toModel(it) },
            onSelectedItem = { selectTenureById(onTenureSelected, tenures, it) }
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacerDefault)))

    }
}

private fun selectTenureById(
    onTenureSelected: (Tenure?) -> Unit,
    tenures: List<Tenure>,
    item: SelectableTitleValueDataModel
) {
    // Passes null when no tenure's tenureId equals the row id, which is why the callback accepts a
    // nullable Tenure; if ids repeat, the first match in list order wins.
    onTenureSelected(tenures.firstOrNull { tenure -> tenure.tenureId == item.id })
}
