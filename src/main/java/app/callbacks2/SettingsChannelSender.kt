/*
 * When a String task completes, whether or not it succeeded, gathers app, store and session
 * settings into an insertion-ordered map. It then sends that map as JSON to the Dart side over a
 * method channel. The task's result becomes android_id, or an empty string when the task failed or
 * returned null.
 */
package app.callbacks2

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.helpers.FlutterHelper
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class SettingsChannelSender (val appVersion: String?, val appDebug: Boolean, val extraValues: Map<String, String>, val flutterEngine: FlutterEngine) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        val flutterSettings = LinkedHashMap<String, Any?>().apply {
            // Masks off the alpha byte and prints six hex digits, so 0xFF112233 becomes "#112233".
            put("color", String.format("#%06X", AppSettings.primaryColor and 0xFFFFFF))
            put("brand", "${AppSettings.brandId}")
            put("store", "${AppSettings.storeId}")
            put("brand_encoded_name", AppSettings.brandEncodedName)
            put("store_encoded_name", AppSettings.storeEncodedName ?: "")
            put("user", AppPreferences.getInstance().getString("token", ""))
            // Keeps the endpoint text before the first "/ws"; without "/ws" the whole endpoint is
            // used.
            put("base_url", DeliveryApplication.getInstance().apiEndpoint.split("/ws").first())
            put("android_id", (if (task.isSuccessful) task.result else null) ?: "")
            put("app_version", appVersion)
            put("order_type", FlutterHelper.orderType)
            put("flutter_env", if (appDebug) "debug" else "production")
            put("delivery_direto_client_id", DeliveryApplication.getInstance().getString(R.string.api_client_id))
            put("delivery_direto_id", AppSettings.deliveryDiretoId)
            put("access_token", AppPreferences.getInstance().getString("access_token", ""))
        }.apply {
            // Added last, so an extra value replaces any built-in key with the same name.
            putAll(extraValues)
        }

        val settingsChannel = MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "br.com.deliverydireto.mobile/data")
        settingsChannel.invokeMethod("SettingsChannel.setSettings", Gson().toJson(flutterSettings))

    }
}
