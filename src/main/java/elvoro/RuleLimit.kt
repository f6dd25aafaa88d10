package elvoro

// limit value of an offer rule
sealed class RuleLimit(val value: Int) {
    /**
     * Each subclass only tags which kind of limit the value holds.
     */
    class OrderCountLimit(value: Int) : RuleLimit(value)
    class TicketSizeLimit(value: Int) : RuleLimit(value)
    class SkuCountLimit(value: Int) : RuleLimit(value)
}
