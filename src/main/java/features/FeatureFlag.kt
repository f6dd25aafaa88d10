package features

/** Switches that testing builds turn on; all off in the shipped app. */
object FeatureFlag {
    /** The checkout testing mode: hints such as the contacts onboarding stay hidden. */
    var checkoutTestingFeatureOn: Boolean = false
}
