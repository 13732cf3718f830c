package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.databinding.SearchMenuFragmentBinding
import com.ellenia.direto.fragments.SearchMenuFragment
import com.ellenia.direto.viewmodel.SearchMenuViewModel

class SearchMenuObserver(
    private val fragment: SearchMenuFragment,
    private val fragmentType: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (fragmentType) {
            0 -> {
                with(fragment) {
                    val items = value as MutableList<Any>
                    menuAdapter.value.let {
                        (it as MenuAdapter).items = items
                        it.sections = it.buildSections(items) as ArrayList<Any>
                        it.notifyDataSetChanged()
                    }
                }
            }
            1 -> {
                with(fragment) {
                    (getBinding() as SearchMenuFragmentBinding).searchInput.text.clear()
                    (getViewModel() as SearchMenuViewModel).search("")
                }
            }
            else -> {
                with(fragment) { (getViewModel() as SearchMenuViewModel).search("") }
            }
        }
    }
}
