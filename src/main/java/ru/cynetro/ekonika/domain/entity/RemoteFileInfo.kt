/*
 * Pairs a remote file's id with its link, both as non-null strings.
 */
package ru.cynetro.ekonika.domain.entity

data class RemoteFileInfo(
    val id: String,
    val link: String
)
