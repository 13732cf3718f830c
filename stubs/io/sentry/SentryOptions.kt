// Stand-in for Sentry's SentryOptions (io.sentry): its logger writes to the Android log under the tag "Sentry".
package io.sentry

import android.util.Log

open class SentryOptions {

    /**
     * Always logs here; Sentry logs only with debug on.
     */
    fun getLogger(): ILogger = AndroidLogger

    interface BeforeSendCallback
}

private object AndroidLogger : ILogger {
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        Log.println(if (level == SentryLevel.WARNING) Log.WARN else Log.DEBUG, "Sentry", text)
    }
}
