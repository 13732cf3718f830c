/*
 * Adapters for the item options list, the pizza flavor list and a category spinner. Each
 * RecyclerView adapter keeps two lists matched by position: items decides each row's view type,
 * and viewModels supplies the data bound to that row. Each row's tag stores the LiveData list its
 * bind returned. When a recycled row is bound again, unbind first removes those old observers, and
 * then the new ones are added.
 */
package com.ellenia.direto.adapters

import app.callbacks3.KeyboardHideFocusListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.databinding.*
import com.ellenia.direto.extensions.dpToPx
import com.ellenia.direto.holders.*
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.viewmodel.*
import com.ellenia.direto.viewmodel.data.OptionsData
import com.ellenia.direto.viewmodel.data.PizzaItemData
import com.ellenia.obaObaPizzas.R

/**
 * A tag that is not a list, such as null or Unit from a row that observes nothing, is skipped;
 * every element of a list tag has to be LiveData, or the cast throws.
 */
fun RecyclerView.ViewHolder.unbind(owner: LifecycleOwner) =
    (itemView.tag as? List<*>)?.forEach { (it as LiveData<*>).removeObservers(owner) }

class OptionsAdapter(val listener: OptionsViewModel, private val owner: LifecycleOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning this does not refresh the list, so set it before items, whose setter calls
     * notifyDataSetChanged.
     */
    var viewModels: List<Any?> = emptyList()
    var items: List<OptionsData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * Inflated rows use their layout resource id as view type. App resource ids are large positive
     * numbers, so these are always above 1, which leaves 0 and 1 free for the divider and notes
     * rows.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is OptionsData.Header -> R.layout.options_header
        is OptionsData.Property -> R.layout.options_property
        is OptionsData.Option -> R.layout.options_option
        is OptionsData.Divider -> 0
        is OptionsData.Notes -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For example, a Divider row gets a plain View 8dp high, and a Notes row gets an EditText
        // whose height wraps its content.
        val view = if (viewType > 1) LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            else (if (viewType == 0) View(parent.context) else EditText(parent.context).apply {
                setHint(R.string.notes)
                onFocusChangeListener = KeyboardHideFocusListener(0)
            }).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (viewType == 0) 8.dpToPx else ViewGroup.LayoutParams.WRAP_CONTENT) }
        return when (viewType) {
            R.layout.options_header -> OptionsHeaderViewHolder(OptionsHeaderBinding(view))
            R.layout.options_property -> OptionsPropertyViewHolder(OptionsPropertyBinding(view))
            R.layout.options_option -> OptionViewHolder(OptionsOptionBinding(view))
            else -> object : RecyclerView.ViewHolder(view) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.unbind(owner)
        val viewModel = viewModels[position]
        holder.itemView.tag = when (holder) {
            is OptionsHeaderViewHolder -> holder.bind(viewModel as OptionsHeaderViewModel, owner)
            is OptionsPropertyViewHolder -> holder.bind(viewModel as OptionsPropertyViewModel, owner)
            is OptionViewHolder -> holder.bind(viewModel as OptionViewModel, owner)
            else -> (viewModel as? OptionsNotesViewModel)?.let {
                (holder.itemView as EditText).run {
                    // The text is set only when it differs, so binding again doesn't reset text
                    // the user is typing or move the cursor.
                    if (text.toString() != it.listener?.notes.orEmpty()) setText(it.listener?.notes)
                    addTextChangedListener(it)
                }
            }
        }
    }
}

class PizzaItemAdapter(val itemsMap: Map<Long, Item>, private val owner: LifecycleOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning either list does not notify the RecyclerView of changes.
     */
    var items: List<PizzaItemData> = emptyList()
    var viewModels: List<Any?> = emptyList()

    override fun getItemCount() = items.size

    /**
     * Any row that is neither Search nor Category gets type 2, which is shown as a CheckBox.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is PizzaItemData.Search -> 0
        is PizzaItemData.Category -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 0)
        PizzaItemSearchViewHolder(PizzaItemSearchBinding(LayoutInflater.from(parent.context)
            .inflate(R.layout.pizza_item_search, parent, false)))
    else object : RecyclerView.ViewHolder((if (viewType == 1) TextView(parent.context) else CheckBox(parent.context)).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These padding values are in pixels, not dp.
        setPadding(32, 24, 32, 24)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.unbind(owner)
        // The branch follows the view model's type, not the row's, so viewModels[position] has to
        // match the holder created for items[position].
        holder.itemView.tag = when (val viewModel = viewModels[position]) {
            is PizzaItemSearchViewModel -> (holder as PizzaItemSearchViewHolder).bind(viewModel, owner)
            is PizzaItemCategoryViewModel -> (holder.itemView as TextView).let { it.text = viewModel.name }
            is PizzaItemViewModel -> (holder.itemView as CheckBox).let { box ->
                box.text = viewModel.text
                box.setOnClickListener { viewModel.onClick() }
                // The box's checked state comes only from this observer; returning checked as the
                // tag lets unbind remove the observer when the row is reused.
                viewModel.checked.observe(owner) { box.isChecked = it }
                listOf(viewModel.checked)
            }
            else -> null
        }
    }
}

/**
 * Spinner adapter that shows each item's toString() in a padded TextView; a null item shows
 * "null".
 */
class CategoriesSpinner(private val items: List<Any?>) : BaseAdapter() {
    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * convertView is reused when it is already a TextView, so only newly created rows get the
     * 24-pixel padding.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView as? TextView ?: TextView(parent.context).apply { setPadding(24, 24, 24, 24) })
            .apply { text = items[position].toString() }
}
