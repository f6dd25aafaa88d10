/*
 * Implements the skip-more-nav-bar-guide use case by passing the skip flag straight to the user
 * repository.
 */
package navguide

import com.velrerel.talabatbase.domain.repositories.UserRepository
import moreguide.SkipMoreNavBarGuideUseCase

class NavGuideController(
    private val userRepository: UserRepository
) : SkipMoreNavBarGuideUseCase {

    override fun setSkipMoreNavBarGuide(skip: Boolean) {
        userRepository.skipMoreNavBarGuide(skip)
    }

}
