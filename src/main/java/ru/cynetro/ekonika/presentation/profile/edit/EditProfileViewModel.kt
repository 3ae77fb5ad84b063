/*
 * Validates an edit-profile form and, if it passes, submits it through EditProfileUseCase inside
 * viewModelScope. Each progress state is sent to the UI as a single-fire event. Invalid forms emit
 * one EditProfileError and never reach the use case. On a successful result, the returned profile
 * is published, the screen waits 500 ms, and the router leaves the screen. It then sends identify,
 * SMS-channel and email-channel tracking events to Exponea. Navigation always goes through the
 * router of the profile container, which Factory picks out.
 */
package ru.cynetro.ekonika.presentation.profile.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.exponea.sdk.Exponea
import com.exponea.sdk.models.PropertiesList

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.user.EditProfileUseCase
import ru.cynetro.ekonika.extensions.isValidEmail
import ru.cynetro.ekonika.extensions.isValidPhone
import ru.cynetro.ekonika.extensions.isValidPostal
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.exponea.EventName
import ru.cynetro.ekonika.exponea.EventParameter
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class EditProfileViewModel(
    private val handle: SavedStateHandle,
    private val profileContainerRouter: Router,
    private val editProfileUseCase: EditProfileUseCase
) : ViewModel() {

    /**
     * Takes the router from the profile container's Cicerone, so exit and navigateTo act on that
     * container's back stack and not on the global one.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val editProfileUseCase: EditProfileUseCase
    ) : ViewModelFactory<EditProfileViewModel> {
        override fun create(handle: SavedStateHandle): EditProfileViewModel {
            val router: Router = localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_PROFILE).router
            return EditProfileViewModel(handle, router, editProfileUseCase)
        }
    }

    /**
     * The backing events stay private and mutable, while the UI observes only the read-only
     * LiveData views below.
     */
    private val localErrorLiveEvent = SingleLiveEvent<EditProfileError>()
    private val updateProfileStatusLiveEvent = SingleLiveEvent<ProgressableTry<*>>()
    private val updatedProfileLiveEvent = SingleLiveEvent<Profile>()

    val localErrorLiveData: LiveData<EditProfileError> get() = localErrorLiveEvent
    val updateProfileStatusLiveData: LiveData<ProgressableTry<*>> get() = updateProfileStatusLiveEvent
    /**
     * Despite its name, this is fed only after a successful update, with the profile that the use
     * case returns.
     */
    val profileLiveData: LiveData<Profile> get() = updatedProfileLiveEvent

    fun navigateToBack() {
        profileContainerRouter.exit()
    }

    fun navigateToEditPassword() {
        // Opens the password editor inside the same profile container and passes GENERAL as its
        // origin.
        profileContainerRouter.navigateTo(screenFragment(
            EditPasswordFragment(ContainerHead.CONTAINER_PROFILE, EditPasswordFrom.GENERAL)
        ))
    }

    fun updateProfile(form: EditProfileForm) {

        // Checks run in order and only the first failure is reported. For example, a form whose
        // email and phone are both invalid yields FIELD_EMAIL_INVALID only.
        val error = when {
            form.isEmailInvalid() -> EditProfileError.FIELD_EMAIL_INVALID
            form.isPhoneInvalid() -> EditProfileError.FIELD_PHONE_INVALID
            form.isZipInvalid() -> EditProfileError.FIELD_POSTAL_INVALID
            else -> null
        }

        if (error != null) {
            localErrorLiveEvent.value = error
        } else {
            // The coroutine is tied to the ViewModel's lifetime. If the ViewModel is cleared
            // mid-request, the collection, delay, exit and tracking below are all cancelled.
            viewModelScope.launch {
                progressable {
                    editProfileUseCase.execute(
                        EditProfileUseCase.Params(
                            name = form.name,
                            surname = form.surname,
                            phone = form.phone,
                            email = form.email,
                            birthday = form.birthday,
                            zip = form.zip,
                            city = form.city,
                            street = form.street,
                            house = form.house,
                            apartment = form.apartment,
                            isSmsNotificationsOn = form.isSmsNotificationsOn,
                            isEmailNotificationsOn = form.isEmailNotificationsOn
                        )
                    )
                }.collect { progressableTry ->
                    updateProfileStatusLiveEvent.postValue(progressableTry)
                    // The state has already been posted for the status observer above, including
                    // any failure. Only a completed, successful result goes further.
                    if (progressableTry is ProgressableTry.Completed) {
                        val result = progressableTry.result
                        if (result is Try.Success) {
                            val profile = result.value
                            // This is set synchronously, while the status above goes through
                            // postValue, which queues its delivery to the main thread.
                            updatedProfileLiveEvent.value = profile
                            // Keeps the screen open for 500 ms after the profile is published,
                            // then closes it.
                            delay(500)
                            profileContainerRouter.exit()

                            // Tracking happens after exit and uses the submitted form, not the
                            // returned profile. Booleans are sent as the strings "true" or
                            // "false".
                            val phoneChannelProperties = PropertiesList(
                                hashMapOf(
                                    EventParameter.SUBSCRIBE_PHONE.toString() to form.phone,
                                    EventParameter.SUBSCRIBE_SUBSCRIBED.toString() to form.isSmsNotificationsOn.toString()
                                )
                            )
                            val emailChannelProperties = PropertiesList(
                                hashMapOf(
                                    EventParameter.SUBSCRIBE_EMAIL.toString() to form.email,
                                    EventParameter.SUBSCRIBE_SUBSCRIBED.toString() to form.isEmailNotificationsOn.toString()
                                )
                            )
                            // The address property carries only the house field; city, street, zip
                            // and apartment are not included.
                            val identifyProperties = PropertiesList(
                                hashMapOf(
                                    EventParameter.IDENTIFY_EMAIL.toString() to form.email,
                                    EventParameter.IDENTIFY_PHONE.toString() to form.phone,
                                    EventParameter.IDENTIFY_FIRST_NAME.toString() to form.name,
                                    EventParameter.IDENTIFY_LAST_NAME.toString() to form.surname,
                                    EventParameter.IDENTIFY_BIRTH_DATE.toString() to form.birthday,
                                    EventParameter.IDENTIFY_ADDRESS.toString() to form.house
                                )
                            )

                            // Events go out in a fixed order: identify first, then SMS channel,
                            // then email channel.
                            sendExponea(EventName.IDENTIFY_UPDATE.toString(), identifyProperties)
                            sendExponea(EventName.SUBSRIBE_CHANNEL_SMS.toString(), phoneChannelProperties)
                            sendExponea(EventName.SUBSRIBE_CHANNEL_EMAIL.toString(), emailChannelProperties)
                        }
                    }
                }
            }
        }
    }

    /**
     * Timestamp is the current epoch time in seconds, as a Double.
     */
    private fun sendExponea(eventName: String, propertiesList: PropertiesList) {
        // The millisecond clock is divided by 1000.0 to keep fractions, so 12_345 ms becomes
        // 12.345.
        Exponea.trackEvent(
            propertiesList,
            Calendar.getInstance().timeInMillis / 1000.0,
            eventName
        )
    }
}

/**
 * These three extensions invert the string validators, and updateProfile checks them in this
 * order.
 */
fun EditProfileForm.isEmailInvalid(): Boolean = !email.isValidEmail()

fun EditProfileForm.isPhoneInvalid(): Boolean = !phone.isValidPhone()

fun EditProfileForm.isZipInvalid(): Boolean = !zip.isValidPostal()
