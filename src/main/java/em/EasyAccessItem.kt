package em

/** One easy-access card: its title and colours, a static icon or an animation, and its action. */
data class EasyAccessItem(
    val title: String,
    val titleColorRes: Int,
    val backgroundRes: Int,
    val iconRes: Int,
    val isLottie: Boolean = false,
    val animationRes: Int = 0,
    val onClick: () -> Unit
)
