// Stand-in for the Facebook SDK's FileDownloadTask (com.facebook.appevents.internal): its completion callback.
package com.facebook.appevents.internal

import java.io.File

class FileDownloadTask {
    interface Callback {
        fun onComplete(file: File)
    }
}
