package em

/** The size and margins of the cards in a linear easy-access row. */
data class EasyAccessProps(val height: Int, val endMargin: Int, val bottomMargin: Int)
