/*
 * Wraps the app's private "app_preferences" SharedPreferences file for reading and writing string
 * and long values; the companion gives out one shared instance.
 */
package com.ellenia.direto.base

import android.content.Context

class AppPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    /**
     * apply() changes the in-memory values at once and writes the file in the background.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = preferences.getLong(key, defValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    companion object {
        // Created on first use from the application context, so DeliveryApplication.onCreate has
        // to have run before then.
        private val preferences by lazy { AppPreferences(DeliveryApplication.appContext) }

        @JvmStatic
        fun getInstance() = preferences

        fun instance() = preferences
    }
}
