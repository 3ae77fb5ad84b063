/*
 * Carries a file's displayed name and size, each of which may be null.
 */
package ru.cynetro.ekonika.extensions

data class FileMetaData constructor(val displayedName: String?, val size: Long?)
