/*
 * Shows a form for editing the user's profile, prefilled from the cached profile, and sends
 * changed values to the screen's view model. When the view is set up, the fields are filled, a
 * snapshot of the form is taken, and the update button compares a fresh snapshot with it, so
 * unchanged forms are never sent. The fragment observes the view model and turns each field error
 * into an inline message, each update status into a progress state and a snackbar, and each new
 * profile into an update of the activity-wide shared profile model. All values are read back from
 * the views, not from the cached profile.
 */
package ru.cynetro.ekonika.presentation.profile.edit

import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.extensions.convertToCompactDate
import ru.cynetro.ekonika.extensions.convertToDate
import ru.cynetro.ekonika.extensions.parseDate
import ru.cynetro.ekonika.extensions.setTextWithoutAnimation
import ru.cynetro.ekonika.extensions.setupPhoneFormatter
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.extensions.showInput
import ru.cynetro.ekonika.extensions.showSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.ErrorCloser
import ru.cynetro.ekonika.presentation.profile.SharedProfileViewModel
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class EditProfileFragment : BaseFragment() {

    @Inject
    lateinit var editProfileViewModelFactory: EditProfileViewModel.Factory

    @Inject
    lateinit var cache: Cache

    override val shouldShowBottomNavigationBar: Boolean
        get() = false

    override val layout: Int
        get() = R.layout.fragment_edit_profile

    /**
     * Built by the injected factory through GenericSavedStateViewModelFactory, scoped to this
     * fragment, with null as the default arguments.
     */
    private val vm: EditProfileViewModel by viewModels {
        GenericSavedStateViewModelFactory(editProfileViewModelFactory, this, null)
    }

    /**
     * Scoped to the activity, so the profile pushed here outlives this fragment and can reach
     * other screens of the same activity.
     */
    private val editProfileSharedViewModel: SharedProfileViewModel by activityViewModels()

    /**
     * Form values as last loaded or saved, used to detect unsaved edits. It stays null when the
     * cache holds no profile, so then every press of the update button sends the form.
     */
    private var initialEditProfileForm: EditProfileForm? = null

    override fun onSetupLayout() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { vm.navigateToBack() }

        requireView().findViewById<LinearLayout>(R.id.linearLayoutEditPassword).setOnClickListener {
            vm.navigateToEditPassword()
        }

        // Applied before renderPersonalData fills the phone field. The snapshot and later gathered
        // forms therefore both read the phone text after the formatter has run, so both are
        // compared in the same form.
        requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).setupPhoneFormatter()

        // Each edit text gets an ErrorCloser built with its own TextInputLayout. These are the
        // same layouts whose error text is set from localErrorLiveData.
        requireView().findViewById<AppCompatEditText>(R.id.editTextName)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutName)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextSurname)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutSurname)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextEmail)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutEmail)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutPhone)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextCity)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutCity)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextStreet)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutStreet)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextHouse)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutHouse)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextApartment)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutApartment)))
        requireView().findViewById<AppCompatEditText>(R.id.editTextPostal)
            .addTextChangedListener(ErrorCloser(requireView().findViewById(R.id.textInputLayoutPostal)))

        (requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAddressComment)).visibility =
            View.GONE

        // Must run after the formatter and watchers are attached, and it also records
        // initialEditProfileForm from the filled views.
        renderPersonalData()

        requireView().findViewById<Button>(R.id.buttonUpdateProfile).setOnClickListener {
            // Compared with != against the snapshot; when they are equal, only a snackbar is shown
            // and the view model is not called.
            val form = gatherEditProfileForm()
            if (initialEditProfileForm != form) {
                vm.updateProfile(form)
            } else {
                showSnackbar(DelegatedString.res(R.string.edit_profile_nothing_changed))
            }
        }
    }

    override fun onObserveLiveData() {
        // Only the email, phone and postal errors are handled here; any other value is ignored.
        // Each branch sets the layout's error text, clears the field's focus and then calls
        // showInput on that same field.
        observe(vm.localErrorLiveData) {
            when (it) {
                EditProfileError.FIELD_EMAIL_INVALID -> {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail).error =
                        getString(R.string.edit_profile_email_invalid)
                    (
                        requireView().findViewById<AppCompatEditText>(R.id.editTextEmail)
                    ).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextEmail).showInput()
                }

                EditProfileError.FIELD_PHONE_INVALID -> {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPhone).error =
                        getString(R.string.edit_profile_phone_invalid)
                    (
                        requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)
                    ).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextPhone).showInput()
                }

                EditProfileError.FIELD_POSTAL_INVALID -> {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostal).error =
                        getString(R.string.edit_profile_zip_invalid)
                    (requireView().findViewById<AppCompatEditText>(R.id.editTextPostal)).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextPostal).showInput()
                }

                else -> Unit
            }
        }

        observe(vm.updateProfileStatusLiveData) {
            // While in progress, the spinner is shown and the button text takes the color resource
            // used for the button background. Completed hides the spinner and restores the text
            // color resource.
            if (it is ProgressableTry.InProgress) {
                requireView().findViewById<View>(R.id.progressBarUpdateProfile).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.buttonUpdateProfile)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.button_primary_background))
            } else if (it is ProgressableTry.Completed) {
                requireView().findViewById<View>(R.id.progressBarUpdateProfile).visibility = View.GONE
                requireView().findViewById<Button>(R.id.buttonUpdateProfile)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.button_primary_text))

                when (val result = it.result) {
                    is Try.Failure -> {
                        showErrorSnackbar(result.convertToMessage())
                    }
                    is Try.Success -> {
                        // Re-snapshotting after a successful save means a second press with no new
                        // edits reports nothing changed instead of sending the same form again.
                        initialEditProfileForm = gatherEditProfileForm()
                        showSnackbar(DelegatedString.res(R.string.edit_profile_success))
                    }
                }
            }
        }

        observe(vm.profileLiveData) {
            // Each profile emitted by this screen's view model is passed on to the shared view
            // model.
            editProfileSharedViewModel.updateProfile(it)
        }
    }

    private fun renderPersonalData() {
        // With no cached profile, the fields stay empty, the birthday row gets no click listener
        // and the snapshot stays null.
        val profile = cache.profile ?: return

        requireView().findViewById<EditText>(R.id.editTextName).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutName),
            profile.name
        )

        requireView().findViewById<EditText>(R.id.editTextSurname).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutSurname),
            profile.surname
        )

        requireView().findViewById<EditText>(R.id.editTextEmail).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail),
            profile.email
        )

        requireView().findViewById<EditText>(R.id.editTextPhone).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPhone),
            profile.phone
        )

        requireView().findViewById<EditText>(R.id.editTextCity).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCity),
            profile.address.city.name
        )

        requireView().findViewById<EditText>(R.id.editTextStreet).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutStreet),
            profile.address.street
        )

        requireView().findViewById<EditText>(R.id.editTextHouse).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutHouse),
            profile.address.house
        )

        requireView().findViewById<EditText>(R.id.editTextApartment).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutApartment),
            profile.address.flat
        )

        requireView().findViewById<EditText>(R.id.editTextPostal).setTextWithoutAnimation(
            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostal),
            profile.address.index
        )

        requireView().findViewById<AppCompatTextView>(R.id.textViewBirthday)
            .text = profile.birthday.convertToCompactDate()

        val calendar = Calendar.getInstance()

        // The picker opens at today when the stored birthday is empty, otherwise at the parsed
        // birthday.
        calendar.time = if (profile.birthday.isEmpty()) Date() else profile.birthday.parseDate()

        // The calendar is captured once here, so the picker reopens at the initial date even after
        // another date was picked. Only the text view keeps the picked value.
        requireView().findViewById<LinearLayout>(R.id.linearLayoutEditBirthday).setOnClickListener {
            DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    val updatedCalendar = Calendar.getInstance()
                    // DatePickerDialog gives a zero-based month, which Calendar.set also expects,
                    // so it is passed unchanged. For example, picking 5 March 1990 gives month 2,
                    // which is shown as 05.03.1990.
                    updatedCalendar.set(year, month, day)

                    // The dd.MM.yyyy text written here is the value gatherEditProfileForm later
                    // reads back through convertToDate.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewBirthday)
                        .text = SimpleDateFormat("dd.MM.yyyy", Locale("ru", "RU")).format(updatedCalendar.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)

            ).show()
        }

        requireView().findViewById<SwitchCompat>(R.id.switchNotificationsEmail).isChecked =
            profile.notifications.email
        requireView().findViewById<SwitchCompat>(R.id.switchNotificationsSms).isChecked =
            profile.notifications.sms

        // Taken last, after the text fields, birthday and both switches are set, so the snapshot
        // matches exactly what gatherEditProfileForm reads before any user edit.
        initialEditProfileForm = gatherEditProfileForm()
    }

    /**
     * Builds the form from the current view state, each text taken with toString. The birthday
     * comes from the displayed text, not from the picker's calendar.
     */
    private fun gatherEditProfileForm() = EditProfileForm(
        name = requireView().findViewById<AppCompatEditText>(R.id.editTextName).text.toString(),
        surname = requireView().findViewById<AppCompatEditText>(R.id.editTextSurname).text.toString(),
        email = requireView().findViewById<AppCompatEditText>(R.id.editTextEmail).text.toString(),
        phone = requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text.toString(),
        birthday = requireView().findViewById<AppCompatTextView>(R.id.textViewBirthday).text.toString().convertToDate(),
        city = requireView().findViewById<AppCompatEditText>(R.id.editTextCity).text.toString(),
        street = requireView().findViewById<AppCompatEditText>(R.id.editTextStreet).text.toString(),
        house = requireView().findViewById<AppCompatEditText>(R.id.editTextHouse).text.toString(),
        apartment = requireView().findViewById<AppCompatEditText>(R.id.editTextApartment).text.toString(),
        zip = requireView().findViewById<AppCompatEditText>(R.id.editTextPostal).text.toString(),
        isSmsNotificationsOn = requireView().findViewById<SwitchCompat>(R.id.switchNotificationsSms).isChecked,
        isEmailNotificationsOn = requireView().findViewById<SwitchCompat>(R.id.switchNotificationsEmail).isChecked
    )

    companion object {
        // Returns a new EditProfileFragment typed as Fragment.
        operator fun invoke(): Fragment = EditProfileFragment()
    }
}
