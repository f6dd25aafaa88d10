/*
 * Holds a titled value with currency and chart step indicator.
 */
package app.ui.model

data class StepsChartWithTitleValue (val title: String , val value : String, val currency: String? , val totalChartSteps : Int, val indicatorIndex : Int)
