// Stand-in for Google datatransport's WorkScheduler: schedules the upload of a transport context's events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

fun interface WorkScheduler {
    // schedule
    fun a(transportContext: Any, attemptNumber: Int)
}
