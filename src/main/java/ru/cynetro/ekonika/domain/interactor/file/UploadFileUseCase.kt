/*
 * Uploads a local file under a given name through the injected file repository and returns the
 * remote file info it reports, wrapped in a Try.
 */
package ru.cynetro.ekonika.domain.interactor.file

import java.io.File

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.RemoteFileInfo
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.FileRepository
import ru.cynetro.ekonika.utils.Try

class UploadFileUseCase @Inject constructor(
    private val fileRepository : FileRepository
) : UseCaseWithRequestValues<UploadFileUseCase.Params, RemoteFileInfo> {
    override suspend fun execute(requestValues: Params): Try<RemoteFileInfo> = Try {
        fileRepository.uploadFile(requestValues.file, requestValues.name)
    }

    /**
     * Both fields are non-null. The name is passed alongside the file instead of being taken from
     * the File object.
     */
    data class Params(
        val file: File,
        val name: String
    )

}
