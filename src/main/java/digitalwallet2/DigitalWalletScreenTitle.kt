/*
 * Pairs a title's normal-weight part with its bold part.
 */
package digitalwallet2

data class DigitalWalletScreenTitle(
    val normalText: String,
    val boldText: String
)
