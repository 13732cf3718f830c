// Stand-in for Google datatransport's LogEventDropped: the reasons an event can be dropped.
package com.google.android.datatransport.runtime.firebase.transport

class LogEventDropped private constructor() {
    enum class Reason {
        INVALID_PAYLOD
    }
}
