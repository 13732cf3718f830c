/*
 * Searches addresses by street text and opens the address step for the chosen one. findAddresses
 * is the shared helper that the location screen also uses.
 */
package com.ellenia.direto.presenters

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.MyStreetFragment
import com.ellenia.direto.fragments.openAddressStep
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.obaObaPizzas.R
import rx.Observable
import rx.Subscription

/**
 * Shows progress and subscribes with DefaultSchedulers. A non-empty address list goes to found;
 * otherwise missing receives the server message or a not-found string. By default missing shows a
 * long toast. The caller owns the returned Subscription and must cancel it.
 */
fun Fragment.findAddresses(
    call: Observable<AddressesResponse>, progress: View, found: (List<Address>) -> Unit,
    missing: (String) -> Unit = { Toast.makeText(progress.context, it, Toast.LENGTH_LONG).show() }
): Subscription {
    progress.visibility = View.VISIBLE
    return call.compose(DefaultSchedulers()).subscribe({ response ->
        if (!isAdded) return@subscribe
        progress.visibility = View.GONE
        val addresses = response.data.orEmpty()
        if (addresses.isNotEmpty()) found(addresses) else missing(response.message ?: getString(R.string.address_not_found))
    }, {
        if (!isAdded) return@subscribe
        progress.visibility = View.GONE
        // Any error, not only network ones, is reported with the generic network message.
        missing(getString(R.string.generic_network_error))
    })
}

class MyStreetPresenter : SimplePresenter<MyStreetFragment>() {

    fun search(query: String) = withView { fragment ->
        fragment.findAddresses(DeliveryApplication.api().streets(query), fragment.binding.progressBar, fragment::showAddresses)
    }

    fun selectAddress(address: Address) = withView { it.openAddressStep(address) }
}
