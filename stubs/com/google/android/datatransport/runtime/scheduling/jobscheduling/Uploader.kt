// Stand-in for Google datatransport's Uploader: holds the event store and the health metrics (it uploads nothing).
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class Uploader(val c: EventStore, val i: ClientHealthMetricsStore)
