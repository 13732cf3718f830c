package com.ellenia.direto.databinding

import android.view.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.holders.viewmodel.BrandHeaderViewModel
import com.ellenia.obaObaPizzas.R

private fun <T : View> View.v(id: Int): T = requireViewById(id)

class BrandFragmentBinding(val root: View) {
    val list: RecyclerView = root.v(R.id.list)
    val progress: View = root.v(R.id.progress)
    val error: View = root.v(R.id.error)
    val errorText: TextView = root.v(R.id.errorText)
    val retryButton: Button = root.v(R.id.retryButton)
    val allStoresButton: Button = root.v(R.id.allStoresButton)
}

class BrandHeaderBinding(val root: View) {
    val backgroundImage: ImageView = root.v(R.id.backgroundImage)
    val logoImage: ImageView = root.v(R.id.logoImage)
    val brandName: TextView = root.v(R.id.brandName)
    val description: TextView = root.v(R.id.description)
    val accountText: TextView = root.v(R.id.accountText)
    val menuButton: View = root.v(R.id.menuButton)
    var viewModel: BrandHeaderViewModel? = null
}

class BrandSecondStepHeaderBinding(val root: View) {
    val iconImage: ImageView = root.v(R.id.iconImage)
}

class BrandStoreBinding(val root: View) {
    val storeImage: ImageView = root.v(R.id.storeImage)
    val storeName: TextView = root.v(R.id.storeName)
}

class StoreParentFragmentBinding(val root: View) {
    val bottomBar: View = root.v(R.id.bottomBar)
    val menuTab: View = root.v(R.id.menuTab)
    val ordersTab: View = root.v(R.id.ordersTab)
}

class UpdateBannerBinding(val container: View) {
    val bannerText: TextView = container.v(R.id.bannerText)
}

class MenuFragmentBinding(val root: View) {
    val toolbar: Toolbar = root.v(R.id.toolbar)
    val toolbarContent: TextView = root.v(R.id.toolbarContent)
    val updateBanner = UpdateBannerBinding(root.v(R.id.container))
    val list: RecyclerView = root.v(R.id.list)
    val bottomBar: TextView = root.v(R.id.bottomBar)
    val openMenuButton: View = root.v(R.id.openMenuButton)
    val sheetBackground: View = root.v(R.id.sheetBackground)
    val menuSheet: ViewGroup = root.v(R.id.menuSheet)
}

class MenuHeaderBinding(val root: View) {
    val image: ImageView = root.v(R.id.image)
    val name: TextView = root.v(R.id.name)
    val callout: TextView = root.v(R.id.callout)
}

class MenuCategoryBinding(val container: TextView)

class SearchMenuFragmentBinding(val root: View) {
    val backButton: View = root.v(R.id.backButton)
    val searchInput: EditText = root.v(R.id.searchInput)
    val clearButton: View = root.v(R.id.clearButton)
    val list: RecyclerView = root.v(R.id.list)
}

class LastOrdersFragmentBinding(val root: View) {
    val backButton: View = root.v(R.id.backButton)
    val list: RecyclerView = root.v(R.id.list)
}

class MoreInfoDialogFragmentBinding(val root: View) {
    val about: TextView = root.v(R.id.about)
    val hours: TextView = root.v(R.id.hours)
}

class ItemAvailabilityDialogFragmentBinding(val root: View) {
    val availabilityTable: TableLayout = root.v(R.id.availabilityTable)
    val closeButton: View = root.v(R.id.closeButton)
}
