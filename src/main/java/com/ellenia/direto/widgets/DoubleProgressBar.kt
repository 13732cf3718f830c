/*
 * A horizontal-style ProgressBar. ProgressData carries the primary and secondary progress and the
 * maximum, set together from LoyaltyViewModel.
 */
package com.ellenia.direto.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class DoubleProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    data class ProgressData(val progress: Int, val secondaryProgress: Int, val max: Int)
}
