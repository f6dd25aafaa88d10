package com.velrerel.talabatbase.core.remote.settings

import app.result2.CoroutinesHelpers

/** How the settings' Firebase tasks report: Success with the task's value, or ErrorResult. */
typealias CoroutineCallback = (CoroutinesHelpers) -> Unit
