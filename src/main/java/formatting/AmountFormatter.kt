package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Whole amounts as the amount inputs show them: thousands grouped with commas (1,234,567). */
fun amountFormatter(): DecimalFormat = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
