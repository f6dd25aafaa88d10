/*
 * Repository contract that suspends until the list of remote configuration responses is returned.
 */
package com.velrerel.basemodule.base.core.data.repo.config

import com.velrerel.basemodule.models.ConfigrationResponse
import java.util.ArrayList

interface ConfigRepository {
    suspend fun remoteConfigs(): ArrayList<ConfigrationResponse>
}
