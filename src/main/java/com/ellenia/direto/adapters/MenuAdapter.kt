/*
 * Shows a store menu as one list of mixed rows: a header with the store name, promotions callout
 * and image; category titles; and items with name, price and description. Each row's view type
 * follows the class of its row object. Taps on an item go to the onItem callback.
 */
package com.ellenia.direto.adapters

import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ViewClickDispatcher
import app.ui.listeners.ViewStateObserver
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.databinding.*
import com.ellenia.direto.extensions.toPriceString
import com.ellenia.direto.holders.*
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.utils.ImageUrlHandler
import com.ellenia.direto.viewmodel.data.MenuData
import com.bumptech.glide.Glide
import com.ellenia.obaObaPizzas.R

class MenuAdapter(private val onItem: (Item) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<Any> = mutableListOf()
    var sections = ArrayList<Any>()

    /**
     * Returns a new list of only the Category rows, in their original order; the sections field is
     * not changed.
     */
    fun buildSections(items: MutableList<Any>) = ArrayList<Any>(items.filterIsInstance<MenuData.Category>())

    override fun getItemCount() = items.size

    /**
     * Any row that is neither Header nor Category gets type 2, but onBindViewHolder fills it in
     * only when the row is an Item.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is MenuData.Header -> 0
        is MenuData.Category -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> MenuHeaderViewHolder(MenuHeaderBinding(inflater.inflate(R.layout.menu_header, parent, false)))
            1 -> MenuCategoryViewHolder(MenuCategoryBinding(inflater.inflate(R.layout.menu_category, parent, false) as TextView))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = items[position]) {
            is MenuData.Header -> (holder as MenuHeaderViewHolder).binding.run {
                name.text = row.store.name
                callout.text = row.promotionsCallout
                // The callout opens the promotions screen inside a DeliveryActivity.
                callout.setOnClickListener { it.context.startActivity(IntentsFactory.screen(it.context, "PromotionsFragment")) }
                // When there is no image URL, this call neither loads an image nor sets a click
                // listener.
                row.store.imageUrl?.let { url ->
                    Glide.with(image).load(ImageUrlHandler.resolve(url)).into(image)
                    // The click handler gets the resolved image URL and kind 1.
                    image.setOnClickListener(ViewClickDispatcher(holder, ImageUrlHandler.resolve(url), 1))
                }
            }
            is MenuData.Category -> (holder as MenuCategoryViewHolder).run {
                binding.container.text = row.name
                // The observer is called once per bind with false, not registered to any LiveData.
                ViewStateObserver(this, 5).onChanged(false)
            }
            is Item -> {
                // For example, the name "Calabresa" gives "Calabresa · " followed by the price as
                // toPriceString formats it.
                holder.itemView.requireViewById<TextView>(android.R.id.text1).text = "${row.name} · ${row.price.toPriceString()}"
                holder.itemView.requireViewById<TextView>(android.R.id.text2).text = row.description
                holder.itemView.setOnClickListener { onItem(row) }
            }
        }
    }
}
