// Stand-in for Sentry's Flushable hint (io.sentry.hints): waits until its envelope is flushed.
package io.sentry.hints

interface Flushable {
    fun waitFlush(): Boolean
}
