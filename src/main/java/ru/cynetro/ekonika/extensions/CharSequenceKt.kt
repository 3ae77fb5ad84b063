/*
 * Null fallback for text, plus a check that passes any text without Cyrillic-block characters,
 * digits and punctuation included.
 */
package ru.cynetro.ekonika.extensions

fun CharSequence?.orDefault(defaultValue: CharSequence = ""): CharSequence {
    return this ?: defaultValue
}

private val CYRILLIC = "[\u0400-\u04ff]".toRegex()

fun CharSequence.isOnlyLatinLetters(): Boolean {
    val containsCyrillicLetters = this.contains(CYRILLIC)
    return !containsCyrillicLetters
}
