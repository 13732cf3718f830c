// Stand-in for Sentry's SentryLevel (io.sentry): the levels the app logs at.
package io.sentry

enum class SentryLevel {
    DEBUG,
    WARNING
}
