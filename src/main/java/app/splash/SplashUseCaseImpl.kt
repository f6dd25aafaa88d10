/*
 * Serves splash-screen checks: login state comes straight from the splash repository, and the
 * force-update decision is built from fetched remote configs. On success the config model is
 * copied into a new SplashUpdateEvent whose update flag depends on the build type, and errors are
 * passed to the callback unchanged.
 */
package app.splash

import app.usecase.BaseUseCase2
import com.velrerel.velrerel.BuildConfig
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.authmodule.core.data.repo.splash.SplashRepository
import com.velrerel.authmodule.core.domain.splash.SplashUseCase
import com.velrerel.basemodule.data.repo.remoteconfigs.RemoteConfigsRepository
import com.velrerel.basemodule.models.ForceUpdateModel
import com.velrerel.basemodule.models.SplashUpdateEvent

class SplashUseCaseImpl(
    private val splashRepository: SplashRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val coroutines: CoroutinesProviderImpl
): BaseUseCase2(splashRepository,coroutines),
    SplashUseCase {

    override fun isLoggedIn(): Boolean {
        return splashRepository.isLoggedIn()
    }


    override fun shouldForceUpdate(callback: (CoroutinesHelpers) -> Unit) {
        remoteConfigsRepository.fetchRemoteConfigs {
            when (it) {
                is Success -> {
                    // A successful fetch must carry a ForceUpdateModel; any other data type makes
                    // this cast throw.
                    val model = it.data as ForceUpdateModel
                    with(SplashUpdateEvent()){
                        this.message = model.message
                        this.title = model.title
                        this.gNames = model.gNames

                        if(BuildConfig.BUILD_TYPE.contains("sage")){// sage builds compare against the sales version
                            // Both the update switch and a strictly higher remote version are
                            // needed: with update_sales 120 and version code 118 the flag is set,
                            // with 118 it is not.
                            if (model.update && model.update_sales > versionCode()){
                                this.shouldUpdate = true
                            }
                        }else if (model.update && model.force_version > versionCode()){
                            // shouldUpdate is only ever set to true here, so otherwise it keeps
                            // the event's default.
                            this.shouldUpdate = true
                        }
                        callback.invoke(
                            Success(
                                this
                            )
                        )
                    }
                }
                is ErrorResult -> {
                    callback.invoke(it)
                }
            }
        }
    }

    /** The installed build's version code, which the remote force version is compared with. */
    private fun versionCode(): Long = BuildConfig.VERSION_CODE.toLong()
}
