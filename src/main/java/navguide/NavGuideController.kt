package navguide

import com.velrerel.talabatbase.domain.repositories.UserRepository

class NavGuideController(
    private val userRepository: UserRepository
) {

    /**
     * Persists the choice through the user repository.
     */
    fun setSkipMoreNavBarGuide(skip: Boolean) {
        userRepository.skipMoreNavBarGuide(skip)
    }

}
