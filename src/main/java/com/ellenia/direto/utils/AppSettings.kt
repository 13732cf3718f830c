package com.ellenia.direto.utils

import androidx.core.content.ContextCompat
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.obaObaPizzas.R
import java.util.UUID

object AppSettings {

    private val preferences get() = AppPreferences.getInstance()
    private val context get() = DeliveryApplication.appContext

    val apiKey: String get() = context.getString(R.string.api_key)
    val appId: String get() = context.getString(R.string.app_id)
    val deliveryDiretoId: String get() = context.getString(R.string.delivery_direto_id)

    /**
     * Generated once and persisted, so later reads return the same id.
     */
    val deviceId: String?
        get() = preferences.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { preferences.putString("device_id", it) }

    /**
     * A stored value wins over the resource default.
     */
    val brand: String get() = preferences.getString("brand_encoded", context.getString(R.string.brand_encoded))!!

    fun setBrand(value: String) = preferences.putString("brand_encoded", value)

    var brandEncodedName: String?
        get() = brand
        set(value) = setBrand(value ?: brand)

    var brandId: Long
        get() = preferences.getLong("brand_id", 0L)
        set(value) = preferences.putLong("brand_id", value)

    val store: String? get() = preferences.getString("store_encoded", null)

    fun setStore(value: String?) = preferences.putString("store_encoded", value)

    var storeEncodedName: String?
        get() = store
        set(value) = setStore(value)

    /**
     * 0 when no store has been chosen.
     */
    var storeId: Long
        get() = preferences.getLong("store_id", 0L)
        set(value) = preferences.putLong("store_id", value)

    /**
     * 0 when signed out.
     */
    val userId: Long get() = preferences.getLong("user_id", 0L)
    val userToken: String? get() = preferences.getString("token", null)

    var color: Int
        get() = preferences.getLong("color", ContextCompat.getColor(context, R.color.primary).toLong()).toInt()
        set(value) = preferences.putLong("color", value.toLong())

    val primary: Int get() = color
    val primaryColor: Int get() = color
    val themeColor: Int get() = color
    val accentColor: Int get() = ContextCompat.getColor(context, R.color.accent)

    /**
     * Memory only, so it resets when the process restarts.
     */
    var ageWarningDismissed = false
    var pixUrl: String? = null
}
