// Stand-in for Sentry's Hint (io.sentry): extra data passed along with an event or breadcrumb.
package io.sentry

class Hint
