package com.ellenia.direto.model.wrapper

class AddressesResponse
