package app.callbacks3

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import com.ellenia.direto.activities.PhotoActivity
import com.ellenia.direto.holders.BrandHeaderViewHolder
import com.ellenia.direto.holders.MenuHeaderViewHolder
import com.google.android.material.snackbar.Snackbar

class ViewClickDispatcher(
        val holderDispatcher: Any?,
        val holderDispatcher2: Any?,
        val flowsKey: Int,
        ) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        when (flowsKey) {
            0 -> {
                val menu = holderDispatcher as PopupWindow
                val holder = holderDispatcher2 as BrandHeaderViewHolder
                menu.dismiss()
                holder.binding.accountText.performClick()
                val model = holder.binding.viewModel
                if (model != null) {
                    model.menuClickEvent().value = null
                }
            }
            1 -> {
                val holder = this.holderDispatcher as MenuHeaderViewHolder
                val url = this.holderDispatcher2 as String
                val context: Context = holder.itemView.context
                val intent = Intent(holder.itemView.context, PhotoActivity::class.java)
                intent.putExtra("image_url", url)
                context.startActivity(intent)
            }
            else -> {
                val snackbar = holderDispatcher as Snackbar
                val listener = holderDispatcher2 as View.OnClickListener
                listener.onClick(v)
                snackbar.dismiss()
            }
        }
    }
}
