package com.ellenia.direto.interfaces

interface DeliveryScrollListener {

    fun onScrolled(dy: Int)
}
