/*
 * Checks and sets delivery addresses through the web service and stores the server's answer as a
 * timestamped address tied to a cart. checkAddress and setAddress run the request on the IO
 * dispatcher and return a LiveData that later gets a success or failure Result. updateDeliveryFee
 * turns an Address into request parameters and calls setAddress. When the result arrives, it
 * merges the returned fields into the address and passes it to saveAddressWithTimestamp, which
 * inserts a copy inside a cartRepository.loadCart callback. The companion object holds the current
 * address and the delivery/takeout filter for the whole process.
 */
package com.ellenia.direto.repositories

import android.accounts.NetworkErrorException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.extensions.observeValue
import com.ellenia.direto.model.dao.AddressDao
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.ItemFilter
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.utils.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class AddressRepository {

    /**
     * Holds the LiveData of a setAddress call while it runs, so an overlapping call gets that same
     * LiveData and is reset to null when the call finishes.
     */
    var addressLiveData: LiveData<Result<AddressResponse>>? = null
    private val webservices: Webservices by lazy { getRetrofit().create(Webservices::class.java) }
    private val addressDao: AddressDao by lazy { AppDatabase.getDatabase(DeliveryApplication.appContext).addressDao() }
    private val cartRepository by lazy { CartRepository() }
    val cartDao by lazy { AppDatabase.getDatabase(DeliveryApplication.appContext).cartDao() }

    suspend fun checkAddress(data: Map<String, String>): LiveData<Result<AddressResponse>> {
        val liveData = MutableLiveData<Result<AddressResponse>>()
        // Without a device id no request is made and the returned LiveData never receives a value.
        val deviceId = AppSettings.deviceId ?: return liveData
        return withContext(Dispatchers.IO) {
            try {
                val response = webservices.checkAddress(AppSettings.apiKey, deviceId, data)
                if (response.isSuccessful) {
                    // A successful status with no body is reported as a failure, not a success.
                    response.body()?.let { result ->
                        liveData.postValue(Result.success(result))
                    } ?: liveData.postValue(Result.failure(Exception(response.body()?.message)))
                } else {
                    // Any non-2xx status becomes a NetworkErrorException, and the error body is
                    // not read.
                    liveData.postValue(Result.failure(NetworkErrorException()))
                }
            } catch (e: Exception) {
                liveData.postValue(Result.failure(e))
            }
            // postValue delivers asynchronously, so observers may get the result after this
            // LiveData has already been returned.
            liveData
        }
    }

    fun observeAddress(cartId: Long): Flow<Address> = addressDao.getByCartId(cartId)

    suspend fun setAddress(
        publicKey: String,
        isValidate: Boolean,
        data: Map<String, Any?>
    ): LiveData<Result<AddressResponse>> {
        val liveData = MutableLiveData<Result<AddressResponse>>()
        // An empty serial selects the request overload that sends no device id.
        val serial = AppSettings.deviceId ?: ""
        // A request already in flight is shared instead of starting another one
        addressLiveData?.let {
            return it
        } ?: run {
            addressLiveData = liveData
        }
        withContext(Dispatchers.IO) {
            try {
                // The device-specific endpoint is used only when a device id exists and userId is
                // non-zero, for example serial "x" with userId 0 still goes through the anonymous
                // overload.
                val response = if (serial.isNotEmpty() && AppSettings.userId != 0L) {
                    webservices.setAddress(AppSettings.apiKey, serial, publicKey, isValidate, data)
                } else {
                    webservices.setAddress(AppSettings.apiKey, publicKey, isValidate, data)
                }
                if (response.isSuccessful) {
                    response.body()?.let { result ->
                        liveData.postValue(Result.success(result))
                    } ?: liveData.postValue(Result.failure(Exception(response.body()?.message)))
                } else {
                    liveData.postValue(Result.failure(NetworkErrorException()))
                }
            } catch (e: Exception) {
                liveData.postValue(Result.failure(e))
            }
        }
        // Clearing this lets the next call start a fresh request; callers that were handed the
        // shared LiveData still receive the posted value.
        addressLiveData = null
        return liveData
    }

    suspend fun updateDeliveryFee(
        address: Address,
        cartId: Long,
        scheduling: String?,
        function: ((Address) -> Unit)
    ) {
        // The map is written to, so scheduling is added only when it is non-null.
        val data = address.toParams("address")
        if (scheduling != null)
            data["scheduling"] = scheduling
        this.setAddress("", false, data).also {
            // Copies the values returned by the server onto the local address, then saves it
            it.observeValue { result ->
                result?.getOrNull()?.data?.address?.let { newAddress ->
                    address.id = newAddress.id
                    if (!newAddress.label.isNullOrEmpty())
                        address.label = newAddress.label
                    if (!newAddress.detail.isNullOrEmpty())
                        address.detail = newAddress.detail
                    newAddress.deliveryFee?.let { address.deliveryFee = it }
                    newAddress.fee?.let { address.fee = it }
                    this.saveAddressWithTimestamp(address, cartId, function)
                }
            }
        }
    }

    /**
     * A non-null address is saved over the cart's stored one, while null removes the cart's stored
     * address.
     */
    fun deleteAddress(address: Address?, cartId: Long, function: ((Address) -> Unit)) {
        address?.let {
            saveAddressWithTimestamp(it, cartId, function)
        } ?: kotlin.run {
            cartRepository.loadCart(cartId) {
                addressDao.deleteByCartId(cartId)
            }
        }
    }

    fun saveAddressWithTimestamp(address: Address, cartId: Long, function: ((Address) -> Unit)) {
        val currentTimeMillis = System.currentTimeMillis()
        // Records whether the last saved address was takeout or delivery.
        AppPreferences.getInstance().putString("address_type", if (address.isTakeout) "takeout" else "delivery")
        // The copy carries the new timestamp and cart id, and the caller's address object is left
        // unchanged.
        val saved = address.copy(
            addedTimeMills = currentTimeMillis,
            savedCartId = cartId,
            deliveryFee = address.deliveryFee
        )
        // The insert and the callback both run inside loadCart's callback, and the callback
        // receives the saved copy, not the original.
        cartRepository.loadCart(cartId) {
            addressDao.insert(saved)
            function(saved)
        }
    }

    companion object {
        var currentAddress: Address? = null
        /**
         * Starts as Delivery until something else assigns a new filter type.
         */
        val filterTypeFlow =
            MutableStateFlow<ItemFilter.FilterType>(ItemFilter.FilterType.Delivery)

    }

}
