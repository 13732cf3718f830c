// Stand-in for Sentry's ITransaction (io.sentry): a performance transaction; a() is its name.
package io.sentry

interface ITransaction {
    fun a(): String
}
