/*
 * API type for the splash step; it declares nothing beyond BaseApiInterface.
 */
package com.velrerel.authmodule.core.data.remote.splash

import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface

interface SplashApiInterface : BaseApiInterface
