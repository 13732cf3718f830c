/*
 * Room access to the Address table, where savedCartId is the primary key, so each cart has at most
 * one address. The Flow query emits again when the table changes; address() is a one-shot read
 * that returns null when no row exists.
 */
package com.ellenia.direto.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellenia.direto.model.entity.Address
import kotlinx.coroutines.flow.Flow

@Dao
interface AddressDao {
    @Query("SELECT * FROM Address WHERE savedCartId = :cartId")
    fun getByCartId(cartId: Long): Flow<Address>

    @Query("SELECT * FROM Address WHERE savedCartId = :cartId")
    fun address(cartId: Long): Address?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(address: Address)

    @Query("DELETE FROM Address WHERE savedCartId = :cartId")
    fun deleteByCartId(cartId: Long)
}
