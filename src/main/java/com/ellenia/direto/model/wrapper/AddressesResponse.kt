/*
 * Old-style response with a list of addresses; findAddresses treats null or empty data as not
 * found.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Address

class AddressesResponse(val data: List<Address>? = null) : BaseResponseOld()
