/*
 * Shows a discount-card screen with no bottom navigation bar, whose toolbar back button leaves
 * through a router. The companion invoke stores a container key in the arguments, and onCreate
 * passes it to the view model so its router is set before any back click.
 */
package ru.cynetro.ekonika.presentation.discountcard.add

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.CollapsingToolbarLayout
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
class AddDiscountCardFragment : BaseFragment(){

    companion object {
        operator fun invoke(containerHead: String) = AddDiscountCardFragment().apply {
            arguments = bundleOf(ARGUMENT_CONTAINER_HEAD to containerHead)
        }
    }

    @Inject
    lateinit var addDiscountCardViewModelFactory: AddDiscountCardViewModel.Factory

    override val shouldShowBottomNavigationBar: Boolean = false

    private val vm: AddDiscountCardViewModel by viewModels {
        GenericSavedStateViewModelFactory(addDiscountCardViewModelFactory, this, null)
    }
    override val layout: Int = R.layout.fragment_discount_card

    /**
     * Read lazily, and throws if the fragment was created without invoke, since the arguments then
     * lack the key.
     */
    private val containerHead: String by lazy { arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required") }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setupRouter(containerHead)
    }
    override fun onSetupLayout() {
        with(view!!){
            with(findViewById<Toolbar>(R.id.toolbar)){
                setNavigationOnClickListener {
                    vm.navigateToBack()
                }
            }
        }

    }
    override fun onObserveLiveData(){
    }
    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
        with(this.view!!) {
            with(findViewById<View>(R.id.toolbar)){
                val params =
                    this.layoutParams as CollapsingToolbarLayout.LayoutParams
                // Shifts the toolbar below the top inset; the cast assumes the toolbar sits in a
                // CollapsingToolbarLayout.
                params.topMargin = top
                // Assigning the params back makes the view lay itself out again with the new
                // margin.
                this.layoutParams = params
            }


        }
    }


}
