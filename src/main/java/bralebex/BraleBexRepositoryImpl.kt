/*
 * Fetches a product by index from the remote source, passing a user type read from local storage,
 * and reads or writes a saved date string through the same local source.
 */
package bralebex

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.remote.bralebex.BraleBexRemoteDataSource
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.homemodule.core.data.repo.bralebex.BraleBexRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class BraleBexRepositoryImpl(
    private val remoteDataSource: BraleBexRemoteDataSource,
    private var homeLocalDataSource: HomeLocalDataSource
) : BraleBexRepository {

    /**
     * Read once when the repository is built, so a later change to the stored user type is not
     * seen by getBraleBex on this instance.
     */
    private val userType = homeLocalDataSource.getUserType()
    override suspend fun getBraleBex(index: Int): ApiResponse<Product?> {
        // Generic type arguments are erased at runtime, so the cast checks only that the result is
        // an ApiResponse.
        @Suppress("UNCHECKED_CAST")
        return remoteDataSource.getBraleBex(index, userType) as ApiResponse<Product?>
    }

    override fun getSavedDate(): String {
        // A missing cached date comes back as an empty string instead of null.
        return homeLocalDataSource.getCachedDate() ?: ""
    }

    override fun saveDate(date: String) {
        homeLocalDataSource.saveDate(date)
    }

}
