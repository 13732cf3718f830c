// Stand-in for Firebase Crashlytics' Logger (com.google.firebase.crashlytics.internal): writes to the Android log.
package com.google.firebase.crashlytics.internal

import android.util.Log

class Logger(private val tag: String) {
    // debug
    fun b(msg: String) {
        // This always logs, but the real Logger checks Log.isLoggable first.
        Log.d(tag, msg)
    }

    fun e(msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }

    companion object {
        @JvmField
        val a = Logger("FirebaseCrashlytics")
    }
}
