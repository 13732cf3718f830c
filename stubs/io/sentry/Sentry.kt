// Stand-in for Sentry's Sentry (io.sentry): only its OptionsConfiguration callback is used.
package io.sentry

object Sentry {
    interface OptionsConfiguration<T : SentryOptions> {
        fun configure(options: T)
    }
}
