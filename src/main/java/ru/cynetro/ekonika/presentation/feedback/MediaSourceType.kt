/*
 * Names the three places an attachment can be picked from.
 */
package ru.cynetro.ekonika.presentation.feedback

enum class MediaSourceType {
    GALLERY,
    CAMERA,
    FILES;

    /**
     * MediaSource.itemId depends on this, so CAMERA gives the id "CAMERA".
     */
    override fun toString(): String {
        return name
    }
}
