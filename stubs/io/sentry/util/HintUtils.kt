// Stand-in for Sentry's HintUtils (io.sentry.util): only its SentryConsumer callback is used.
package io.sentry.util

object HintUtils {
    interface SentryConsumer<T> {
        fun accept(t: T)
    }
}
