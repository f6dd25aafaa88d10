package settings

/** A wallet the retailer picks in ChooseWalletBottomSheetDialog; code() is the wallet type sent. */
enum class WalletOption(private val type: String) {
    ECOM("ECOM"),
    FINTECH("FINTECH");

    fun code(): String = type
}
