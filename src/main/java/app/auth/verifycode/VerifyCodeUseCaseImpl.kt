/*
 * Runs the code check through the coroutine provider, stores the returned user locally in one
 * case, then passes the result to the caller's callback. The save runs before the callback, so the
 * callback can already read the stored details.
 */
package app.auth.verifycode

import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.core.data.repo.verifycode.VerifyCodeRepository
import com.velrerel.authmodule.core.domain.verifycode.VerifyCodeUseCase
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.Success
import app.usecase.BaseUseCase2

class VerifyCodeUseCaseImpl(
  private val verifyCodeRepository: VerifyCodeRepository,
  private val coroutines: CoroutinesProviderImpl
) : BaseUseCase2(verifyCodeRepository, coroutines), VerifyCodeUseCase {
  override fun verifyCode(
    isExistingUser: Boolean,
    verifyCode: VerifyCode,
    deviceId: String,
    callback: (CoroutinesHelpers) -> Unit
  ) {
    coroutines.request({
      verifyCodeRepository.verifyCode(verifyCode, deviceId)
    }) callback@ {
      when (it) {
        is Success -> {
          val apiResponse = it.data as ApiResponse<User>
          // Saving needs all three: a success flag, a user marked as existing, and isExistingUser
          // false. Every other result skips the save but still reaches the callback.
          if (apiResponse.success && apiResponse.data.isExist) {
            if (!isExistingUser) {
              verifyCodeRepository.saveUserDetails(apiResponse.data)
            }
          }
        }
        else -> {}
      }
      callback(it)
    }
  }
}
