// Stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId: a crash report file and its session.
package com.google.firebase.crashlytics.internal.common

import java.io.File

class CrashlyticsReportWithSessionId(private val reportFile: File, private val sessionId: String) {
    // getReportFile
    fun c(): File = reportFile

    // getSessionId
    fun d(): String = sessionId
}
