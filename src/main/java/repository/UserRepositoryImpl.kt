/*
 * Exposes the onboarding-guide flags and the section-design flag of UserLocalDataSource through
 * the UserRepository interface, forwarding every read and write without change or caching.
 */
package repository

import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.talabatbase.domain.repositories.UserRepository

class UserRepositoryImpl(
    private val localeDataSource: UserLocalDataSource
): UserRepository{
    override fun isHomeSectionsNavBarGuideSkipped(): Boolean {
        return localeDataSource.isHomeSectionsNavBarGuideSkipped
    }

    override fun isMoreNavBarGuideSkipped(): Boolean {
        return localeDataSource.isMoreNavBarGuideSkipped
    }

    override fun isOldSectionDesign(): Boolean {
        return localeDataSource.getUseOldSectionDesign()
    }

    override fun isRegisterGuideSkipped(): Boolean {
        return localeDataSource.isRegisterGuideSkipped
    }

    /**
     * Each skip method forwards to the data-source call whose name matches one of the getters
     * above; the old section design flag is read-only through this class.
     */
    override fun skipHomeSectionsNavBarGuide(skip: Boolean) {
        localeDataSource.skipHomeSectionsNavBarGuide(skip)
    }

    override fun skipMoreNavBarGuide(skip: Boolean) {
        localeDataSource.skipMoreNavBarGuide(skip)
    }

    override fun skipRegisterGuide(skip: Boolean) {
        localeDataSource.skipRegisterGuide(skip)
    }
}
