/*
 * Feeds a ViewPager2 with one SubsectionFragment per page and always puts a fixed whole-section
 * entry ahead of any list assigned to items. The items setter builds that list, getItemCount reads
 * it, and createFragment turns each entry's alias and position into a page.
 */
package ru.cynetro.ekonika.presentation.section

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSubsection

private const val FULL_CATALOG_DETAILED_SUBSECTION_ALIAS = ""

class SectionAdapter(
        private val sectionId: String,
        lifecycleOwnerFragment: Fragment,
        private val containerHead: String
): FragmentStateAdapter(lifecycleOwnerFragment) {

    /**
     * Built once per adapter from a string resource and FULL_CATALOG_DETAILED_SUBSECTION_ALIAS,
     * and reused on every assignment of items.
     */
    private val fullCatalogDetailedSubsection = CatalogDetailedSubsection(
            lifecycleOwnerFragment.getString(R.string.section_full_subsection_title),
            FULL_CATALOG_DETAILED_SUBSECTION_ALIAS,
            true
    )

    var sort: String? = null

    /**
     * The initializer bypasses the setter, so the count is 0 until the first assignment. After
     * that it is value.size + 1: assigning 3 subsections gives 4 pages, and assigning an empty
     * list still gives 1.
     */
    var items: List<CatalogDetailedSubsection> = emptyList()
        set(value) {
            val list = ArrayList<CatalogDetailedSubsection>()
            list.add(fullCatalogDetailedSubsection)
            list.addAll(value)
            field = list
        }

    override fun getItemCount(): Int = items.size

    /**
     * Each page gets its own index, so position 0 is always the prepended whole-section entry.
     */
    override fun createFragment(position: Int): Fragment =
            SubsectionFragment(
                    sectionId,
                    items[position].alias,
                    containerHead,
                    position
            )

}
