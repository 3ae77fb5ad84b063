/*
 * Shows images full screen in a swipeable wrap-around pager that opens at a given index, with a
 * toolbar counter, tap areas for paging and a segmented indicator. Arguments are read lazily from
 * the bundle built by invoke. Two page callbacks run on each page change. One updates the title,
 * indicator and touch state from the wrapped index, and the other publishes the raw page to the
 * activity-shared view model.
 */
package ru.cynetro.ekonika.presentation.fullimage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_product_full_image.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Image
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.home.MainSharedViewModel

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_POSITION_IMAGE = "ARGUMENT_POSITION_IMAGE"
private const val ARGUMENT_IMAGE_COLLECTION = "ARGUMENT_IMAGE_COLLECTION"

class FullImageFragment : BaseFragment() {

    /**
     * Bundle.getInt yields 0 for a missing key, so this throws only when there are no arguments at
     * all.
     */
    private val position by lazy { arguments?.getInt(ARGUMENT_POSITION_IMAGE) ?: throw IllegalArgumentException("ARGUMENT_POSITION_IMAGE required") }
    private val imageCollection by lazy {
        arguments?.getParcelableArrayList<Image>(ARGUMENT_IMAGE_COLLECTION)
            ?: throw IllegalArgumentException("ARGUMENT_IMAGE_COLLECTION required")
    }
    /**
     * invoke defaults containerHead to null, and a null string here throws; setupRouter in
     * onCreate is the first access.
     */
    private val containerHead by lazy { arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required") }
    private val fullImageAdapter: FullImageAdapter by lazy { FullImageAdapter() }
    private val mainSharedViewModel: MainSharedViewModel by ekonikaActivityViewModels()
    private val vm: FullImageViewModel by viewModels { GenericSavedStateViewModelFactory(
        fullImageViewModelFactory,
        this, null
    )
    }
    @Inject
    lateinit var fullImageViewModelFactory: FullImageViewModel.Factory
    override val layout: Int = R.layout.fragment_product_full_image

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setupRouter(containerHead)
    }

    override fun onObserveLiveData() {
    }

    override fun onSetupLayout() {
        toolbarFullImage.setNavigationOnClickListener {
            vm.navigateToBack()
        }
        viewPagerGalleryFullImage.adapter = fullImageAdapter
        viewPagerGalleryFullImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(page: Int) {
                // With 5 images, page 7 gives true position 2 and the title 3/5.
                val truePosition = fullImageAdapter.getTruePosition(page)
                toolbarTitleFullImage.text = "${truePosition+1}/${imageCollection.size}"
                galleryIndicatorController?.setPosition(truePosition)
                viewPagerGalleryFullImage?.isUserInputEnabled = true
            }

            override fun onPageScrolled(page: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val truePosition = fullImageAdapter.getTruePosition(page)
                val currentTruePosition = fullImageAdapter.getTruePosition(viewPagerGalleryFullImage?.currentItem ?: 0)
                // The flag is false only when the current page shows image 0 and the page being
                // scrolled shows a different image. For example, with 5 images, swiping back from
                // page 5 exposes page 4. Input is then disabled and the pager jumps to adapter
                // position 0; otherwise input stays enabled.
                val touchForbidden = if ((currentTruePosition == 0)
                    && (truePosition != currentTruePosition)
                ) {
                    false
                } else {
                    true
                }
                viewPagerGalleryFullImage?.isUserInputEnabled = touchForbidden
                if (touchForbidden.not())
                    viewPagerGalleryFullImage?.setCurrentItem(0, false)
            }
        })
        viewSlideRightFullImage.setOnClickListener {
            // Each tap moves one adapter page; ViewPager2 clamps the target, so tapping left at
            // page 0 stays put.
            viewPagerGalleryFullImage.currentItem += 1
        }
        viewSlideLeftFullImage.setOnClickListener {
            viewPagerGalleryFullImage.currentItem -= 1
        }
        renderImage()
    }

    override val shouldShowBottomNavigationBar: Boolean = false

    /**
     * Stays null until the indicator container's first pre-draw, and for good with fewer than two
     * images, hence the safe calls.
     */
    private var galleryIndicatorController: IndicatorControllerFullImage? = null

    private fun renderImage() {
        viewPagerGalleryFullImage?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(page: Int) {
                // Publishes the raw adapter page, not the wrapped image index.
                mainSharedViewModel.imagePosition.value = page
            }
        })
        fullImageAdapter.items = imageCollection
        fullImageAdapter.setupInitialScroll(viewPagerGalleryFullImage)
        // setupInitialScroll resets to page 0 first, then this jumps without animation to the
        // requested index, which is both the page and the image index within the first cycle.
        viewPagerGalleryFullImage.setCurrentItem(position, false)
        Log.d("POSPP", "scroll to pos 22 - ${fullImageAdapter.getTruePosition(position)}")
        // The controller is only created in the doOnPreDraw callback below, which also sets this
        // position. The safe call skips the posted call while the controller is still null.
        Handler(Looper.getMainLooper()).post {
            galleryIndicatorController?.setPosition(fullImageAdapter.getTruePosition(position))
        }
        if (imageCollection.size > 1) {
            fullImageIndicatorContainer.doOnPreDraw {
                // Splits the container width evenly, so 1000 px over 4 images gives 250 px
                // segments. Pre-draw is used because the width is known only after layout.
                val indicatorSectionWidth = it.width / imageCollection.size
                viewIndicatorGalleryFullImage.layoutParams =
                    FrameLayout.LayoutParams(indicatorSectionWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                galleryIndicatorController = IndicatorControllerFullImage(viewIndicatorGalleryFullImage, indicatorSectionWidth)
                galleryIndicatorController?.setPosition(fullImageAdapter.getTruePosition(position))
            }
        } else {
            fullImageIndicatorContainer.visibility = View.GONE
            if (imageCollection.isEmpty()) {
                // An empty collection gets a single placeholder page so the pager still shows
                // something; getItemCount is then 1.
                fullImageAdapter.items = listOf(Image.EMPTY)
            }
        }
    }

    companion object {
        /**
         * Lets callers build the fragment as FullImageFragment(...), packing all three values into
         * its arguments.
         */
        operator fun invoke(
            containerHead: String? = null,
            position: Int,
            previews: List<Image>
        ): Fragment {
            val fragment = FullImageFragment()
            fragment.arguments = bundleOf(
                ARGUMENT_CONTAINER_HEAD to containerHead,
                ARGUMENT_POSITION_IMAGE to position,
                ARGUMENT_IMAGE_COLLECTION to previews
            )
            return fragment
        }
    }
}
