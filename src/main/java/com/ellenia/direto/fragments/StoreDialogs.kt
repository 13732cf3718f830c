/*
 * Two store dialogs. MoreInfoDialogFragment loads the store's about text through TextLoader and
 * lists the business hours one weekday per line. Hour-request errors go to FragmentObserver with
 * code 5. ItemAvailabilityDialogFragment passes a serializable argument, wrapped in LiveData, to
 * FragmentObserver with code 2, and its close button uses FragmentClickListener with code 7.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.*
import androidx.arch.core.util.Function
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.*
import app.callbacks.*
import app.livedata.TextLoader
import com.ellenia.direto.databinding.*
import com.ellenia.direto.model.entity.*
import com.ellenia.direto.repositories.*
import com.ellenia.direto.utils.*
import com.ellenia.obaObaPizzas.R

class MoreInfoDialogFragment : DialogFragment() {

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MoreInfoDialogFragmentBinding(inflater.inflate(R.layout.more_info_dialog_fragment, container, false))
        val owner = viewLifecycleOwner
        // A snapshot of the store taken from AppSettings when the view is created; later changes
        // to the settings are not seen.
        val store = MutableLiveData(BasicStore(AppSettings.storeId, AppSettings.store))
        // switchMap reloads the about text whenever the store emits; the unchecked cast lets
        // TextLoader serve as the mapping function.
        Transformations.switchMap(store, TextLoader(TextRepository(), Text.Keys.ABOUT, 0) as Function<BasicStore, LiveData<Text?>>)
            .observe(owner) { binding.about.text = it?.value }
        val hours = BusinessHourRepository().requestBusinessHours()
        hours.observe(owner) { result ->
            if (result is BusinessHourRepository.Result.Success) binding.hours.text = result.data.joinToString("\n") {
                "${DateHelper.getWeekdayName(it.weekday)}: ${it.opens} - ${it.closes}"
            }
        }
        // The mediator forwards only Error results, so this observer sees failures and never
        // successes.
        MediatorLiveData<Any?>().apply { addSource(hours) { if (it is BusinessHourRepository.Result.Error) value = it } }
            .observe(owner, FragmentObserver(this, 5))
        return binding.root
    }
}

class ItemAvailabilityDialogFragment : DialogFragment() {

    lateinit var dialogBinding: ItemAvailabilityDialogFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialogBinding = ItemAvailabilityDialogFragmentBinding(inflater.inflate(R.layout.item_availability_dialog_fragment, container, false))
        dialogBinding.closeButton.setOnClickListener(FragmentClickListener(this, 7))
        // With no such argument nothing is observed, and the dialog shows only its layout and
        // close button.
        arguments?.getSerializable("view_model_item_availabilities")?.let {
            MutableLiveData(it).observe(viewLifecycleOwner, FragmentObserver(this, 2))
        }
        return dialogBinding.root
    }
}
