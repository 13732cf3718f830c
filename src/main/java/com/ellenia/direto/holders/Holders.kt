/*
 * Holders for the rows of an item-options screen and for a pizza search bar. Each bind runs inside
 * the view model's run block, sets fixed text, and registers observers with the given lifecycle
 * owner. It then returns the list of LiveData it observed. Clicks and LiveData changes go to
 * callback classes that receive the holder plus an index naming which view or value triggered
 * them.
 */
package com.ellenia.direto.holders

import app.callbacks4.CallbackDispatcher
import app.ui.listeners.ViewStateObserver
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.*
import com.ellenia.direto.databinding.*
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.viewmodel.*
import com.ellenia.obaObaPizzas.R
import rx.functions.Action1

class OptionsHeaderViewHolder(val binding: OptionsHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: OptionsHeaderViewModel, owner: LifecycleOwner) = viewModel.run {
        // A null expanded value counts as collapsed, so the first tap sets it to true.
        binding.root.setOnClickListener { expanded.value = expanded.value != true }
        expanded.observe(owner, OptionsHeaderObserver(this@OptionsHeaderViewHolder, 0))
        description.observe(owner, OptionsHeaderObserver(this@OptionsHeaderViewHolder, 1))
        listOf(expanded, description)
    }
}

class OptionsPropertyViewHolder(val binding: OptionsPropertyBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: OptionsPropertyViewModel, owner: LifecycleOwner) = viewModel.run {
        binding.titleText.text = data.property.name
        // A property is mandatory when its minimum is above zero: min 1 shows mandatory, min 0
        // shows optional.
        binding.mandatoryText.setText(if (data.property.min > 0) R.string.mandatory else R.string.optional)
        // Shows the count returned by refresh() against the property maximum; a count of 2 with
        // max 3 reads "2/3".
        binding.chosenText.text = "${refresh()}/${data.property.max}"
        binding.sortButton.setOnClickListener { sort() }
        status.observe(owner, ViewStateObserver(this@OptionsPropertyViewHolder, 6))
        listOf(status)
    }
}

class OptionViewHolder(val binding: OptionsOptionBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The listener index follows list position: 0 is the whole row, 1 the checkbox, 2 the
        // radio button and 3 the remove button. Listeners are set once here because views are
        // reused across binds.
        listOf(itemView, binding.checkBox, binding.radioButton, binding.removeButton)
            .forEachIndexed { i, view -> view.setOnClickListener(OptionClickListener(this, i)) }
    }

    fun bind(viewModel: OptionViewModel, owner: LifecycleOwner) = viewModel.run {
        binding.viewModel = this
        binding.nameText.text = optionData.option.name
        // Only a positive price gets a "+ " prefix; zero or negative prices show nothing.
        binding.priceText.text = if (optionData.option.price > 0) "+ " + optionData.option.price.formatPrice() else ""
        // Options that allow several picks show checkbox, remove button and quantity; single-pick
        // options show only the radio button.
        listOf(binding.checkBox, binding.removeButton, binding.quantityText).forEach { it.visibility = if (optionData.multiple) View.VISIBLE else View.GONE }
        binding.radioButton.visibility = if (optionData.multiple) View.GONE else View.VISIBLE
        // refresh runs before the observers are attached, so the values they first receive are
        // already up to date.
        refresh()
        enabled.observe(owner, OptionStateObserver(this@OptionViewHolder, 0))
        checkedState.observe(owner, OptionStateObserver(this@OptionViewHolder, 1))
        quantityText.observe(owner) { binding.quantityText.text = it }
        listOf(enabled, checkedState, quantityText)
    }

    companion object {
        /**
         * Only an explicit false disables the row; null counts as enabled. A disabled row is drawn
         * at 40% opacity.
         */
        fun onStateChanged(holder: OptionViewHolder, state: Boolean?) {
            holder.itemView.alpha = if (state == false) 0.4f else 1f
            holder.binding.checkBox.isEnabled = state != false
            holder.binding.radioButton.isEnabled = state != false
        }
    }
}

class PizzaItemSearchViewHolder(val binding: PizzaItemSearchBinding) : RecyclerView.ViewHolder(binding.root), TextWatcher {
    val animationDuration = 200L
    var viewModel: PizzaItemSearchViewModel? = null
    /**
     * Every text edit goes through this dispatcher with index 3.
     */
    private val search: Action1<Any?> = CallbackDispatcher(this, 3)

    init {
        // Indexes follow list order: 0 search, 1 close, 2 clear.
        listOf(binding.searchButton, binding.closeButton, binding.clearButton).forEachIndexed { i, view ->
            view.setOnClickListener(PizzaSearchClickListener(this, i))
        }
        binding.searchInput.onFocusChangeListener = KeyboardHideFocusListener(1)
        binding.searchInput.addTextChangedListener(this)
    }

    /**
     * Uses the row's full width in pixels, which is 0 until the view has been laid out.
     */
    fun slideDistance() = itemView.width.toFloat()

    fun bind(viewModel: PizzaItemSearchViewModel, owner: LifecycleOwner) = viewModel.run {
        // Stored so that CategoriesItemSelectedListener and the click callbacks can reach the
        // current view model.
        this@PizzaItemSearchViewHolder.viewModel = this
        // Observer index 0 handles searchResults, 1 searching and 2 query. onEachIndexed returns
        // the same list as bind's result.
        listOf(searchResults, searching, query).onEachIndexed { i, data ->
            data.observe(owner, PizzaSearchObserver(this@PizzaItemSearchViewHolder, i))
        }
    }

    override fun afterTextChanged(s: Editable) = search.call(s)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

class CategoriesItemSelectedListener(private val holder: PizzaItemSearchViewHolder) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Does nothing when no view model has been bound yet; otherwise the spinner position is
        // passed on unchanged as the category index.
        holder.viewModel?.itemsViewModel?.selectCategory(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
