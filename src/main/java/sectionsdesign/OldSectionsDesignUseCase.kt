package sectionsdesign

import com.velrerel.basemodule.data.local.user.UserLocalDataSource

/** Whether the home page lays its sections out in the old (vertical) design, as the settings saved it. */
class OldSectionsDesignUseCase(private val userLocalDataSource: UserLocalDataSource) {
    fun isEnabled(): Boolean = userLocalDataSource.getUseOldSectionDesign()
}
