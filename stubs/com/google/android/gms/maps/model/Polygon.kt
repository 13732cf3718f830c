// Stand-in for Google Maps' Polygon (play-services-maps): the handle of a polygon added to the map.
package com.google.android.gms.maps.model

class Polygon(options: PolygonOptions)
