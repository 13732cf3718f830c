/*
 * Dispatches a view click to one of three actions chosen by flowsKey, casting first and second to
 * the types that action needs.
 */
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
        val first: Any?,
        val second: Any?,
        val flowsKey: Int,
        ) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        when (flowsKey) {
            0 -> {
                // Key 0 is the brand header menu popup set up by LayoutObserver. The popup is
                // dismissed before the account text's click fires.
                val menu = first as PopupWindow
                val holder = second as BrandHeaderViewHolder
                menu.dismiss()
                holder.binding.accountText.performClick()
                val model = holder.binding.viewModel
                if (model != null) {
                    model.menuClickEvent().value = null
                }
            }
            1 -> {
                val holder = this.first as MenuHeaderViewHolder
                val url = this.second as String
                val context: Context = holder.itemView.context
                // Key 1 opens PhotoActivity and passes second as the "image_url" extra.
                val intent = Intent(holder.itemView.context, PhotoActivity::class.java)
                intent.putExtra("image_url", url)
                context.startActivity(intent)
            }
            else -> {
                val snackbar = first as Snackbar
                val listener = second as View.OnClickListener
                // Any other key runs the wrapped listener first and dismisses the Snackbar
                // afterwards.
                listener.onClick(v)
                snackbar.dismiss()
            }
        }
    }
}
