/*
 * Room access to per-store text entries looked up by key. Inserts replace existing rows that have
 * the same primary key.
 */
package com.ellenia.direto.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellenia.direto.model.entity.Text

@Dao
interface TextDao {
    /**
     * The key column is quoted because key is an SQL keyword.
     */
    @Query("SELECT * FROM Text WHERE storeId = :storeId AND `key` = :key")
    fun getText(storeId: Long, key: String): LiveData<Text?>

    /**
     * Room expands the list into the IN clause; keys with no row are simply missing from the
     * result.
     */
    @Query("SELECT * FROM Text WHERE storeId = :storeId AND `key` IN (:keys)")
    fun getTexts(storeId: Long, keys: List<String>): LiveData<List<Text>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(texts: List<Text>)
}
