/*
 * Saves edited profile data through UserRepository and returns the resulting Profile inside a Try.
 * Params holds twelve form values, all strings except the two notification flags, and execute
 * unpacks them in declared order into editProfile.
 */
package ru.cynetro.ekonika.domain.interactor.user

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.UserRepository
import ru.cynetro.ekonika.utils.Try

class EditProfileUseCase @Inject constructor(
    private val userRepository: UserRepository
) : UseCaseWithRequestValues<EditProfileUseCase.Params?, Profile> {

    /**
     * Phone, email, birthday and zip stay plain strings, and this class passes them on with no
     * format check.
     */
    data class Params(
        val name: String,
        val surname: String,
        val phone: String,
        val email: String,
        val birthday: String,
        val zip: String,
        val city: String,
        val street: String,
        val house: String,
        val apartment: String,
        val isSmsNotificationsOn: Boolean,
        val isEmailNotificationsOn: Boolean
    )

    override suspend fun execute(requestValues: Params?): Try<Profile> {
        return Try {
            // let binds the non-null Params to it, so every field is read from one reference after
            // a single !! check, and a null Params throws here inside the Try.
            requestValues!!.let {
                // The arguments are positional, so their order must match editProfile's parameter
                // list, and swapping two String fields would still compile but send values to the
                // wrong parameters.
                userRepository.editProfile(
                    it.name,
                    it.surname,
                    it.phone,
                    it.email,
                    it.birthday,
                    it.zip,
                    it.city,
                    it.street,
                    it.house,
                    it.apartment,
                    it.isSmsNotificationsOn,
                    it.isEmailNotificationsOn
                )
            }
        }
    }
}
