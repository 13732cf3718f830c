// Stand-in for Google datatransport's PersistedEvent: an event kept in the EventStore for its transport context.
package com.google.android.datatransport.runtime.scheduling.persistence

class PersistedEvent(
    val transportContext: Any,
    val timestampMillis: Long = System.currentTimeMillis(),
)
