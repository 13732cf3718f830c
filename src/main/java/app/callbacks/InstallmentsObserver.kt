/*
 * Routes LiveData updates into an InstallmentsFragment, choosing the target by kind. Kind 0
 * rebuilds the installments adapter, kind 1 shows the card brands dialog, kind 2 sets its brand
 * names, and any other kind sets its selected position. For kind 0 the adapter keeps the raw list
 * and a parallel list of row view models.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.fragments.InstallmentsFragment
import com.ellenia.direto.viewmodel.InstallmentViewModel
import com.ellenia.direto.viewmodel.InstallmentsNoteViewModel
import com.ellenia.direto.viewmodel.InstallmentsTitleViewModel
import com.ellenia.direto.viewmodel.data.InstallmentsData

class InstallmentsObserver(private val fragment: InstallmentsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(updatedValue: Any?) {
        when (kind) {
            0 -> {
                val installmentsData = updatedValue as List<InstallmentsData>
                val adapter = fragment.adapterLazy.value
                adapter.installments = installmentsData
                // Produces one view model per entry in the same order, so index i of viewModels
                // matches index i of installments. Notes and installments also receive the
                // adapter's listener.
                adapter.viewModels = installmentsData.map { installmentData ->
                    when (installmentData) {
                        is InstallmentsData.Title -> InstallmentsTitleViewModel(installmentData)
                        is InstallmentsData.Note -> InstallmentsNoteViewModel(installmentData, adapter.listener)
                        is InstallmentsData.Installment -> InstallmentViewModel(installmentData, adapter.listener)
                    }
                }.toCollection(ArrayList())
                // Redraws every row, because no per-item difference is computed.
                adapter.notifyDataSetChanged()
            }
            1 -> {
                updatedValue as Boolean
                // The isAdded check stops a repeated true from showing the same dialog fragment
                // twice.
                if (updatedValue && !fragment.cardBrandsFragment().isAdded) {
                    fragment.cardBrandsFragment().show(fragment.childFragmentManager, fragment.cardBrandsFragment().tag)
                }
            }
            2 -> {
                val brandsList = updatedValue as List<String>
                fragment.cardBrandsFragment().brands = brandsList
            }
            else -> {
                updatedValue as Int
                fragment.cardBrandsFragment().selectedPosition = updatedValue
            }
        }
    }
}
