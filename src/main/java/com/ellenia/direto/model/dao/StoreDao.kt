/*
 * Room access to stores by id: as LiveData, as a Flow, or by inserting a row that replaces any
 * earlier one with the same id.
 */
package com.ellenia.direto.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellenia.direto.model.entity.Store
import kotlinx.coroutines.flow.Flow

@Dao
interface StoreDao {
    @Query("SELECT * FROM Store WHERE id = :id")
    fun storeById(id: Long): LiveData<Store?>

    @Query("SELECT * FROM Store WHERE id = :id")
    fun getStore(id: Long): Flow<Store?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(store: Store)
}
