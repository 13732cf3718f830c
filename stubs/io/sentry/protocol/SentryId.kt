// Stand-in for Sentry's SentryId (io.sentry.protocol): the id of a captured event.
package io.sentry.protocol

class SentryId
