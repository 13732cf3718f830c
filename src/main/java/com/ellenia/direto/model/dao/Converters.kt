/*
 * Room type converters. Calendar is stored as epoch milliseconds, and DeliveryFee, Voucher, Reward
 * and ExtraPaymentData are stored as Gson JSON strings. Each from/to pair must stay symmetric so
 * that a stored column reads back as the same object.
 */
package com.ellenia.direto.model.dao

import androidx.room.TypeConverter
import com.ellenia.direto.model.entity.DeliveryFee
import com.ellenia.direto.model.entity.ExtraPaymentData
import com.ellenia.direto.model.entity.Reward
import com.ellenia.direto.model.entity.Voucher
import com.google.gson.Gson
import java.util.Calendar

class Converters {
    /**
     * One Gson instance is shared by all conversions of this converter object.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromCalendar(value: Calendar?) = value?.timeInMillis

    @TypeConverter
    fun toCalendar(value: Long?) = value?.let { Calendar.getInstance().apply { timeInMillis = it } }

    @TypeConverter
    fun fromDeliveryFee(value: DeliveryFee?): String? = gson.toJson(value)

    @TypeConverter
    fun toDeliveryFee(value: String?): DeliveryFee? = gson.fromJson(value, DeliveryFee::class.java)

    @TypeConverter
    fun fromVoucher(value: Voucher?): String? = gson.toJson(value)

    @TypeConverter
    fun toVoucher(value: String?): Voucher? = gson.fromJson(value, Voucher::class.java)

    @TypeConverter
    fun fromReward(value: Reward?): String? = gson.toJson(value)

    @TypeConverter
    fun toReward(value: String?): Reward? = gson.fromJson(value, Reward::class.java)

    @TypeConverter
    fun fromExtraPaymentData(value: ExtraPaymentData?): String? = gson.toJson(value)

    @TypeConverter
    fun toExtraPaymentData(value: String?): ExtraPaymentData? = gson.fromJson(value, ExtraPaymentData::class.java)
}
