package app.ui.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.model.StepsChartWithTitleValue

/**
 * The instalments of a tenure side by side: each one's step of the chart, its date and its amount
 * with the currency.
 */
@Composable
fun ItemList(modifier: Modifier, items: List<StepsChartWithTitleValue>) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        items.forEach { item ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = "${item.indicatorIndex}/${item.totalChartSteps}")
                Text(text = item.title)
                Text(text = listOfNotNull(item.value, item.currency?.takeIf { it.isNotBlank() }).joinToString(" "))
            }
        }
    }
}
