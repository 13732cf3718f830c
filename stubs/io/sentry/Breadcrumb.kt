// Stand-in for Sentry's Breadcrumb (io.sentry): a trail entry handed to the hub.
package io.sentry

class Breadcrumb
