/*
 * Answers the help module's tutorial request by passing the stored user type straight to the
 * remote tutorial source.
 */
package repository

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem
import com.velrerel.helpmodule.core.data.remote.tutorial.TutorialRemoteDataSource
import com.velrerel.helpmodule.core.data.repo.tutorial.TutorialRepository

/** The tutorials for the user type stored at sign-in (read on each call). */
class TutorialRepositoryImpl(
    private val remoteDataSource: TutorialRemoteDataSource,
    private val localDataSource: LocalDataSource
) : TutorialRepository {

    /**
     * Nothing is cached: every call reaches the remote source, and any failure there reaches the
     * caller, because this method catches nothing.
     */
    override suspend fun getTutorials(): ApiResponse<List<TutorialItem>> =
        remoteDataSource.getTutorials(localDataSource.getUserType())
}
