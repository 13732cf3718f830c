/*
 * Loads the user's delivery addresses for a fragment and submits a chosen address. readArguments
 * sets the delivery-area flag and scheduling value that both requests send. onLoadAddresses keeps
 * one Rx subscription and the last response, so repeat calls redisplay the cached list instead of
 * requesting again. setAddress runs a one-shot repository call in the lifecycle scope and updates
 * the stored brand and store. onDestroy cancels a pending load.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.observeOnce
import com.ellenia.direto.fragments.MyAddressesFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.direto.model.wrapper.BaseResponseOld
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.launch
import rx.Subscriber
import rx.Subscription

class MyAddressesPresenter: SimplePresenter<MyAddressesFragment>() {

	private val addressRepository by lazy {
		AddressRepository()
	}

	private val userRepository by lazy {
		UserRepository()
	}

	override fun readArguments(arguments: Bundle?) {
		if (arguments == null) {
			return
		}
		ignoreDeliveryArea = arguments.getBoolean("ignore_delivery_area",false)

		scheduling = arguments.getString("scheduling")
		// An empty scheduling string is treated like a missing one, so null reaches the API.
		if (scheduling?.isEmpty() == true) {
			scheduling = null
		}
	}



	private var scheduling: String? = null
	private var ignoreDeliveryArea: Boolean = false

	private var subscription: Subscription? = null
	private var addressesResponse: AddressesResponse? = null


	fun onLoadAddresses() {
		// Without a login no request is made, and the fragment shows its login prompt.
		if (!userRepository.isLoggedIn()) {
			withView {
				view!!.showLoginRequired()
			}
			return
		}

		withView {
			view!!.binding.loginLayout.visibility = View.GONE
			view!!.showContent()
		}

		// Already subscribed: reuse the last response instead of requesting again
		if (subscription != null) {
			val cached = addressesResponse

			if (cached != null) {
				onGotResponse(cached)
			}

			return
		}

		// With no store set, the brand-wide endpoint is used, otherwise the store one. The third
		// argument is "" when the delivery area is ignored, else "checkout".
		val store = AppSettings.store
		val observable = if (store == null) {
			DeliveryApplication.api().viableAddressesBrand(AppSettings.brand, if (ignoreDeliveryArea) "" else "checkout", scheduling)
		} else {
			 DeliveryApplication.api().viableAddresses(AppSettings.brand,store,if(ignoreDeliveryArea) "" else "checkout", scheduling)
		}

		subscription = DefaultSchedulers<AddressesResponse>().call(observable)
				.subscribe(object : Subscriber<AddressesResponse>() {
					override fun onCompleted() {
						withView {
							view!!.hideLoading()
						}
					}

					override fun onError(e: Throwable) {
						// Clearing this lets the next onLoadAddresses call send a new request
						// instead of returning early with nothing cached.
						subscription = null
						withView {
							view!!.showError(context.getString(R.string.generic_error))
						}

						withView {
							view!!.hideLoading()
						}
					}

					override fun onNext(addressesResponse: AddressesResponse) {
						// Kept so later calls, while the subscription is set, can redisplay it
						// without a network round-trip.
						this@MyAddressesPresenter.addressesResponse = addressesResponse

						onGotResponse(addressesResponse)
					}

				})
	}

	private fun onGotResponse(addressesResponse: AddressesResponse) {
		withView {
			view!!.onGotResponse(addressesResponse)
		}
	}

	fun setAddress(address: Address) {
		val data = address.toMap("address")


		lifecycleScope.launch{
			// The repository expects the flag as "1" or "0"
			observeOnce(addressRepository.setAddress(if (ignoreDeliveryArea) "1" else "0", false, data)) { response ->
				withView{
					it.hideLoading()
				}

				// A null response or a failed result is shown as a network error.
				if(response?.getOrNull() == null) {
					withView{
						it.showError(context.getString(R.string.generic_network_error))
					}
					withView{
						it.hideLoading()
					}
				} else {
					response.getOrNull()?.let { result ->
						if(result.statusType == BaseResponseOld.Status.Success && result.data != null) {
							result.data?.let { res ->
								AppSettings.setBrand(res.brandEncodedName ?: AppSettings.brand)
								AppSettings.setStore(res.storeEncodedName ?: AppSettings.store)
									// With no matched address, the client address is shown with
									// its stores only if that list is non-empty; otherwise nothing
									// is shown.
									if(res.address == null) {
										res.client_address?.let { clientAddress ->
											if (res.stores != null && res.stores.isNotEmpty()) {
												withView {
													it.showAddress(clientAddress, res.stores)
												}
											}
										}
									} else {
										// The submitted address keeps its own fields but takes
										// neighborhood, fee and coordinates from the server.
										var addr = address.copy(neighborhood = res.address.neighborhood,
											deliveryFee = res.address.deliveryFee,
											latitude = res.address.latitude,
											longitude = res.address.longitude)
										withView {
											it.showAddress(addr,null)
										}
									}
							}
						} else {
							// A non-success status or missing data shows the server message as a
							// toast, when there is one.
							result.message?.let { message ->
								withView {
									Toast.makeText(it.context, message, Toast.LENGTH_LONG).show()
								}
							}
						}
					}
				}
			}
		}
	}


	override fun onDestroy() {
		// Cancelling stops callbacks from reaching the view after the presenter is destroyed.
		subscription?.unsubscribe()
		subscription = null

		super.onDestroy()
	}

}
