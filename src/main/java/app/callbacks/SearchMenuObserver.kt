/*
 * Applies search results and resets to a SearchMenuFragment. Kind 0 loads a new item list, kind 1
 * clears the search box and then searches an empty query, and other kinds only search an empty
 * query.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.fragments.SearchMenuFragment

class SearchMenuObserver(
    private val fragment: SearchMenuFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                with(fragment) {
                    // The cast is non-null, so a null value throws; the sections are rebuilt from
                    // the same items before the redraw.
                    val items = value as MutableList<Any>
                    menuAdapter.value.let {
                        it.items = items
                        it.sections = it.buildSections(items)
                        it.notifyDataSetChanged()
                    }
                }
            }
            1 -> {
                with(fragment) {
                    getBinding().searchInput.text.clear()
                    getViewModel().search("")
                }
            }
            else -> {
                with(fragment) { getViewModel().search("") }
            }
        }
    }
}
