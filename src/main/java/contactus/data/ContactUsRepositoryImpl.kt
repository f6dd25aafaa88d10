/*
 * Fetches contact-us info for a subject from the remote source, passing the user type kept in
 * local storage.
 */
package contactus.data

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.base.core.data.remote.contactus.ContactUsRemoteDataSource
import com.velrerel.basemodule.base.core.data.repo.contactus.ContactUsRepository

/**
 * This class provides with contact us info;
 */

class ContactUsRepositoryImpl(private val remoteDataSource: ContactUsRemoteDataSource,
                              private val localDataSource: LocalDataSource) : ContactUsRepository
{
    // The user type is read anew on each call.
    override suspend fun getContactUsInfo(subject: String) =
        remoteDataSource.getContactUsInfo(localDataSource.getUserType(), subject)
}
