/*
 * Room access to orders, invoices and the logged-in user. Orders and the user are observed through
 * LiveData, while an invoice document can also be read once. Invoices are keyed by storeId and
 * replaced on conflict.
 */
package com.ellenia.direto.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.Order
import com.ellenia.direto.model.entity.User

@Dao
interface OrderDao {
    @Insert
    fun insert(order: Order)

    /**
     * Order is quoted because it is an SQL keyword. Rows come newest first by localId.
     */
    @Query("SELECT * FROM `Order` ORDER BY localId DESC")
    fun orders(): LiveData<List<Order>>

    @Query("DELETE FROM Invoice")
    fun clearInvoices()

    @Query("SELECT * FROM Invoice WHERE storeId = :storeId")
    fun invoice(storeId: Long): LiveData<Invoice?>

    /**
     * Returns null when the store has no invoice row.
     */
    @Query("SELECT document FROM Invoice WHERE storeId = :storeId")
    fun document(storeId: Long): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(invoice: Invoice)

    /**
     * Reads one user row; if several rows exist, which one is returned is not fixed.
     */
    @Query("SELECT * FROM User LIMIT 1")
    fun user(): LiveData<User?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User)

    /**
     * Clears every user row, for example before another user is inserted.
     */
    @Query("DELETE FROM User")
    fun deleteUsers()
}
