/*
 * A delivery or takeout address that is stored in Room, passed between screens as a Parcelable,
 * and turned into request parameters. Room keeps one row per cart through the savedCartId primary
 * key. toMap builds bracketed keys, toParams drops null values from them, and toQueryMap turns
 * what is left into strings. writeToParcel and createFromParcel must list the fields in the same
 * order and with the same read and write calls.
 */
package com.ellenia.direto.model.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With savedCartId as primary key and a default of 0, unsaved addresses all share key 0.
 */
@Entity
data class Address(
    var id: Long? = null,
    var label: String? = null,
    var detail: String? = null,
    val street: String? = null,
    val number: String? = null,
    val neighborhood: String? = null,
    val neighborhoodId: Long? = null,
    val district: String? = null,
    val city: String? = null,
    val cityId: Long? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    var deliveryFee: Double? = null,
    var fee: DeliveryFee? = null,
    val isTakeout: Boolean = false,
    val addedTimeMills: Long? = null,
    @PrimaryKey val savedCartId: Long = 0
) : Parcelable {

    /**
     * Another name for isTakeout.
     */
    val isPickup: Boolean
        get() = isTakeout

    /**
     * An address counts as located once a delivery fee has been set, whatever its value.
     */
    val isLocated: Boolean
        get() = deliveryFee != null

    /**
     * Another name for addedTimeMills.
     */
    val lastUpdated: Long?
        get() = addedTimeMills

    /**
     * Parses only latitude and longitude, not lat and lng. "-8.05" and "-34.9" give the pair
     * (-8.05, -34.9); a missing or unparsable value gives null.
     */
    fun coordinates(): Pair<Double, Double>? {
        val latitude = latitude?.toDoubleOrNull() ?: return null
        val longitude = longitude?.toDoubleOrNull() ?: return null
        return Pair(latitude, longitude)
    }

    /**
     * With prefix "address", keys look like "address[street]". Null values stay in the map; the
     * fee fields, addedTimeMills and savedCartId are not included.
     */
    fun toMap(prefix: String): Map<String, Any?> = mapOf(
        "$prefix[id]" to id,
        "$prefix[label]" to label,
        "$prefix[detail]" to detail,
        "$prefix[street]" to street,
        "$prefix[number]" to number,
        "$prefix[neighborhood]" to neighborhood,
        "$prefix[neighborhoodId]" to neighborhoodId,
        "$prefix[district]" to district,
        "$prefix[city]" to city,
        "$prefix[cityId]" to cityId,
        "$prefix[latitude]" to latitude,
        "$prefix[longitude]" to longitude,
        "$prefix[lat]" to lat,
        "$prefix[lng]" to lng,
        "$prefix[isTakeout]" to isTakeout
    )

    /**
     * Copies only the non-null entries of toMap, so an address with just a street and isTakeout
     * yields two entries.
     */
    fun toParams(prefix: String): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        toMap(prefix).forEach { (key, value) ->
            if (value != null) params[key] = value
        }
        return params
    }

    /**
     * Values become strings: cityId 7 becomes "7" and isTakeout false becomes "false".
     */
    fun toQueryMap(): Map<String, String> = toParams("address").mapValues { it.value.toString() }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used for nullable boxed numbers so that null survives the round trip;
        // writeString does the same for nullable strings.
        parcel.writeValue(id)
        parcel.writeString(label)
        parcel.writeString(detail)
        parcel.writeString(street)
        parcel.writeString(number)
        parcel.writeString(neighborhood)
        parcel.writeValue(neighborhoodId)
        parcel.writeString(district)
        parcel.writeString(city)
        parcel.writeValue(cityId)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeValue(deliveryFee)
        // fee is written as Serializable, which works because DeliveryFee implements Serializable.
        parcel.writeSerializable(fee)
        // The flag is written as 1 or 0, and read back as true only for 1.
        parcel.writeInt(if (isTakeout) 1 else 0)
        parcel.writeValue(addedTimeMills)
        parcel.writeLong(savedCartId)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            // The class loader lets readValue rebuild the boxed Long and Double values.
            val loader = Address::class.java.classLoader
            return Address(
                id = parcel.readValue(loader) as Long?,
                label = parcel.readString(),
                detail = parcel.readString(),
                street = parcel.readString(),
                number = parcel.readString(),
                neighborhood = parcel.readString(),
                neighborhoodId = parcel.readValue(loader) as Long?,
                district = parcel.readString(),
                city = parcel.readString(),
                cityId = parcel.readValue(loader) as Long?,
                latitude = parcel.readString(),
                longitude = parcel.readString(),
                lat = parcel.readString(),
                lng = parcel.readString(),
                deliveryFee = parcel.readValue(loader) as Double?,
                fee = parcel.readSerializable() as DeliveryFee?,
                isTakeout = parcel.readInt() == 1,
                addedTimeMills = parcel.readValue(loader) as Long?,
                savedCartId = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
