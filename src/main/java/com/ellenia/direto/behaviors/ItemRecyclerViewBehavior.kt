/*
 * Keeps the parent's vertical nested-scroll acceptance but leaves the child unmoved, because
 * onScrolled here does nothing.
 */
package com.ellenia.direto.behaviors

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemRecyclerViewBehavior(recyclerView: RecyclerView) : ItemOptionsImageBehavior(recyclerView) {

    override fun onScrolled(child: View, offset: Int) {}
}
