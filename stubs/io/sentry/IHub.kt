// Stand-in for Sentry's IHub (io.sentry): the entry point events and breadcrumbs are handed to.
package io.sentry

import io.sentry.protocol.SentryId

interface IHub {
    fun captureException(throwable: Throwable, hint: Hint): SentryId
    fun addBreadcrumb(breadcrumb: Breadcrumb, hint: Hint)
}
