/*
 * Mutable record of a chosen section's position and name and a subsection position.
 */
package ru.cynetro.ekonika.data.models

data class SectionAndSubsectionSaveState(
    var sectionPosition: Int = 0,
    var sectionName: String = "",
    var subsectionPosition: Int = 0
)
