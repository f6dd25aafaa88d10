// Stand-in for androidx.core:core (Google-only AAR): ContextCompat, over the platform Context calls.
package androidx.core.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import java.util.concurrent.Executor

object ContextCompat {
    const val RECEIVER_VISIBLE_TO_INSTANT_APPS = 0x1
    const val RECEIVER_EXPORTED = 0x2
    const val RECEIVER_NOT_EXPORTED = 0x4

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = context.getColor(id)

    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList? = context.getColorStateList(id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = context.getDrawable(id)

    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    @JvmStatic
    fun getMainExecutor(context: Context): Executor = context.mainExecutor

    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: android.os.Bundle?) = context.startActivity(intent, options)

    /**
     * For both overloads the flags go unchecked here, so passing neither or both export flags does
     * not throw IllegalArgumentException as in androidx. Below API 33 the flags are dropped, so
     * RECEIVER_NOT_EXPORTED adds no package-only permission.
     */
    @JvmStatic
    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver?,
        filter: IntentFilter,
        broadcastPermission: String?,
        scheduler: android.os.Handler?,
        flags: Int,
    ): Intent? =
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, broadcastPermission, scheduler,
            flags and (RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED or RECEIVER_VISIBLE_TO_INSTANT_APPS))
        else context.registerReceiver(receiver, filter, broadcastPermission, scheduler)

    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? =
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, flags and (RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED or RECEIVER_VISIBLE_TO_INSTANT_APPS))
        else context.registerReceiver(receiver, filter)
}
