/*
 * Keeps the latest Profile in LiveData for observers of this ViewModel; updateProfile replaces it
 * via setValue, so it must run on the main thread.
 */
package ru.cynetro.ekonika.presentation.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.cynetro.ekonika.domain.entity.Profile

class SharedProfileViewModel : ViewModel() {
    var profile: MutableLiveData<Profile> = MutableLiveData()

    fun updateProfile(profile: Profile) {
        this.profile.value = profile
    }
}
