/*
 * File-private constants for the feedback screen: the camera and external storage permission
 * names, distinct request codes for gallery, camera, media permission and file results, and one
 * argument key.
 */
package ru.cynetro.ekonika.presentation.feedback

private const val PERMISSION_CAMERA: String = android.Manifest.permission.CAMERA

private const val PERMISSION_READ_FILE: String = android.Manifest.permission.READ_EXTERNAL_STORAGE

private const val PERMISSION_WRITE_FILE: String = android.Manifest.permission.WRITE_EXTERNAL_STORAGE

/**
 * Each request code differs from the others, so a result or permission callback can be matched to
 * the request that caused it.
 */
private const val REQUEST_CODE_GALLERY: Int = 1002

private const val REQUEST_CODE_CAMERA: Int = 1333

private const val REQUEST_CODE_MEDIA_PERMISSIONS: Int = 1231

private const val REQUEST_CODE_FILE: Int = 1003

private const val ARGUMENT_CONTAINER_HEAD: String = "ARGUMENT_CONTAINER_HEAD"
