/*
 * Hosts a separate navigation stack in a child fragment manager, chosen by the tag given at
 * creation. The tag picks a Cicerone from the injected LocalCiceroneHolder, so each tag keeps its
 * own router even when the fragment is recreated. A SupportAppNavigator bound to the child
 * container runs that router's commands only between onResume and onPause. On a first start with
 * an empty container, the root screen from ContainerHead is opened.
 */
package ru.cynetro.ekonika.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.offices.OfficesFragment
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator

class ContainerFragment : Fragment(), OnBackPressedListener {

    @Inject
    lateinit var localCiceroneHolder: LocalCiceroneHolder

    /**
     * Lazy, so it is first read after injection; with no tag argument it falls back to the
     * CONTAINER_MAIN stack.
     */
    private val cicerone: Cicerone<Router> by lazy {
        localCiceroneHolder.getCicerone(arguments?.getString(ARGUMENT_TAG) ?: ContainerHead.CONTAINER_MAIN)
    }

    private val navigatorHolder: NavigatorHolder by lazy {
        cicerone.navigatorHolder
    }

    val router: Router by lazy {
        cicerone.router
    }

    val navigator: SupportAppNavigator by lazy {
        SupportAppNavigator(activity, childFragmentManager, ru.ekonika.app.R.id.container)
    }

    companion object {
        private const val ARGUMENT_TAG = "ru.cynetro.ekonika.args.ARGUMENT_TAG"

        /**
         * Lets callers write ContainerFragment(tag); the tag is kept in arguments so a recreated
         * fragment finds the same stack.
         */
        operator fun invoke(tag: String): ContainerFragment =
            ContainerFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_TAG to tag
                )
            }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before any lazy property reads
        // localCiceroneHolder.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        view ?: inflater.inflate(R.layout.fragment_container, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty container means a first start; after recreation the restored child stays and no
        // reset happens.
        if (findTopFragment() == null) {
            navigateToRoot(true)
        }
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        val childFragment = findTopFragment()
        if (childFragment != null && childFragment is OnBackPressedListener) {
            childFragment.onBackPressed()
        } else {
            router.exit()
        }
        // Returns true in every case, so the press always counts as handled here.
        return true
    }

    fun navigateToRoot(force: Boolean = false) {
        // Does nothing without a tag argument. A forced call or a non-empty back stack resets to
        // the root screen. Otherwise a silently refreshable top fragment is refreshed, and an
        // Offices head resets only when its top is not an OfficesFragment.
        arguments?.getString(ARGUMENT_TAG)?.run {
            val head = ContainerHead.create(this)
            val topFragment = findTopFragment()
            if (force || childFragmentManager.backStackEntryCount > 0) {
                router.newRootChain(head.screen)
            } else if (topFragment is SilentRefreshableFragment) {
                topFragment.performSilentRefresh()
            } else if (!force && head.fragment is OfficesFragment) {
                if (topFragment !is OfficesFragment) {
                    router.newRootChain(head.screen)
                }
            }
        }
    }

    private fun findTopFragment(): Fragment? {
        return childFragmentManager.findFragmentById(ru.ekonika.app.R.id.container)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        findTopFragment()?.onHiddenChanged(hidden)
    }
}
