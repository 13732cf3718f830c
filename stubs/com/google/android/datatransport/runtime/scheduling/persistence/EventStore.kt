// Stand-in for Google datatransport's EventStore: keeps the events waiting to be sent (nothing is sent from here).
package com.google.android.datatransport.runtime.scheduling.persistence

class EventStore(private val maxAgeMillis: Long) {
    private val events = LinkedHashSet<PersistedEvent>()

    // cleanUp: drops the events older than maxAgeMillis and returns how many went
    fun I(): Int = synchronized(events) {
        val oldest = System.currentTimeMillis() - maxAgeMillis
        val before = events.size
        events.removeAll { it.timestampMillis < oldest }
        before - events.size
    }

    // recordSuccess: the events were sent, so they are no longer kept
    fun K(events: Iterable<PersistedEvent>) {
        val sent = events.toSet()
        synchronized(this.events) { this.events.removeAll(sent) }
    }

    // loadActiveContexts: the transport contexts that have events waiting
    fun o0(): Iterable<Any> = synchronized(events) { events.map { it.transportContext }.distinct() }
}
