/*
 * Rx mapping function that splits a string into pieces with two caller-supplied regexes and turns
 * each piece into a LatLng. As a side effect it extends the fragment's bounds with every point, in
 * input order.
 */
package app.callbacks

import com.ellenia.direto.fragments.DeliveryFeesMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlin.text.Regex
import rx.functions.Func1

// Parses "lng,lat|lng,lat|..." into map coordinates and extends the fragment's bounds with each point.
class LatLngParseFunc(private val pipeRegex: Regex, private val commaRegex: Regex, private val fragment: DeliveryFeesMapFragment) : Func1<Any, Any> {
    override fun call(t: Any?): Any {
        val text = (t as String?)!!
        // Only trailing empty pieces are dropped. An empty piece in the middle has no parts and
        // throws below.
        val coordinates = pipeRegex.split(text).dropLastWhile { it.isEmpty() }.toTypedArray()
        val latLngs = ArrayList<LatLng>(coordinates.size)
        for (value in coordinates) {
            val parts = commaRegex.split(value).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The first part is the longitude: if commaRegex splits "10.5,-3.2" at the comma, this
            // gives lat -3.2 and lng 10.5. Fewer than two parts throws IndexOutOfBoundsException,
            // and non-numeric text throws NumberFormatException.
            val lat = parts[1].toDouble()
            val lng = parts[0].toDouble()
            fragment.includeInBounds(lat, lng)
            latLngs.add(LatLng(lat, lng))
        }
        return latLngs
    }
}
