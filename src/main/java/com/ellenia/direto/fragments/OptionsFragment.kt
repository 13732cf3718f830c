/*
 * Shows an item's option list with a bottom bar for quantity and total, a favorite toggle and
 * item-error handling, all driven by an OptionsViewModel scoped to the fragment. onViewCreated
 * builds the adapter, wires the buttons and registers observers. ItemOptionsFragment adds toolbar,
 * loading and item-info observers before calling it, and PizzaOptionsFragment changes only the
 * back-navigation kind.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.os.Bundle
import android.view.*
import androidx.lifecycle.*
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.*
import com.ellenia.direto.adapters.OptionsAdapter
import com.ellenia.direto.databinding.ItemOptionsFragmentBinding
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.extensions.toPriceString
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.interfaces.ItemErrorDialogParentInterface
import com.ellenia.direto.viewmodel.*
import com.ellenia.obaObaPizzas.R

open class OptionsFragment : BaseFragment(), ItemErrorDialogParentInterface {
    enum class SortFlag { Default, Name, Price }

    val sortFlags = mutableMapOf<String, SortFlag>()
    var errorDialog: ItemErrorDialogFragment? = null
    lateinit var itemBinding: ItemOptionsFragmentBinding
    private lateinit var adapter: OptionsAdapter

    fun optionsAdapter() = adapter

    fun viewModel() = ViewModelProvider(this).get(OptionsViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemBinding = ItemOptionsFragmentBinding.inflate(inflater, container, false)
        return itemBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModel()
        val owner = viewLifecycleOwner
        adapter = OptionsAdapter(viewModel, owner)
        // With no item animator, changed rows are redrawn in place.
        itemBinding.itemRecyclerView.itemAnimator = null
        itemBinding.itemRecyclerView.layoutManager = LinearLayoutManager(context)
        itemBinding.itemRecyclerView.adapter = adapter
        with(itemBinding.bottomBar) {
            // Listener kinds follow list order: confirm 0, increase 1, decrease 2.
            listOf(confirmButton, increaseButton, decreaseButton)
                .forEachIndexed { i, button -> button.setOnClickListener(OptionsClickListener(this@OptionsFragment, i)) }
            viewModel.quantity.observe(owner) { quantityText.text = it.toString() }
            viewModel.total.observe(owner) { confirmButton.text = getString(R.string.add_price, it.toPriceString()) }
        }
        // Added as menu item 0, which updateFavorite reads back by that index.
        itemBinding.toolbar.menu.add(R.string.favorite).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { viewModel.toggleFavorite().let { true } }
        // OptionsObserver receives the list index as its kind, from 0 for options to 4 for
        // itemError.
        listOf(viewModel.options, viewModel.optionChanges, viewModel.favorite, viewModel.sortProperty, viewModel.itemError)
            .forEachIndexed { i, data -> data.observe(owner, OptionsObserver(this, i)) }
        // A new dialog is shown each time saving becomes true.
        viewModel.saving.observe(owner) { if (it == true) GenericDialogFragment().show(childFragmentManager, null) }
        viewModel.added.observe(owner) { activity?.run { setResult(Activity.RESULT_OK); finish() } }
        // Loads only when the view model has no item yet, so recreating the view does not reload.
        if (viewModel.item.value == null) viewModel.load(arguments)
    }

    /**
     * A value of 1 shows the filled star. Any other value, null included, shows the empty one.
     */
    fun updateFavorite(isFavorite: Int?) {
        itemBinding.toolbar.menu.getItem(0).setIcon(
            if (isFavorite == 1) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
    }

    /**
     * The reload is posted to the view rather than run inside the dialog callback. Nothing runs
     * when there is no view.
     */
    override fun onPrimaryAction(actionType: ItemErrorDialogViewModel.ActionType) { view?.post { viewModel().load(arguments) } }

    /**
     * The secondary action and onItemErrorAction both end in a back press on the host activity.
     */
    override fun onSecondaryAction(actionType: ItemErrorDialogViewModel.ActionType) = onItemErrorAction(null)

    override fun onItemErrorAction(actionData: String?) {
        activity?.onBackPressed()
    }
}

open class ItemOptionsFragment : OptionsFragment() {
    open val backKind = 8

    fun getBinding() = itemBinding

    fun getViewModel() = viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModel()
        // backKind is read here, after construction, so the subclass value 14 takes effect.
        itemBinding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, backKind))
        // loaded appears twice, so ItemOptionsObserver gets kinds 1 and 2 for the same data. These
        // observers are registered before super.onViewCreated, which may start the load.
        listOf(viewModel.loading, viewModel.loaded, viewModel.loaded, viewModel.item).forEachIndexed { i, data ->
            data.observe(viewLifecycleOwner, ItemOptionsObserver(this, i))
        }
        viewModel.item.observe(viewLifecycleOwner) { item -> (item as Item).run { itemBinding.itemInfo.also {
            it.nameText.text = name
            it.priceText.text = price?.formatPrice()
            it.servesText.text = serves?.let { count -> getString(R.string.serves_x, count) }
        } } }
        viewModel.intentForResult.observe(viewLifecycleOwner) { startActivityForResult(it.intent, it.requestCode, it.options) }
        super.onViewCreated(view, savedInstanceState)
    }
}

class PizzaOptionsFragment : ItemOptionsFragment() {
    override val backKind = 14
}
