/*
 * Pairs a local file with a display name and the source Uri string.
 */
package ru.cynetro.ekonika.presentation.feedback

import java.io.File

data class FileWrapper(val file: File, val name: String, val originalUri: String)
