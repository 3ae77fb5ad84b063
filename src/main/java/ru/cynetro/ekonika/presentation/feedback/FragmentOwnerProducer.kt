package ru.cynetro.ekonika.presentation.feedback

import androidx.fragment.app.Fragment

/**
 * Простая фабрика для создания владельца фрагмента
 *
 * @param fragment фрагмент для представления в роли владельца фрагмента
 */
class FragmentOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {

    /**
     * Returns the same fragment instance on every call and creates nothing.
     */
    override fun invoke(): Fragment = fragment
}
