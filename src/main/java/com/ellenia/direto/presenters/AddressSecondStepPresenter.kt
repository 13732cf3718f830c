/*
 * Validates a typed address and, when it passes, sends it for confirmation from a coroutine.
 * readArguments sets ignoreDeliveryArea and scheduling from the fragment arguments, and
 * confirmAddress later copies scheduling into the request parameters. All view changes go through
 * runOnView with function values, such as the reset, start and end lambdas held as fields.
 * confirmAddress clears old errors and checks street, number and neighborhood. Only when all three
 * pass does it show progress, build parameters, hide the keyboard and launch the request closure.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.direto.helpers.TextHelper
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import kotlinx.coroutines.launch

class AddressSecondStepPresenter : SimplePresenter<AddressSecondStepFragment>() {

    internal val addressRepository by lazy { AddressRepository() }

    var scheduling: String? = null

    private val storeRepository by lazy { StoreRepository() }

    var ignoreDeliveryArea = ""

    /**
     * Clears errors on the three checked fields, so a field fixed since the last attempt loses its
     * old error.
     */
    private val validateFormReset: (AddressSecondStepFragment) -> Unit = { fragment ->
        fragment.binding.form.run { listOf(streetLayout, numberLayout, neighborhoodLayout).forEach { it.error = null } }
    }

    private val processAddressConfirmationStart: (AddressSecondStepFragment) -> Unit = { fragment ->
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.binding.submitButton.isEnabled = false
    }

    private val processAddressConfirmationEnd: (AddressSecondStepFragment) -> Unit = { it.activity?.hideKeyboard(null) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        CachedLiveData(storeRepository.dataSource().storeById(AppSettings.storeId))
    }

    override fun readArguments(bundle: Bundle?) {

        // With no arguments, both fields keep their defaults: ignoreDeliveryArea stays empty and
        // scheduling stays null.
        if (bundle == null) return

        ignoreDeliveryArea = if (bundle.getBoolean("ignore_delivery_area", false)) "1" else "0"
        scheduling = bundle.getString("scheduling")
    }

    fun confirmAddress(address: Address, forceReload: Boolean) {
        runOnView(validateFormReset)
        var error = false
        // A null street gives length 0 through the elvis, so null and all-blank input such as "  "
        // both fail.
        if (address.street?.trim()?.length ?: 0 <= 0) {
            runOnView(AddressSecondStepPresenterValidateFormClosure4(this))
            error = true
        }
        if (TextHelper.nonNullText(address.number).trim { it <= ' ' }.isEmpty()) {
            runOnView(AddressSecondStepPresenterValidateFormClosure2(this))
            error = true
        }
        // True when neighborhood is null (null != false) or blank after trimming.
        if (address.neighborhood?.trim { it <= ' ' }?.isEmpty() != false) {
            runOnView(AddressSecondStepPresenterValidateFormClosure6(this))
            error = true
        }
        // Each failing check runs its own closure, so every invalid field is flagged in one pass.
        if (error.not()) {
            runOnView(processAddressConfirmationStart)
            val data = address.toParams("address")
            data["refreshAddressCoords"] = 1
            // scheduling is added only when it is set and non-empty.
            if (scheduling.isNullOrEmpty().not()) {
                data["scheduling"] = scheduling ?: ""
            }
            runOnView(processAddressConfirmationEnd)
            lifecycleScope.launch(
                block = AddressSecondStepPresenterProcessAddressConfirmationClosure3(forceReload, address, this, data)
            )
        }
    }
}
