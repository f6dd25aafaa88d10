package digitalwallet2

// Splits a title at its first space: the first word is normal text, the rest is bold.
fun splitTitle(title: String): DigitalWalletScreenTitle {
    val trimmed = title.trim()
    val firstSpaceIndex = trimmed.indexOf(" ")
    // With no space the whole trimmed title goes to bold, e.g. "Wallet" gives ("", "Wallet").
    if (firstSpaceIndex == -1) {
        return DigitalWalletScreenTitle("", trimmed)
    }
    // "My digital wallet" gives ("My", "digital wallet").
    return DigitalWalletScreenTitle(
        trimmed.substring(0, firstSpaceIndex),
        trimmed.substring(firstSpaceIndex+1)
    )
}
