/*
 * Store menu screen driven by MenuViewModel, which is scoped to the activity. Each view creation
 * loads the current store and registers observers. show() runs once both header and categories
 * exist and builds a flat list for MenuAdapter. It also fills the menu sheet with one jump button
 * per section. isMenuOpen shows or hides that sheet, the cart subtotal drives the bottom bar, and
 * the free-delivery banner follows its text, colour and dismissal values. menuAction and
 * selectedItem are handled once and reset to null.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.*
import android.widget.*
import com.ellenia.direto.viewmodel.data.MenuData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import app.livedata.MessageObserver
import com.ellenia.direto.model.UserMessage
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.*
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.base.*
import com.ellenia.direto.databinding.MenuFragmentBinding
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.utils.*
import com.ellenia.direto.viewmodel.MenuViewModel
import com.ellenia.obaObaPizzas.R

class MenuFragment : BaseFragment() {

    lateinit var viewBinding: MenuFragmentBinding
    /**
     * Activity scope lets other fragments in the same activity share this state.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity()).get(MenuViewModel::class.java) }
    val safeContext get() = requireContext()
    /**
     * The adapter's callback is posted to the view and is dropped if the view is already gone.
     */
    private val adapter = MenuAdapter { view?.post(ActionRunnable(this, it, 0)) }

    fun viewModel() = viewModel

    fun baseViewModel() = viewModel

    fun setToolbarAlpha(alpha: Float) {
        viewBinding.toolbar.alpha = alpha
    }

    fun setHeaderAlpha(alpha: Float) {
        viewBinding.list.findViewHolderForAdapterPosition(0)?.itemView?.alpha = alpha
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MenuFragmentBinding(inflater.inflate(R.layout.menu_fragment, container, false))
        viewBinding = binding
        val owner = viewLifecycleOwner
        val vm = viewModel
        // This runs on every view creation, so returning to the screen reloads the store.
        vm.load(AppSettings.storeId)
        binding.list.layoutManager = LinearLayoutManager(inflater.context)
        binding.list.adapter = adapter
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener(MenuClickListener(this, 0))
        binding.toolbar.inflateMenu(R.menu.menu_store)
        binding.toolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 0))
        binding.sheetBackground.setOnClickListener(MenuClickListener(this, 1))
        binding.openMenuButton.setOnClickListener { vm.isMenuOpen.value = true }
        binding.bottomBar.setOnClickListener { startActivity(IntentsFactory.screen(safeContext, "ReviewOrderFragment")) }
        vm.header.observe(owner) {
            binding.toolbarContent.text = it.store.name
            show()
            // The warning shows only for stores that flag it, and only when no per-store dismissal
            // value has been stored (the default of 0 means none).
            if (it.store.ageWarning == true && AppPreferences.getInstance().getLong("dismissed_age_warning_${it.store.id}", 0) == 0L)
                DialogBuilder(safeContext, false).setMessage(R.string.age_warning).setPositiveButton(R.string.ok, DialogDismissListener.DISMISS_AGE_WARNING).show()
        }
        vm.categories.observe(owner) { show() }
        // Opening the sheet takes effect at once. Closing is handed to posted MenuRunnables, and
        // only the sheet's visibility changes immediately.
        vm.isMenuOpen.observe(owner) { open ->
            binding.menuSheet.visibility = if (open) View.VISIBLE else View.GONE
            if (open) {
                binding.menuSheet.translationY = 0f
                binding.sheetBackground.visibility = View.VISIBLE
                binding.openMenuButton.visibility = View.GONE
            } else {
                binding.sheetBackground.post(MenuRunnable(this, 1))
                binding.openMenuButton.post(MenuRunnable(this, 2))
            }
        }
        vm.cart.observe(owner) { cart ->
            val subtotal = cart?.subtotal ?: 0.0
            binding.bottomBar.text = getString(R.string.see_cart, subtotal.formatPrice())
            if (subtotal > 0) binding.bottomBar.post(MenuRunnable(this, 4)) else binding.bottomBar.visibility = View.GONE
        }
        vm.freeDeliveryText.observe(owner) {
            binding.updateBanner.bannerText.text = it
            binding.updateBanner.container.visibility =
                if (vm.freeDeliveryVisible.value != false && vm.freeDeliveryDismissed.value != true) View.VISIBLE else View.GONE
        }
        vm.freeDeliveryTextColor.observe(owner) { binding.updateBanner.bannerText.setTextColor(it) }
        vm.freeDeliveryBackgroundColor.observe(owner) { binding.updateBanner.container.setBackgroundColor(it) }
        vm.freeDeliveryDismissed.observe(owner) {
            // The banner fades to transparent, and then MenuRunnable variant 5 runs.
            if (it) binding.updateBanner.container.animate().alpha(0f).withEndAction(MenuRunnable(this, 5))
        }
        MediatorLiveData<UserMessage>().apply { addSource(vm.userMessage, MessageObserver(this, UserMessage())) }
            .observe(owner) { it.text?.let { text -> Toast.makeText(safeContext, text, Toast.LENGTH_LONG).show() } }
        vm.menuAction.observe(owner) {
            when (it) {
                R.id.menu_search -> requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, SearchMenuFragment())
                    .addToBackStack(null).commit()
                R.id.menu_info -> MoreInfoDialogFragment().show(childFragmentManager, null)
                R.id.menu_fees -> startActivity(IntentsFactory.screen(safeContext, "DeliveryFeesMapFragment"))
            }
            // Resetting to null consumes the action so it is not replayed when observers reattach.
            // The null emission matches no branch, and the guard stops a loop.
            if (it != null) vm.menuAction.value = null
        }
        vm.selectedItem.observe(owner) { item ->
            item ?: return@observe
            // Clearing before navigating keeps a recreated view from opening the same item again.
            vm.selectedItem.value = null
            startActivity(IntentsFactory.itemIntent(safeContext, item.id, item.maxFlavors).putExtra("store_id", AppSettings.storeId))
        }
        return binding.root
    }

    /**
     * Called from both the header and categories observers. Whichever arrives second builds the
     * list.
     */
    private fun show() {
        val header = viewModel.header.value ?: return
        val categories = viewModel.categories.value ?: return
        // For example, a header plus two categories with 3 and 1 items gives 1 + (1 + 3) + (1 + 1)
        // = 7 entries.
        adapter.items = (listOf<Any>(header) + categories.flatMap { listOf(it) + it.items }).toMutableList()
        adapter.sections = adapter.buildSections(adapter.items)
        adapter.notifyDataSetChanged()
        // The sheet is rebuilt from scratch each time, so repeated calls do not duplicate buttons.
        viewBinding.menuSheet.removeAllViews()
        adapter.sections.forEach { section ->
            viewBinding.menuSheet.addView(Button(safeContext).apply {
                // Every section is expected to be a MenuData.Category.
                text = (section as MenuData.Category).name
                setOnClickListener {
                    // The list jumps to the category's own entry in the flat list.
                    viewBinding.list.scrollToPosition(adapter.items.indexOf(section))
                    MenuClickListener(this@MenuFragment, 1).onClick(it)
                }
            })
        }
        // isMenuOpen is set to false only the first time, so its observer hides the sheet without
        // overriding a later user choice.
        if (viewModel.isMenuOpen.value == null) viewModel.isMenuOpen.value = false
        viewBinding.toolbarContent.post(MenuRunnable(this, 3))
    }
}
