// Stand-in for Sentry's Scope (io.sentry): holds the bound transaction (b, guarded by the lock n) and the
// scope's user (d).
package io.sentry

class Scope {
    var b: ITransaction? = null
        private set
    var d: Any? = null
    val n = Any()

    fun setTransaction(transaction: ITransaction?) {
        synchronized(n) {
            b = transaction
        }
    }

    fun a() {
        synchronized(n) {
            b = null
        }
    }
}
