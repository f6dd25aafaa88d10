package app.registration

import com.velrerel.talabatbase.domain.repositories.UserRepository

class RegisterGuideSkipWriter(private val userRepository: UserRepository) {
    /**
     * Stores whether the register guide has been skipped.
     *
     * @param isSkipped a boolean to indicate if the register guide is skipped
     */
    fun setRegisterGuideSkipped(isSkipped: Boolean) {
        userRepository.skipRegisterGuide(isSkipped)
    }
}
