package com.ellenia.direto.utils

import android.app.Activity
import android.view.View
import androidx.core.graphics.ColorUtils

object StatusBarColor {
    fun setColor(activity: Activity?, color: Int, darkIconsOnLight: Boolean) {
        val window = activity?.window ?: return
        window.statusBarColor = color
        window.decorView.systemUiVisibility =
            if (darkIconsOnLight && ColorUtils.calculateLuminance(color) > 0.5) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }
}
