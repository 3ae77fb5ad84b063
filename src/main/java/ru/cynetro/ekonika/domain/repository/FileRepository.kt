/*
 * Declares one suspending call that uploads a File under a name and returns RemoteFileInfo.
 */
package ru.cynetro.ekonika.domain.repository

import java.io.File
import ru.cynetro.ekonika.domain.entity.RemoteFileInfo

interface FileRepository {
    suspend fun uploadFile(file: File, name: String): RemoteFileInfo
}
