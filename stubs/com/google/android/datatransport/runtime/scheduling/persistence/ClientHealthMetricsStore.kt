// Stand-in for Google datatransport's ClientHealthMetricsStore: counts the dropped events by log source and reason.
package com.google.android.datatransport.runtime.scheduling.persistence

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import java.util.EnumMap

class ClientHealthMetricsStore {
    private val dropped = LinkedHashMap<String, EnumMap<LogEventDropped.Reason, Long>>()

    // resetClientMetrics
    fun a() {
        synchronized(dropped) { dropped.clear() }
    }

    // loadClientMetrics: log source -> reason -> events dropped
    fun c(): Map<String, Map<LogEventDropped.Reason, Long>> =
        synchronized(dropped) { dropped.mapValues { it.value.toMap() } }

    // recordLogEventDropped
    fun d(count: Int, reason: LogEventDropped.Reason, logSource: String) {
        synchronized(dropped) {
            val byReason = dropped.getOrPut(logSource) { EnumMap(LogEventDropped.Reason::class.java) }
            byReason[reason] = (byReason[reason] ?: 0L) + count
        }
    }
}
