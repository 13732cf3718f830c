package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.viewmodel.OptionViewModel
import com.ellenia.obaObaPizzas.R
import com.facebook.shimmer.ShimmerFrameLayout

private fun <T : View> View.find(id: Int): T = requireViewById(id)

class ItemOptionsFragmentBinding(val root: View) {
    val background: View = root.find(R.id.background)
    val image: ImageView = root.find(R.id.image)
    val itemRecyclerView: RecyclerView = root.find(R.id.itemRecyclerView)
    val toolbar: Toolbar = root.find(R.id.toolbar)
    val loadingView: View = root.find(R.id.loadingView)
    val itemInfo = ItemInfo(root.find(R.id.itemInfo))
    val bottomBar = BottomBar(root.find(R.id.bottomBar))

    class ItemInfo(root: View) {
        val nameText: TextView = root.find(R.id.nameText)
        val descriptionText: TextView = root.find(R.id.descriptionText)
        val servesText: TextView = root.find(R.id.servesText)
        val priceText: TextView = root.find(R.id.priceText)
        val discountText: TextView = root.find(R.id.discountText)
        val oldPriceText: TextView = root.find(R.id.oldPriceText)
        val divider: View = root.find(R.id.divider)
    }

    class BottomBar(root: View) {
        val bottomBarContent: View = root.find(R.id.bottomBarContent)
        val decreaseButton: Button = root.find(R.id.decreaseButton)
        val quantityText: TextView = root.find(R.id.quantityText)
        val increaseButton: Button = root.find(R.id.increaseButton)
        val confirmButton: Button = root.find(R.id.confirmButton)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemOptionsFragmentBinding(inflater.inflate(R.layout.item_options_fragment, parent, attach))
    }
}

class OptionsHeaderBinding(val root: View) {
    val descriptionText: TextView = root.find(R.id.descriptionText)
    val expandIndicator: View = root.find(R.id.expandIndicator)
}

class OptionsPropertyBinding(val root: View) {
    val titleText: TextView = root.find(R.id.titleText)
    val mandatoryText: TextView = root.find(R.id.mandatoryText)
    val chosenText: TextView = root.find(R.id.chosenText)
    val checkIcon: View = root.find(R.id.checkIcon)
    val sortButton: View = root.find(R.id.sortButton)
}

class OptionsOptionBinding(val root: View) {
    var viewModel: OptionViewModel? = null
    val radioButton: RadioButton = root.find(R.id.radioButton)
    val checkBox: CheckBox = root.find(R.id.checkBox)
    val nameText: TextView = root.find(R.id.nameText)
    val priceText: TextView = root.find(R.id.priceText)
    val removeButton: View = root.find(R.id.removeButton)
    val quantityText: TextView = root.find(R.id.quantityText)
}

class ItemErrorDialogFragmentBinding(val root: View) {
    val titleText: TextView = root.find(R.id.titleText)
    val messageText: TextView = root.find(R.id.messageText)
    val detailsButton: Button = root.find(R.id.detailsButton)
    val primaryButton: Button = root.find(R.id.primaryButton)
    val secondaryButton: Button = root.find(R.id.secondaryButton)
    val confirmButton: Button = root.find(R.id.confirmButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemErrorDialogFragmentBinding(inflater.inflate(R.layout.item_error_dialog_fragment, parent, attach))
    }
}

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
