// Stand-in for Yandex MapKit com.yandex.mapkit.logo: the map logo keeps the alignment it is given.
package com.yandex.mapkit.logo

enum class HorizontalAlignment { LEFT, CENTER, RIGHT }

enum class VerticalAlignment { TOP, BOTTOM }

class Alignment(val horizontalAlignment: HorizontalAlignment, val verticalAlignment: VerticalAlignment)

class Logo internal constructor() {
    @JvmField
    var alignment = Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM)

    fun setAlignment(alignment: Alignment) {
        this.alignment = alignment
    }
}
