package app.callbacks2

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.helpers.FlutterHelper
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class SettingsChannelSender (val appVersion: String?, val appDebug: Boolean, val extraValues: Map<String, String>, val flutterEngine: FlutterEngine) : OnCompleteListener<String> {
    override fun onComplete(token: Task<String>) {

        val appVersion = appVersion
        val appDebug = appDebug
        val extraValues = extraValues
        val flutterEngine = flutterEngine
        val flutterSettings = LinkedHashMap<String, Any?>().apply {
            put("color", String.format("#%06X", AppSettings.primaryColor and 0xFFFFFF))
            put("brand", "${AppSettings.brandId}")
            put("store", "${AppSettings.storeId}")
            put("brand_encoded_name", AppSettings.brandEncodedName)
            put("store_encoded_name", AppSettings.storeEncodedName ?: "")
            UserRepository()
            put("user", AppPreferences.getInstance().getString("token", ""))
            put("base_url", DeliveryApplication.getInstance().apiEndpoint.split("/ws").first())
            put("android_id", (if (token.isSuccessful) token.result else null) ?: "")
            put("app_version", appVersion)
            put("order_type", FlutterHelper.orderType)
            put("flutter_env", if (appDebug) "debug" else "production")
            put("delivery_direto_client_id", DeliveryApplication.getInstance().getString(R.string.api_client_id))
            put("delivery_direto_id", AppSettings.deliveryDiretoId)
            UserRepository()
            put("access_token", AppPreferences.getInstance().getString("access_token", ""))
        }.apply {
            val extras: Map<String, String> = extraValues
            putAll(extras)
        }

        val settingsChannel = MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "br.com.deliverydireto.mobile/data")
        val jsonObject: String = Gson().toJson(flutterSettings)
        settingsChannel.invokeMethod("SettingsChannel.setSettings", jsonObject)

    }
}
