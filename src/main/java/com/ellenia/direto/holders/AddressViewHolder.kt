/*
 * Shows one address as a clickable text row, joining street, neighborhood and city with commas. A
 * tap hands the address to a MultiActionCallback built with this holder and action 0.
 */
package com.ellenia.direto.holders

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.MultiActionCallback
import com.ellenia.direto.fragments.MyStreetFragment
import com.ellenia.direto.model.entity.Address

class AddressViewHolder(val fragment: MyStreetFragment, private val text: TextView) : RecyclerView.ViewHolder(text) {
    fun bind(address: Address) {
        // Null parts are dropped before joining, so street "Rua A", no neighborhood and city
        // "Recife" give "Rua A, Recife".
        text.text = listOfNotNull(address.street, address.neighborhood, address.city).joinToString(", ")
        val select = MultiActionCallback<Unit>(this, address, 0)
        text.setOnClickListener { select.call(Unit) }
    }
}
