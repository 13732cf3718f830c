// Stand-in for the Facebook SDK's CrashShieldHandler (com.facebook.internal.instrument.crashshield): remembers
// the objects that crashed so they are skipped afterwards.
package com.facebook.internal.instrument.crashshield

import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun handleThrowable(e: Throwable, o: Any) {
        crashing.add(o)
    }

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = crashing.contains(o)
}
