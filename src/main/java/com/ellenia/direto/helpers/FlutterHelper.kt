/*
 * Sends a route and app settings to a Flutter engine owned by each FlutterHelper. Each send builds
 * a SettingsChannelSender from the device id, the app's version name, its debuggable flag and the
 * extras. A lazily created shared instance is kept in the companion.
 */
package com.ellenia.direto.helpers

import android.content.Context
import android.content.pm.ApplicationInfo
import app.callbacks2.SettingsChannelSender
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.utils.AppSettings
import com.google.android.gms.tasks.Tasks
import io.flutter.embedding.engine.FlutterEngine

class FlutterHelper {

    private val engine = FlutterEngine()

    fun openRoute(context: Context, route: String) = send(context, mapOf("route" to route))

    fun openOrder(context: Context, orderId: Long, extra: Map<String, String>?) =
        send(context, mapOf("route" to "order", "order_id" to orderId.toString()) + extra.orEmpty())

    /**
     * Tasks.forResult gives an already completed task, so the listener runs with the device id, or
     * an empty string when it is null.
     */
    private fun send(context: Context, extras: Map<String, String>) = Tasks.forResult(AppSettings.deviceId.orEmpty())
        .addOnCompleteListener(SettingsChannelSender(context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0, extras, engine))

    companion object {
        private val helper by lazy { FlutterHelper() }

        val orderType get() = AppPreferences.getInstance().getString("address_type", null)

        fun getInstance() = helper

        // Sends no extras, so no route is included.
        fun refreshUser(helper: FlutterHelper) = helper.send(DeliveryApplication.appContext, emptyMap())
    }
}
