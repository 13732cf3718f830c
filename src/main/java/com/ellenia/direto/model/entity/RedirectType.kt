/*
 * Lists two redirect choices; only Nearest sets the isNearest flag to true.
 */
package com.ellenia.direto.model.entity

enum class RedirectType(val isNearest: Boolean) {
    Nearest(true),
    Cheapest(false)
}
