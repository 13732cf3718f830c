/*
 * Drives a coordinated child from a RecyclerView's vertical scroll: only vertical nested scrolls
 * are accepted, each nested scroll ignores its deltas and passes the list's absolute offset to
 * onScrolled, and the default onScrolled lifts the child by half of it, so an offset of 300 gives
 * translationY -150.
 */
package com.ellenia.direto.behaviors

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

open class ItemOptionsImageBehavior(val recyclerView: RecyclerView) : CoordinatorLayout.Behavior<View>() {

    override fun onStartNestedScroll(layout: CoordinatorLayout, child: View, directTargetChild: View, target: View,
                                     axes: Int, type: Int) = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScroll(layout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int,
                                dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        onScrolled(child, recyclerView.computeVerticalScrollOffset())
    }

    open fun onScrolled(child: View, offset: Int) {
        child.translationY = -offset / 2f
    }
}
