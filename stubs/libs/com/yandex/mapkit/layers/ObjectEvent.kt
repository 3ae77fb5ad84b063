// Stand-in for Yandex MapKit com.yandex.mapkit.layers.ObjectEvent: an update of a layer's object.
package com.yandex.mapkit.layers

open class ObjectEvent
