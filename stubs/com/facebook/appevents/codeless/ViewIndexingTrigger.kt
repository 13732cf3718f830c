// Stand-in for the Facebook SDK's ViewIndexingTrigger (com.facebook.appevents.codeless): its shake listener.
package com.facebook.appevents.codeless

class ViewIndexingTrigger {
    interface OnShakeListener {
        fun onShake()
    }
}
