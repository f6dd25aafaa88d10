package app.registration

import com.velrerel.talabatbase.domain.repositories.UserRepository

class RegisterGuideSkipReader(private val userRepository: UserRepository) {
    /**
     * Tells whether the register guide has been skipped.
     *
     * @return true if the register guide was skipped
     */
    fun isRegisterGuideSkipped() = userRepository.isRegisterGuideSkipped()
}
