/*
 * Splash-screen remote data source that hands its SplashApiInterface to BaseRemoteDataSourceImpl
 * and declares no members of its own.
 */
package splash

import android.content.Context
import com.velrerel.authmodule.core.data.remote.splash.SplashApiInterface
import com.velrerel.authmodule.core.data.remote.splash.SplashRemoteDataSource
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl

class SplashRemoteDataSourceImpl(
    private val context: Context,
    private val splashApiInterface: SplashApiInterface
) : BaseRemoteDataSourceImpl(splashApiInterface), SplashRemoteDataSource {

}
