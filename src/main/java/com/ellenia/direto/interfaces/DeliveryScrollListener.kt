/*
 * Receives a vertical scroll position as an integer.
 */
package com.ellenia.direto.interfaces

interface DeliveryScrollListener {

    fun onScrolled(y: Int)
}
