package moreguide

/** Saves whether the More nav-bar guide is skipped. */
interface SkipMoreNavBarGuideUseCase {
    fun setSkipMoreNavBarGuide(skip: Boolean)
}
