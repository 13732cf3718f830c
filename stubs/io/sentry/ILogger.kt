// Stand-in for Sentry's ILogger (io.sentry): the SDK's own diagnostic log.
package io.sentry

interface ILogger {
    fun log(level: SentryLevel, message: String, vararg args: Any?)
}
