/*
 * Captures the full generic product-list type so Gson can deserialize into it despite type
 * erasure.
 */
package com.velrerel.velrerel.platform.view.main

import com.google.gson.reflect.TypeToken
import com.velrerel.talabatbase.core.models.NotificationActionProduct
import java.util.ArrayList

class ProductListTypeToken internal constructor() : TypeToken<ArrayList<NotificationActionProduct?>?>()
