/*
 * Drives sign-in, registration with confirmation, profile editing, password change and restore,
 * and loyalty card and phone checks through the repositories against the in-process server. Codes
 * and check words the server mails or texts are pulled from its outbox with regexes and fed into
 * the next call, so each flow passes only when its steps run in this order.
 */
package ru.cynetro.ekonika.data.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cynetro.ekonika.data.remote.request.card.LoyaltyCardBindingData
import ru.cynetro.ekonika.domain.entity.CardParameters

/** Auth, user account and loyalty card repositories. */
class AccountRepositoriesTest : ShopServerTest() {

    @Test
    fun guestSessionAndPasswordLogIn() {
        // A guest session gets a user id starting with "guest-", and a wrong password fails with
        // 401.
        assertTrue(call { auth.authAsGuest() }.userId.startsWith("guest-"))
        fails(401) { auth.loginPasswordAuth("test@example.com", "wrong") }
        val profile = logIn()
        assertEquals("Анна", profile.name)
        assertEquals("2000000000015", profile.loyaltyCard.number)
        assertEquals("_silver", profile.loyaltyCard.levelInfo.level)
        assertEquals("Москва", profile.address.city.name)
    }

    @Test
    fun registerConfirmEditAndChangeOrRestorePassword() {
        call { user.registerUser("new@example.com", "secret12") }
        // Group 1 is the user id and group 2 the numeric code from the confirmation message.
        val (_, id, code) = sent("confirm_user_id=(\\w+)&confirm_code=(\\d+)")
        fails(400) { user.confirmRegister(id, "000000x") }
        call { user.confirmRegister(id, code) }
        val edited = call {
            // The phone is sent formatted and comes back as +79991234567; city id "3" resolves to
            // Казань.
            user.editProfile("Иван", "Смирнов", "+7 999 123-45-67", null, "01.02.1995", "420000", "3", "Баумана", "1", "2", true, false)
        }
        assertEquals("Иван", edited.name)
        assertEquals("+79991234567", edited.phone)
        assertEquals("Казань", edited.address.city.name)
        assertEquals("2", edited.address.flat)
        assertEquals("Смирнов", call { user.getProfile() }.surname)

        assertTrue(call { user.changePassword("secret12", "secret34") })
        call { user.logoutUser() }
        assertEquals("new@example.com", call { auth.loginPasswordAuth("new@example.com", "secret34") }.email)

        // silentAuth makes the server send a check word, which restorePassword takes along with
        // the new password, returning the profile.
        assertTrue(call { auth.silentAuth("new@example.com") })
        val (_, word) = sent("user_checkword=(\\w+)")
        assertEquals("Иван", call { user.restorePassword(word, "secret56", "new@example.com") }.name)
        assertEquals("Иван", call { auth.loginPasswordAuth("new@example.com", "secret56") }.name)
    }

    @Test
    fun cardInfoNumberCheckAndBinding() {
        // The seeded user has one card entry; the session then switches to a newly registered
        // user.
        assertEquals(1, call { logIn(); CardRepositoryImpl(api).getCardInfo(10, 0) }.items.size)
        call { user.logoutUser(); user.registerUser("card@example.com", "secret12") }
        val cards = CardRepositoryImpl(api)
        // Number ending 039 gives 404, while the one ending 022 passes.
        fails(404) { cards.checkCardNumber("2000000000039", "app") }
        call { cards.checkCardNumber("2000000000022", "app") }

        val phones = PhoneRepositoryImpl(api)
        // The phone check allows three attempts; the SMS code from the outbox confirms the phone
        // before the card is attached with it.
        assertEquals(3L, call { phones.checkPhone("+79995556677") }.attempts)
        assertTrue(call { phones.confirmPhone(sent("код подтверждения (\\d+)")[1]) }.result)
        assertTrue(call {
            cards.attachLoyaltyCard(LoyaltyCardBindingData("Олег", "Котов", "+79995556677", true, false, "2000000000022", "app", true))
        })
        assertEquals("2000000000022", call { user.getProfile() }.loyaltyCard.number)
        assertEquals(0, call { cards.getCardInfo(10, 0) }.total)
        call { cards.bindCard(CardParameters("2000000000022", "app", "card@example.com", "Олег", "+79995556677", "Котов")) }
    }
}
