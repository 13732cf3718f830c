// Stand-in for Sentry Android's SentryGestureListener (io.sentry.android.core.internal.gestures): its options (c_2)
// and the transaction its gesture started (f).
package io.sentry.android.core.internal.gestures

import io.sentry.ITransaction
import io.sentry.android.core.SentryAndroidOptions

class SentryGestureListener(val c_2: SentryAndroidOptions) {
    var f: ITransaction? = null
}
