package com.ellenia.direto.utils

import app.dialog.AnalyticsTaskListener
import com.ellenia.direto.base.TrackServices
import com.ellenia.direto.repositories.getRetrofit
import com.google.android.gms.tasks.Tasks

class Analytics private constructor() {

    var isSending = false
    val pendingEvents = mutableListOf<Map<String, Any?>>()
    val sendingEvents = mutableListOf<Map<String, Any?>>()
    val trackServices = lazy { getRetrofit().create(TrackServices::class.java) }

    fun logEvent(category: String, action: String?, params: Map<String, Any?>) {
        // Queued with the time of logging, not the time of sending.
        pendingEvents.add(mapOf("category" to category, "action" to action, "params" to params,
            "timestamp" to System.currentTimeMillis()))
        // forResult is already complete, so the listener runs right away to handle sending.
        Tasks.forResult<Any?>(AppSettings.deviceId).addOnCompleteListener(AnalyticsTaskListener(this, 0))
    }

    fun trackEvent(category: String, action: String, params: Map<String, Any?>) = logEvent(category, action, params)

    companion object {
        // Created on first use and shared afterwards.
        private val analytics by lazy { Analytics() }

        @JvmStatic
        fun getInstance() = analytics
    }
}
