/*
 * Returns the more-menu items by passing each invocation straight to the repository, unchanged.
 */
package profile.usecases

import com.velrerel.profile.core.data.moremenu.MoreMenuRepository
import com.velrerel.profile.core.domain.MoreItemsUseCase

class MoreItemsUseCaseImpl(
 private val repository: MoreMenuRepository
) :MoreItemsUseCase {
 override fun invoke() = repository.getMoreMenuItems()
}
