package userskip

import com.velrerel.talabatbase.domain.repositories.UserRepository
import sectionsguide.SkipSectionsNavBarGuideUseCase

/** Persists the Sections nav-bar guide choice through the user repository. */
class UserSkipRepositoryImpl(
    private val userRepository: UserRepository
) : SkipSectionsNavBarGuideUseCase {

    override fun setSkipSectionsNavBarGuide(skip: Boolean) {
        userRepository.skipHomeSectionsNavBarGuide(skip)
    }
}
