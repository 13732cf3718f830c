/*
 * Lists profile rows. A row with userInfo uses UserInfoViewHolder and the shared listener; every
 * other row is a plain TextView showing its title. Tapping a title row builds a
 * ProfileItemClickAction, with a kind chosen by which optional fields the row has.
 */
package com.ellenia.direto.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ProfileItemClickAction
import com.ellenia.direto.databinding.ItemUserInfoBinding
import com.ellenia.direto.holders.profile.UserInfoViewHolder
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address

class ProfileAdapter(val items: List<ProfileItems>, private val listener: UserInfoViewHolder.Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One profile row; which of its optional fields are set decides how it looks and which click
     * kind it gets.
     */
    class ProfileItems(
        val title: String = "",
        val userInfo: UserInfo? = null,
        val profileAddress: ProfileAddress? = null,
        val profileCard: ProfileCard? = null,
        val onMoreClick: (() -> Unit)? = null
    )

    class UserInfo(val label: String, var value: String)

    class ProfileAddress(val address: Address?, val onClick: (Address) -> Unit)

    class ProfileCard(val card: Card, val onClick: ((Card) -> Unit)?)

    override fun getItemCount() = items.size

    /**
     * userInfo takes priority: a row that has both userInfo and an address still shows as a
     * user-info row.
     */
    override fun getItemViewType(position: Int) = if (items[position].userInfo != null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) UserInfoViewHolder(ItemUserInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
        else object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 40, 48, 40) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is UserInfoViewHolder) return holder.bind(item)
        (holder.itemView as TextView).text = item.title
        // An address is checked first, then onMoreClick; for example, a row with only a title and
        // a card gets kind 3.
        val kind = if (item.profileAddress != null) 0 else if (item.onMoreClick != null) 2 else 3
        holder.itemView.setOnClickListener { ProfileItemClickAction(item, kind).call(Unit) }
    }
}
