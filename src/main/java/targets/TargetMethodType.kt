package targets

/** How a target's reward is paid, as the server writes it in a target's method type. */
enum class TargetMethodType(val value: Int) {
    WALLET(1),
    COUPON(2)
}
