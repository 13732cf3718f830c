package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.obaObaPizzas.R
import com.facebook.shimmer.ShimmerFrameLayout

private fun <T : View> View.find(id: Int): T = requireViewById(id)

class PizzaItemsFragmentBinding(val root: View) {
    val loading = Loading(root.find(R.id.shimmerContainer))
    val recyclerView: RecyclerView = root.find(R.id.recyclerView)
    val summaryText: TextView = root.find(R.id.summaryText)
    val counterText: TextView = root.find(R.id.counterText)
    val nextStepLabel: TextView = root.find(R.id.nextStepLabel)
    val nextStepButton: Button = root.find(R.id.nextStepButton)

    class Loading(val shimmerContainer: View) {
        val shimmerItem1: ShimmerFrameLayout = shimmerContainer.find(R.id.shimmerItem1)
        val shimmerItem2: ShimmerFrameLayout = shimmerContainer.find(R.id.shimmerItem2)
        val shimmerItem3: ShimmerFrameLayout = shimmerContainer.find(R.id.shimmerItem3)
        val shimmerItem4: ShimmerFrameLayout = shimmerContainer.find(R.id.shimmerItem4)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PizzaItemsFragmentBinding(inflater.inflate(R.layout.pizza_items_fragment, parent, attach))
    }
}

class PizzaItemSearchBinding(val root: View) {
    val headerLayout: View = root.find(R.id.headerLayout)
    val searchButton: View = root.find(R.id.searchButton)
    val searchLayout: View = root.find(R.id.searchLayout)
    val searchInput: EditText = root.find(R.id.searchInput)
    val clearButton: View = root.find(R.id.clearButton)
    val closeButton: View = root.find(R.id.closeButton)
    val categoryLayout: View = root.find(R.id.categoryLayout)
    val categorySpinner: Spinner = root.find(R.id.categorySpinner)
}
