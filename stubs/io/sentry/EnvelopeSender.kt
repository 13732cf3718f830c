// Stand-in for Sentry's EnvelopeSender (io.sentry): only its logger is read.
package io.sentry

class EnvelopeSender(val logger: ILogger)
