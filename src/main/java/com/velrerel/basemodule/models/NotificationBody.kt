/*
 * Holds a notification's optional extras payload; open so subclasses can extend it.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep

@Keep
open class NotificationBody(val extra: NotificationExtrasBody?)
