/*
 * Checks whether the device runs API level 23 (M) or later.
 */
package com.ellenia.direto.helpers

import android.os.Build

object VersionHelper {
    fun supportsForeground() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
