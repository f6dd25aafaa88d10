package chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.model.StepsChartWithTitleValue

/**
 * The instalments' chart (InstalmentsComposables): one line per instalment mapped by
 * InstalmentMapper, its step of all steps, its date, and its amount with the currency.
 */
@Composable
fun InstalmentsChart(modifier: Modifier = Modifier, instalments: List<Any>, lineStyle: TextStyle) {
    Column(modifier = modifier.fillMaxWidth()) {
        instalments.filterIsInstance<StepsChartWithTitleValue>().forEach { item ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = "${item.indicatorIndex}/${item.totalChartSteps}  ${item.title}", style = lineStyle)
                Text(text = "${item.value} ${item.currency.orEmpty()}", style = lineStyle)
            }
        }
    }
}
