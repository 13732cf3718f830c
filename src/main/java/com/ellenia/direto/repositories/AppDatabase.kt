package com.ellenia.direto.repositories

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ellenia.direto.model.dao.AddressDao
import com.ellenia.direto.model.dao.CartDao
import com.ellenia.direto.model.dao.Converters
import com.ellenia.direto.model.dao.OrderDao
import com.ellenia.direto.model.dao.StoreDao
import com.ellenia.direto.model.dao.TextDao
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.Order
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.Text
import com.ellenia.direto.model.entity.User
import java.util.concurrent.Executors

/**
 * Changing any entity needs a higher version and a migration, or Room rejects the existing file.
 */
@Database(entities = [Address::class, Cart::class, CartItem::class, Store::class, Text::class, Order::class,
    Invoice::class, User::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun addressDao(): AddressDao
    abstract fun cartDao(): CartDao
    abstract fun storeDao(): StoreDao
    abstract fun textDao(): TextDao
    abstract fun orderDao(): OrderDao

    companion object {
        /**
         * Keyed by application context, so every caller shares one instance per process.
         */
        private val databases = mutableMapOf<Context, AppDatabase>()

        /**
         * All repository writes run on this single thread in submission order, so read-then-write
         * steps do not interleave.
         */
        val executor = Executors.newSingleThreadExecutor()

        /**
         * Synchronized so concurrent first calls cannot build two databases.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase = databases.getOrPut(context.applicationContext) {
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "delivery.db").build()
        }
    }
}
