/*
 * Room entity for a user keyed by id; name is private and can only be read through getName.
 */
package com.ellenia.direto.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class User(
    @PrimaryKey val id: Long = 0,
    private val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val rewards: Int = 0
) {

    fun getName(): String? = name
}
