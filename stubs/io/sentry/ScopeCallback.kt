// Stand-in for Sentry's ScopeCallback (io.sentry): code run against a scope.
package io.sentry

interface ScopeCallback {
    fun run(scope: Scope)
}
