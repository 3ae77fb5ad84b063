/*
 * Binds a carousel row made of a ViewPager2 of slides and a horizontal RecyclerView of page
 * markers, both fed by adapters owned by this holder. bind pushes the slide list into the pager
 * adapter and the slide count into the marker adapter, then jumps the pager to a start position. A
 * page-change callback registered once in init maps each selected virtual page back to a slide
 * index, and the marker adapter highlights the matching marker. With two or more slides, the pager
 * adapter reports Int.MAX_VALUE pages and wraps positions by modulo, so the carousel scrolls
 * endlessly. Slide taps are reported through onCarouselSlideClick.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage

class CarouselViewHolder(itemView: View) : MainAdapterViewHolder<CarouselItem>(itemView) {

    /**
     * Called with the tapped slide. The property is read at click time, so it can be assigned
     * after binding and still take effect.
     */
    var onCarouselSlideClick: (CarouselItem.Slide) -> Unit = {}

    /**
     * Both adapters live as long as the holder and are reused across bind calls; init attaches
     * them to their views only once.
     */
    private val carouselAdapter = CarouseViewPagerAdapter()
    private val markersAdapter = CarouselMarkersAdapter()

    init {
        itemView.findViewById<ViewPager2>(R.id.viewPagerCarousel).adapter = carouselAdapter
        // Converts the virtual page index into a real slide index, so the marker row stays in step
        // even after the pager wraps around.
        itemView.findViewById<ViewPager2>(R.id.viewPagerCarousel).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                markersAdapter.selectedPosition = carouselAdapter.getTruePosition(position)
            }
        })

        // One marker per slide, laid out horizontally.
        itemView.findViewById<RecyclerView>(R.id.recyclerViewMarkers).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = markersAdapter
        }
    }

    override fun bind(item: CarouselItem) {
        // The slides are set before setupInitialScroll, so the start position is applied against
        // the new list and its item count.
        carouselAdapter.items = item.slides
        markersAdapter.markersSize = item.slides.size
        // The markers are shown only with two or more slides, which is the same case in which the
        // pager loops.
        itemView.findViewById<RecyclerView>(R.id.recyclerViewMarkers).isVisible = item.slides.size >= 2
        itemView.findViewById<ViewPager2>(R.id.viewPagerCarousel).apply {
            setupInitialScroll(this, item.slides.size)
        }
        // Replaces the row's layout params so the carousel fills its parent in both width and
        // height.
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    // Starts near the middle of the virtual range, aligned to the first slide,
    // so the endless carousel can be scrolled in both directions.
    private fun setupInitialScroll(viewPager: ViewPager2, itemsSize: Int) {
        // Example: Int.MAX_VALUE / 2 is 1073741823. With 5 slides the remainder is 3, so the pager
        // starts at 1073741820, which getTruePosition maps to slide 0. With fewer than two slides
        // the pager does not loop and starts at 0.
        val startPosition = if (itemsSize >= 2) {
            val itemsCount = Int.MAX_VALUE / 2
            itemsCount - itemsCount % itemsSize
        } else 0
        viewPager.setCurrentItem(startPosition, false)
    }

    private inner class SlideViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: CarouselItem.Slide) {
            itemView.apply {
                findViewById<ImageView>(R.id.imageViewSlideBackground).loadImage(item.backgroundUrl)
                findViewById<TextView>(R.id.textViewProductTitle).text = item.title.getString(resources)
                findViewById<TextView>(R.id.textViewSlideSubtitle).text = item.subtitle.getString(resources)
                // The listener is replaced on every bind, so a recycled holder always reports the
                // slide it currently shows.
                findViewById<FrameLayout>(R.id.layoutAction).setOnClickListener {
                    onCarouselSlideClick(item)
                }
            }
        }
    }

    private inner class MarkerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(isSelected: Boolean) {
            itemView.apply {
                findViewById<AppCompatImageView>(R.id.imageViewMarker).isSelected = isSelected
            }
        }
    }

    private inner class CarouseViewPagerAdapter : RecyclerView.Adapter<SlideViewHolder>() {

        /**
         * Assigning a new list refreshes the whole pager.
         */
        var items: List<CarouselItem.Slide> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        fun getItem(position: Int): CarouselItem.Slide {
            // Wraps any virtual position onto the real list. For example, position 7 with 3 slides
            // gives slide 1. The list must be non-empty.
            return items[position % items.size]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
            return SlideViewHolder(parent.inflate(R.layout.item_main_carousel_slide))
        }

        // With two or more slides the pager pretends to be endless.
        override fun getItemCount(): Int {
            return if (items.size < 2) {
                items.size
            } else {
                return Int.MAX_VALUE
            }
        }

        /**
         * Uses the same modulo as getItem, so it also requires a non-empty list. The page callback
         * uses it to choose which marker to select.
         */
        fun getTruePosition(position: Int): Int {
            return position % items.size
        }

        override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private inner class CarouselMarkersAdapter : RecyclerView.Adapter<MarkerViewHolder>() {
        /**
         * Each change rebinds every marker, so the previously selected marker is cleared and the
         * new one is marked.
         */
        var selectedPosition: Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Set from bind to the slide count, giving one marker per slide.
         */
        var markersSize: Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkerViewHolder {
            return MarkerViewHolder(parent.inflate(R.layout.item_main_carousel_marker))
        }

        override fun getItemCount(): Int {
            return markersSize
        }

        override fun onBindViewHolder(holder: MarkerViewHolder, position: Int) {
            holder.bind(position == selectedPosition)
        }
    }
}
