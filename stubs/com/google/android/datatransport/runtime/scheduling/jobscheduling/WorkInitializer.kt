// Stand-in for Google datatransport's WorkInitializer: holds the event store and the scheduler of its uploads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class WorkInitializer(val b: EventStore, val c: WorkScheduler)
