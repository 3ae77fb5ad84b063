/*
 * Shows a loyalty card's number as an EAN-13 barcode on a screen tinted with the card level's
 * theme colors. The companion invoke packs a container name and the card into the arguments, which
 * are read lazily on first use. onCreate passes the container name to the view model so the
 * toolbar's back button exits through that container's router. After the first layout pass, the
 * barcode area is resized and the barcode bitmap and theme colors are applied.
 */
package ru.cynetro.ekonika.presentation.discountcard.barcode

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels

import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer

import javax.inject.Inject

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.LoyaltyCard
import ru.cynetro.ekonika.domain.entity.theme
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

private const val ARGUMENT_LOYALTY_CARD = "ARGUMENT_LOYALTY_CARD"

class DiscountCardBarcodeFragment : BaseFragment() {

    override val shouldShowBottomNavigationBar: Boolean = false

    override val layout: Int = R.layout.fragment_discount_card_barcode

    /**
     * Read lazily from the arguments; a fragment created without this argument throws
     * IllegalArgumentException with this message on first access.
     */
    private val containerHead: String by lazy { requireNotNull(arguments?.getString(ARGUMENT_CONTAINER_HEAD)) { "ARGUMENT_CONTAINER_HEAD required" } }

    private val loyaltyCard: LoyaltyCard by lazy { requireNotNull(arguments?.getParcelable<LoyaltyCard>(ARGUMENT_LOYALTY_CARD)) { "ARGUMENT_LOYALTY_CARD required" } }

    @Inject lateinit var discountCardBarcodeViewModelFactory: DiscountCardBarcodeViewModel.Factory

    /**
     * The injected factory is lateinit, so it must be set before vm is first read in onCreate or
     * the lateinit access throws.
     */
    private val vm: DiscountCardBarcodeViewModel by viewModels { GenericSavedStateViewModelFactory(discountCardBarcodeViewModelFactory, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any navigateToBack call, because the view model's router is only
        // assigned here.
        vm.setupRouter(containerHead)
    }

    override fun onObserveLiveData() {
    }

    override fun onSetupLayout() {
        with(requireView()) {
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { vm.navigateToBack() }
            val layoutCardBarcode = findViewById<View>(R.id.layoutCardBarcode)
            // Barcode area height depends on the measured width, so wait for the first layout pass
            OneShotPreDrawListener.add(layoutCardBarcode) {
                val params = layoutCardBarcode.layoutParams as ConstraintLayout.LayoutParams
                // The area is half as tall as it is wide, and the barcode gets half of that
                // height: a width of 1000 px gives an area 500 px tall and a bitmap requested at
                // 1000×250.
                params.height = layoutCardBarcode.width / 2
                renderLoyaltyCard(params.height / 2, layoutCardBarcode.width)
                // Reassigning layoutParams, rather than only mutating them, makes the view request
                // a new layout with the changed height.
                layoutCardBarcode.layoutParams = params
            }
        }
    }

    /**
     * Only the top inset is applied, as padding on the root layout.
     */
    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) { requireView().findViewById<View>(R.id.layoutRoot).updatePadding(top = top) }

    fun renderLoyaltyCard(height: Int, width: Int) {
        val bitmap = createBarcodeBitmap(
            loyaltyCard.number,
            ContextCompat.getColor(requireContext(), R.color.black),
            ContextCompat.getColor(requireContext(), R.color.white),
            width,
            height
        )
        requireView().findViewById<ImageView>(R.id.imageViewBarcode).setImageBitmap(bitmap)
        // The root background takes the theme's footer color, and the back icon, title and
        // subtitle take its text color.
        val theme = loyaltyCard.levelInfo.theme
        val colorCardBackground = ContextCompat.getColor(requireContext(), theme.footerColor)
        val colorText = ContextCompat.getColor(requireContext(), theme.textColor)
        requireView().findViewById<CoordinatorLayout>(R.id.layoutRoot).setBackgroundColor(colorCardBackground)
        val navigationIcon = requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon
        // navigationIcon can be null when the toolbar has no icon, so the tint is skipped in that
        // case.
        navigationIcon?.setTint(colorText)
        requireView().findViewById<android.widget.TextView>(R.id.textViewTitle).setTextColor(colorText)
        requireView().findViewById<android.widget.TextView>(R.id.textViewSubtitle).setTextColor(colorText)
    }

    private fun createBarcodeBitmap(
        barcodeValue: String,
        barcodeColor: Int,
        backgroundColor: Int,
        widthPixels: Int,
        heightPixels: Int
    ): Bitmap {
        val mBarcodeWriter = EAN13Writer()
        // ZXing rejects content that is not a valid EAN-13 number with an exception, and the
        // matrix it returns can be larger than the requested size.
        val bitMatrix = mBarcodeWriter.encode(barcodeValue, BarcodeFormat.EAN_13, widthPixels, heightPixels)
        // Sized from the matrix rather than the requested width and height, because those can
        // differ.
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
        for (y in 0 until bitMatrix.height) {
            // Pixels are stored row by row, so row y starts at index y × width.
            val offset = y * bitMatrix.width
            for (x in 0 until bitMatrix.width) {
                // Set modules are drawn in barcodeColor and unset ones in backgroundColor.
                pixels[offset + x] = if (bitMatrix[x, y]) {
                    barcodeColor
                } else {
                    backgroundColor
                }
            }
        }
        val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
        // The stride equals the matrix width, so each row of the array maps directly onto one
        // bitmap row.
        bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
        return bitmap
    }

    companion object {
        operator fun invoke(containerHead: String, loyaltyCard: LoyaltyCard) = DiscountCardBarcodeFragment().apply {
            arguments = bundleOf(
                ARGUMENT_CONTAINER_HEAD to containerHead,
                ARGUMENT_LOYALTY_CARD to loyaltyCard
            )
        }
    }

}
