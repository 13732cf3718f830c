/*
 * Room access to carts keyed by storeId and to their items, which are filtered by storeId and
 * sorted by timestamp. The Flow queries emit again when their tables change, while getCart and
 * getItems read once. Deleting a cart and deleting its items are separate calls.
 */
package com.ellenia.direto.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.CartItem
import kotlinx.coroutines.flow.Flow

@Dao
interface CartDao {
    @Query("SELECT * FROM Cart WHERE storeId = :storeId")
    fun cart(storeId: Long): Flow<Cart?>

    @Query("SELECT * FROM Cart WHERE storeId = :storeId")
    fun getCart(storeId: Long): Cart?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cart: Cart)

    @Query("SELECT * FROM CartItem WHERE storeId = :storeId ORDER BY timestamp")
    fun items(storeId: Long): Flow<List<CartItem>>

    @Query("SELECT * FROM CartItem WHERE storeId = :storeId ORDER BY timestamp")
    fun getItems(storeId: Long): List<CartItem>

    /**
     * Removes only the items; the Cart row for the store stays until delete is called.
     */
    @Query("DELETE FROM CartItem WHERE storeId = :storeId")
    fun deleteItems(storeId: Long)

    @Query("DELETE FROM CartItem WHERE id = :id")
    fun deleteItem(id: Long)

    /**
     * Leaves the store's CartItem rows in place.
     */
    @Query("DELETE FROM Cart WHERE storeId = :storeId")
    fun delete(storeId: Long)

    /**
     * Plain insert with Room's default abort on conflict; an id of 0 is treated as unset and a new
     * one is generated.
     */
    @Insert
    fun insertItem(item: CartItem)
}
