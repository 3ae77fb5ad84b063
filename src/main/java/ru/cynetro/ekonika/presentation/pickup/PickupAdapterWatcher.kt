/*
 * Adapter watcher that opens city selection on any city tap and ignores which city was tapped.
 */
package ru.cynetro.ekonika.presentation.pickup

import ru.cynetro.ekonika.presentation.pickup.adapter.PickupAdapter

private class PickupAdapterWatcher(private val fragment: PickupFragment) : PickupAdapter.Watcher {
    override fun onCityClick(city: String) {
        fragment.vm.navigateToCities()
    }
}
