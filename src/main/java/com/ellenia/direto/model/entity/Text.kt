/*
 * Room entity for per-store text values, keyed by the storeId and key pair; Keys lists the known
 * key strings.
 */
package com.ellenia.direto.model.entity

import androidx.room.Entity

@Entity(primaryKeys = ["storeId", "key"])
data class Text(
    val storeId: Long = 0,
    val key: String = "",
    val value: String? = null
) {

    enum class Keys(val value: String) {
        ABOUT("about")
    }
}
