// Stand-in for Google datatransport's TransportScheduleCallback: told how scheduling an event went (null: it went well).
package com.google.android.datatransport

fun interface TransportScheduleCallback {
    fun onSchedule(e: Exception?)
}
