/*
 * Shows the feedback form's attachments as rows and keeps the attachment list, a count-limit flag
 * and the upload results in one place. The host adds rows with addMedia, reports upload progress
 * through updateMediaWrapper keyed by Uri, and removes rows with removeItem. Each add or remove
 * reposts canBeAddedLiveData. Row buttons report clicks through onRemoveMediaClick and
 * onRetryMediaClick without changing the list, so the owner must call removeItem or
 * updateMediaWrapper in response. checkAllFinished and getMediaIds read the upload results.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import ru.cynetro.ekonika.R

class FeedbackMediaAdapter : RecyclerView.Adapter<FeedbackMediaAdapter.BaseViewHolder>() {

    /**
     * Changed by the add, remove and update methods below; any other change also needs a matching
     * notify call.
     */
    val items = ArrayList<MediaWrapper>()
    /**
     * Posted with postValue, so observers get it later on the main thread. It stays unset until
     * the first add or remove, then holds whether fewer than MEDIA_COUNT_LIMIT items are held.
     */
    val canBeAddedLiveData = MutableLiveData<Boolean>()

    var onRemoveMediaClick: (position: Int, mediaItem: MediaWrapper) -> Unit = { _, _ -> }
    var onRetryMediaClick: (mediaItem: MediaWrapper) -> Unit = { }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_media, parent, false)
        return MediaViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class MediaViewHolder(view: View) : BaseViewHolder(view) {

        private val container = view.findViewById<LinearLayout>(R.id.linearLayoutMedia)
        private val progressBar = view.findViewById<ProgressBar>(ru.ekonika.app.R.id.progressBar)
        private val textViewMediaName = view.findViewById<AppCompatTextView>(R.id.textViewMediaName)
        private val buttonRetry = view.findViewById<AppCompatImageView>(R.id.buttonMediaRetry)
        private val buttonRemoveMedia = view.findViewById<AppCompatImageView>(R.id.buttonMediaRemove)


        override fun bind(item: MediaWrapper) {
            setupBackground(item.status)
            // Only ERROR shows the retry button and only IN_PROGRESS shows the spinner; START and
            // FINISH hide both.
            when (item.status) {
                MediaState.START -> {
                    progressBar.isVisible = false
                    buttonRetry.isVisible = false
                }

                MediaState.IN_PROGRESS -> {
                    progressBar.isVisible = true
                    buttonRetry.isVisible = false
                }

                MediaState.ERROR -> {
                    progressBar.isVisible = false
                    buttonRetry.isVisible = true
                }

                MediaState.FINISH -> {
                    progressBar.isVisible = false
                    buttonRetry.isVisible = false
                }
            }
            textViewMediaName.text = item.name
            // Listeners are set again on every bind so that a recycled row acts on its current
            // item.
            buttonRemoveMedia.setOnClickListener {
                // adapterPosition is read at click time, so it reflects removals made after this
                // row was bound.
                onRemoveMediaClick.invoke(adapterPosition, item)
            }
            buttonRetry.setOnClickListener {
                onRetryMediaClick.invoke(item)
            }
        }

        private fun setupBackground(status: MediaState) {
            container.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (status == MediaState.ERROR) R.color.chestnut_rose else R.color.aqua_haze
                )
            )
        }
    }

    private fun checkCanBeAdded(): Boolean {
        return itemCount < MEDIA_COUNT_LIMIT
    }

    /**
     * Appends without checking either limit; the limit checks live in canBeAddedBySize and
     * getAvailableLimit.
     */
    fun addMedia(item: MediaWrapper) {
        items.add(item)
        notifyItemInserted(items.size - 1)
        // For example, the fifth add gives itemCount 5, which is not below 5, so false is posted.
        canBeAddedLiveData.postValue(checkCanBeAdded())
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        canBeAddedLiveData.postValue(checkCanBeAdded())
    }

    fun contains(uri: Uri): Boolean {
        // Compares against each item's originalUri string, not the uri field that
        // updateMediaWrapper searches.
        return items.any { it.originalUri == uri.toString() }
    }

    fun checkAllFinished(): Boolean {
        // Also returns true for an empty list.
        return items.all { it.status == MediaState.FINISH }
    }

    fun getMediaIds(): List<String> {
        // Items whose uploadedMediaId is null are left out.
        return items.mapNotNull { it.uploadedMediaId }
    }

    fun getAvailableLimit(): Int {
        // For example, three items leave 5 - 3 = 2 free slots.
        return MEDIA_COUNT_LIMIT - itemCount
    }

    fun canBeAddedBySize(fileSize: Long): Boolean {
        val totalSize = items.sumOf { it.size }
        // For example, items totalling 10 MiB plus a 6 MiB file give 16 MiB, which is above the 15
        // MiB limit, so the result is false. Five held items also give false.
        return totalSize + fileSize <= MEDIA_SIZE_LIMIT_BYTE && itemCount < MEDIA_COUNT_LIMIT
    }

    fun updateMediaWrapper(uri: Uri, status: MediaState, id: String? = null) {
        // Only the first item with an equal uri is updated, and an unknown Uri does nothing. The
        // id is always overwritten, so leaving it out clears an earlier id. Every row is then
        // redrawn.
        items.find { it.uri == uri }?.let {
            it.status = status
            it.uploadedMediaId = id
            notifyDataSetChanged()
        }

    }

    /**
     * Declared inner so that subclasses can reach the adapter's click callbacks.
     */
    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: MediaWrapper)
    }
}
