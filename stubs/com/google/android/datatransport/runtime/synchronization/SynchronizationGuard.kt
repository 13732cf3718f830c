// Stand-in for Google datatransport's SynchronizationGuard: runs critical sections one at a time.
package com.google.android.datatransport.runtime.synchronization

class SynchronizationGuard {
    fun interface CriticalSection<T> {
        fun execute(): T?
    }
}
