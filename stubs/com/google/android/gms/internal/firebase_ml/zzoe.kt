// Stand-in for ML Kit's usage event types (firebase-ml internals): the cloud text detection kinds.
package com.google.android.gms.internal.firebase_ml

enum class zzoe {
    CLOUD_TEXT_DETECT,
    CLOUD_DOCUMENT_TEXT_DETECT
}
