/*
 * Remote data source for the splash step; it only inherits BaseRemoteDataSource.
 */
package com.velrerel.authmodule.core.data.remote.splash

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource

interface SplashRemoteDataSource : BaseRemoteDataSource
