package sectionsguide

/** Saves whether the Sections nav-bar guide is skipped. */
interface SkipSectionsNavBarGuideUseCase {
    fun setSkipSectionsNavBarGuide(skip: Boolean)
}
