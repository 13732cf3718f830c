/*
 * Holds view holders for the brand, store and menu screens. None has an inflate factory, so each
 * wraps a view the caller already inflated and resolves its children in the constructor, throwing
 * on any missing id. MenuFragmentBinding nests UpdateBannerBinding on its container sub-view, and
 * MenuCategoryBinding only stores a TextView without any lookup.
 */
package com.ellenia.direto.databinding

import android.view.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.holders.viewmodel.BrandHeaderViewModel
import com.ellenia.obaObaPizzas.R


class BrandFragmentBinding(val root: View) {
    val list: RecyclerView = root.requireViewById(R.id.list)
    val progress: View = root.requireViewById(R.id.progress)
    /**
     * error, errorText, retryButton and allStoresButton are required together with progress and
     * list, so the layout must carry the loading, error and list views.
     */
    val error: View = root.requireViewById(R.id.error)
    val errorText: TextView = root.requireViewById(R.id.errorText)
    val retryButton: Button = root.requireViewById(R.id.retryButton)
    val allStoresButton: Button = root.requireViewById(R.id.allStoresButton)
}

class BrandHeaderBinding(val root: View) {
    val backgroundImage: ImageView = root.requireViewById(R.id.backgroundImage)
    val logoImage: ImageView = root.requireViewById(R.id.logoImage)
    val brandName: TextView = root.requireViewById(R.id.brandName)
    val description: TextView = root.requireViewById(R.id.description)
    val accountText: TextView = root.requireViewById(R.id.accountText)
    val menuButton: View = root.requireViewById(R.id.menuButton)
    /**
     * Null until assigned; unlike the view fields, it can be replaced at any time to point the
     * header at another BrandHeaderViewModel.
     */
    var viewModel: BrandHeaderViewModel? = null
}

class BrandSecondStepHeaderBinding(val root: View) {
    val iconImage: ImageView = root.requireViewById(R.id.iconImage)
    val storesTitle: TextView = root.requireViewById(R.id.storesTitle)
}

class BrandStoreBinding(val root: View) {
    val storeImage: ImageView = root.requireViewById(R.id.storeImage)
    val storeName: TextView = root.requireViewById(R.id.storeName)
}

class StoreParentFragmentBinding(val root: View) {
    val bottomBar: View = root.requireViewById(R.id.bottomBar)
    /**
     * menuTab and ordersTab are plain Views, so any view type can serve as a tab.
     */
    val menuTab: View = root.requireViewById(R.id.menuTab)
    val ordersTab: View = root.requireViewById(R.id.ordersTab)
}

/**
 * Takes the view named container and looks for bannerText only inside it.
 */
class UpdateBannerBinding(val container: View) {
    val bannerText: TextView = container.requireViewById(R.id.bannerText)
}

class MenuFragmentBinding(val root: View) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val toolbarContent: TextView = root.requireViewById(R.id.toolbarContent)
    /**
     * Built inside the outer constructor from R.id.container, so the banner text must sit within
     * that view.
     */
    val updateBanner = UpdateBannerBinding(root.requireViewById(R.id.container))
    val list: RecyclerView = root.requireViewById(R.id.list)
    val bottomBar: TextView = root.requireViewById(R.id.bottomBar)
    val openMenuButton: View = root.requireViewById(R.id.openMenuButton)
    val sheetBackground: View = root.requireViewById(R.id.sheetBackground)
    /**
     * menuSheet is typed ViewGroup, so the sheet must be a ViewGroup or the assignment throws
     * ClassCastException.
     */
    val menuSheet: ViewGroup = root.requireViewById(R.id.menuSheet)
}

class MenuHeaderBinding(val root: View) {
    val image: ImageView = root.requireViewById(R.id.image)
    val name: TextView = root.requireViewById(R.id.name)
    val callout: TextView = root.requireViewById(R.id.callout)
}

/**
 * Performs no lookup: the wrapped view itself is the TextView.
 */
class MenuCategoryBinding(val container: TextView)

class SearchMenuFragmentBinding(val root: View) {
    val backButton: View = root.requireViewById(R.id.backButton)
    val searchInput: EditText = root.requireViewById(R.id.searchInput)
    val clearButton: View = root.requireViewById(R.id.clearButton)
    val list: RecyclerView = root.requireViewById(R.id.list)
}

class LastOrdersFragmentBinding(val root: View) {
    val backButton: View = root.requireViewById(R.id.backButton)
    val list: RecyclerView = root.requireViewById(R.id.list)
}

class MoreInfoDialogFragmentBinding(val root: View) {
    val about: TextView = root.requireViewById(R.id.about)
    val hours: TextView = root.requireViewById(R.id.hours)
}

class ItemAvailabilityDialogFragmentBinding(val root: View) {
    /**
     * Typed as TableLayout, so the availability table's rows can be added to it as TableRow
     * children.
     */
    val availabilityTable: TableLayout = root.requireViewById(R.id.availabilityTable)
    val closeButton: View = root.requireViewById(R.id.closeButton)
}
