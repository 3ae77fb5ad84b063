/*
 * Describes one entry of the attachment-source picker. It implements DialogListItem by returning
 * the title as itemTitle and the enum's name as itemId.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.content.Context

import java.util.ArrayList

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.DialogListItem

data class MediaSource(val id: MediaSourceType, val title: String) : DialogListItem {

    companion object {
        /**
         * Builds a new list on each call, ordered camera, gallery, files, with titles read from
         * string resources.
         */
        fun createMediaSourceList(context: Context): ArrayList<MediaSource> {
            return arrayListOf(
                MediaSource(MediaSourceType.CAMERA, context.getString(R.string.image_picker_camera)),
                MediaSource(MediaSourceType.GALLERY, context.getString(R.string.image_picker_gallery)),
                MediaSource(MediaSourceType.FILES, context.getString(R.string.image_picker_files))
            )
        }
    }

    override val itemTitle: String
        get() = title
    override val itemId: String
        get() = id.toString()
}
