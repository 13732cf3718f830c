/*
 * Holds view holders for the item options and pizza item screens. Each resolves its children
 * eagerly and throws on a missing id; some have an inflate factory, while the row and header
 * holders only wrap views the caller supplies. Nested classes such as ItemInfo, BottomBar and
 * Loading receive one sub-view, so their lookups search only inside it.
 */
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


class ItemOptionsFragmentBinding(val root: View) {
    val background: View = root.requireViewById(R.id.background)
    val image: ImageView = root.requireViewById(R.id.image)
    val itemRecyclerView: RecyclerView = root.requireViewById(R.id.itemRecyclerView)
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val loadingView: View = root.requireViewById(R.id.loadingView)
    /**
     * ItemInfo and BottomBar are built inside this constructor after the direct lookups, so a
     * missing id in either section makes the whole binding fail.
     */
    val itemInfo = ItemInfo(root.requireViewById(R.id.itemInfo))
    val bottomBar = BottomBar(root.requireViewById(R.id.bottomBar))

    /**
     * root is a plain constructor parameter here, not a property, so the holder keeps only the
     * resolved text views and divider.
     */
    class ItemInfo(root: View) {
        val nameText: TextView = root.requireViewById(R.id.nameText)
        val descriptionText: TextView = root.requireViewById(R.id.descriptionText)
        val servesText: TextView = root.requireViewById(R.id.servesText)
        val priceText: TextView = root.requireViewById(R.id.priceText)
        val discountText: TextView = root.requireViewById(R.id.discountText)
        val oldPriceText: TextView = root.requireViewById(R.id.oldPriceText)
        val divider: View = root.requireViewById(R.id.divider)
    }

    /**
     * The quantity controls and confirm button must all live inside R.id.bottomBar;
     * bottomBarContent is a further child found within it.
     */
    class BottomBar(root: View) {
        val bottomBarContent: View = root.requireViewById(R.id.bottomBarContent)
        val decreaseButton: Button = root.requireViewById(R.id.decreaseButton)
        val quantityText: TextView = root.requireViewById(R.id.quantityText)
        val increaseButton: Button = root.requireViewById(R.id.increaseButton)
        val confirmButton: Button = root.requireViewById(R.id.confirmButton)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemOptionsFragmentBinding(inflater.inflate(R.layout.item_options_fragment, parent, attach))
    }
}

/**
 * Has no inflate factory: it wraps an options header view supplied by the caller and binds its
 * description and expand indicator.
 */
class OptionsHeaderBinding(val root: View) {
    val descriptionText: TextView = root.requireViewById(R.id.descriptionText)
    val expandIndicator: View = root.requireViewById(R.id.expandIndicator)
}

/**
 * Wraps a property row supplied by the caller; all five child views, including checkIcon and
 * sortButton, must exist in every row layout it is used with.
 */
class OptionsPropertyBinding(val root: View) {
    val titleText: TextView = root.requireViewById(R.id.titleText)
    val mandatoryText: TextView = root.requireViewById(R.id.mandatoryText)
    val chosenText: TextView = root.requireViewById(R.id.chosenText)
    val checkIcon: View = root.requireViewById(R.id.checkIcon)
    val sortButton: View = root.requireViewById(R.id.sortButton)
}

class OptionsOptionBinding(val root: View) {
    /**
     * Mutable and null until assigned, so the binding can carry the OptionViewModel of the row it
     * currently shows; nothing in this class reads it.
     */
    var viewModel: OptionViewModel? = null
    /**
     * The row holds both a RadioButton and a CheckBox, so both must exist in the row layout for
     * construction to succeed.
     */
    val radioButton: RadioButton = root.requireViewById(R.id.radioButton)
    val checkBox: CheckBox = root.requireViewById(R.id.checkBox)
    val nameText: TextView = root.requireViewById(R.id.nameText)
    val priceText: TextView = root.requireViewById(R.id.priceText)
    val removeButton: View = root.requireViewById(R.id.removeButton)
    val quantityText: TextView = root.requireViewById(R.id.quantityText)
}

/**
 * Error dialog binding with four buttons, each required, so its layout must define detail,
 * primary, secondary and confirm buttons.
 */
class ItemErrorDialogFragmentBinding(val root: View) {
    val titleText: TextView = root.requireViewById(R.id.titleText)
    val messageText: TextView = root.requireViewById(R.id.messageText)
    val detailsButton: Button = root.requireViewById(R.id.detailsButton)
    val primaryButton: Button = root.requireViewById(R.id.primaryButton)
    val secondaryButton: Button = root.requireViewById(R.id.secondaryButton)
    val confirmButton: Button = root.requireViewById(R.id.confirmButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemErrorDialogFragmentBinding(inflater.inflate(R.layout.item_error_dialog_fragment, parent, attach))
    }
}

class PizzaItemsFragmentBinding(val root: View) {
    /**
     * Loading wraps R.id.shimmerContainer and searches for four ShimmerFrameLayouts inside it; it
     * is created first, so a missing shimmer id throws before the other lookups run.
     */
    val loading = Loading(root.requireViewById(R.id.shimmerContainer))
    val recyclerView: RecyclerView = root.requireViewById(R.id.recyclerView)
    val summaryText: TextView = root.requireViewById(R.id.summaryText)
    val counterText: TextView = root.requireViewById(R.id.counterText)
    val nextStepLabel: TextView = root.requireViewById(R.id.nextStepLabel)
    val nextStepButton: Button = root.requireViewById(R.id.nextStepButton)

    class Loading(val shimmerContainer: View) {
        val shimmerItem1: ShimmerFrameLayout = shimmerContainer.requireViewById(R.id.shimmerItem1)
        val shimmerItem2: ShimmerFrameLayout = shimmerContainer.requireViewById(R.id.shimmerItem2)
        val shimmerItem3: ShimmerFrameLayout = shimmerContainer.requireViewById(R.id.shimmerItem3)
        val shimmerItem4: ShimmerFrameLayout = shimmerContainer.requireViewById(R.id.shimmerItem4)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PizzaItemsFragmentBinding(inflater.inflate(R.layout.pizza_items_fragment, parent, attach))
    }
}

/**
 * Search header wrapper with no inflate factory. It holds the header and search layouts plus the
 * category spinner, and all of them must exist in the supplied view.
 */
class PizzaItemSearchBinding(val root: View) {
    val headerLayout: View = root.requireViewById(R.id.headerLayout)
    val searchButton: View = root.requireViewById(R.id.searchButton)
    val searchLayout: View = root.requireViewById(R.id.searchLayout)
    val searchInput: EditText = root.requireViewById(R.id.searchInput)
    val clearButton: View = root.requireViewById(R.id.clearButton)
    val closeButton: View = root.requireViewById(R.id.closeButton)
    val categoryLayout: View = root.requireViewById(R.id.categoryLayout)
    val categorySpinner: Spinner = root.requireViewById(R.id.categorySpinner)
}
