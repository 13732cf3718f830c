/*
 * Reacts to observed values for an OptionsFragment, with `kind` deciding how the untyped value is
 * cast and applied. Kind 0 rebuilds the adapter rows, 1 refreshes changed rows, 2 updates the
 * favorite, 3 opens a sort picker for a property id, and any other kind shows an item error
 * dialog. Both dialogs are created with Fragment.instantiate and shown on the fragment's
 * childFragmentManager. The error dialog is shown only when none is already added.
 */
package app.callbacks

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.ellenia.direto.fragments.ItemErrorDialogFragment
import com.ellenia.direto.fragments.OptionsFragment
import com.ellenia.direto.fragments.SortPropertyFragment
import com.ellenia.direto.viewmodel.OptionViewModel
import com.ellenia.direto.viewmodel.OptionsHeaderViewModel
import com.ellenia.direto.viewmodel.OptionsNotesViewModel
import com.ellenia.direto.viewmodel.OptionsPropertyViewModel
import com.ellenia.direto.viewmodel.data.ItemErrorData
import com.ellenia.direto.viewmodel.data.OptionsData

class OptionsObserver(val fragment: OptionsFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                // The cast is unchecked, so the observed source has to emit List<OptionsData>. A
                // null value becomes an empty list below, which clears the rows.
                val optionsArray = data as List<OptionsData>?
                with(fragment.optionsAdapter()) {
                    val array = optionsArray ?: listOf()

                    // The rows are mapped one to one, so viewModels lines up with items by index.
                    // Divider rows map to null, which keeps that alignment.
                    viewModels = array.map {
                        when (it) {
                            is OptionsData.Header -> OptionsHeaderViewModel(it, listener)
                            is OptionsData.Property -> OptionsPropertyViewModel(it, listener)
                            is OptionsData.Option -> OptionViewModel(it, listener)
                            is OptionsData.Divider -> null
                            is OptionsData.Notes -> OptionsNotesViewModel(it, listener)
                        }
                    }

                    items = array
                }
            }
            1 -> {
                val positions = data as List<Int>?
                if (positions == null || positions.isEmpty()) {
                    fragment.optionsAdapter().notifyDataSetChanged()
                } else {
                    positions.forEach {
                        // Positions at or past the current item count are skipped, so only rows
                        // the adapter holds get notified. For example, with 5 items, position 5 is
                        // ignored.
                        if (it < fragment.optionsAdapter().items.size) {
                            fragment.optionsAdapter().notifyItemChanged(it)
                        }
                    }
                }
            }
            2 -> {
                fragment.updateFavorite(data as Int?)
            }
            3 -> {
                (data as String?)?.also {
                    // A property id seen for the first time gets the Default sort flag before the
                    // picker opens, so every id opened here has an entry in sortFlags.
                    if (!fragment.sortFlags.containsKey(it)) {
                        fragment.sortFlags.put(it, OptionsFragment.SortFlag.Default)
                    }

                    val sortFragment = fragment.activity?.let { activity ->
                        Fragment.instantiate(activity, SortPropertyFragment::class.java.name)
                    } as SortPropertyFragment
                    sortFragment.propertyId = it
                    sortFragment.show(fragment.childFragmentManager, sortFragment.tag)
                }
            }
            else -> {
                val viewModel = data as ItemErrorData.ViewModel

                // Builds a new dialog only when no error dialog is currently added, so repeated
                // errors do not stack dialogs.
                if (!(fragment.errorDialog != null && fragment.errorDialog!!.isAdded)) {
                    val args = Bundle()
                    args.putParcelable("view_model_data", viewModel)

                    val dialog = fragment.activity?.let { activity ->
                        Fragment.instantiate(activity, ItemErrorDialogFragment::class.java.name, args) as ItemErrorDialogFragment
                    }

                    if (dialog != null) {
                        // Stored before show, so the isAdded check above can see this dialog when
                        // the next error arrives.
                        fragment.errorDialog = dialog

                        dialog.show(fragment.childFragmentManager, fragment.errorDialog?.tag)
                    }
                }
            }
        }
    }
}
