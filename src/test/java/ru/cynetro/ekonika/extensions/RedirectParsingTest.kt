/*
 * Checks how links on one fixed host become Redirect values. Each case parses a Uri under
 * Robolectric and calls parseRedirect. A link that matches gives a Redirect with its type, its
 * action and the parameters that action uses. A link that lacks any required part gives null.
 */
package ru.cynetro.ekonika.extensions

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.domain.entity.RedirectActionType
import ru.cynetro.ekonika.domain.entity.RedirectType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedirectParsingTest {

    /**
     * The host is prefixed here, so each argument is only the path and query.
     */
    private fun redirect(pathAndQuery: String) = Uri.parse("https://ekonika.ru/$pathAndQuery").parseRedirect()

    @Test
    fun authLinksNeedEveryParameterOfTheirAction() {
        assertEquals(
            Redirect(RedirectType.AUTH, RedirectActionType.CONFIRM_REGISTRATION, confirmUserId = "7", confirmCode = "abc"),
            redirect("auth?action=confirm_registration&confirm_user_id=7&confirm_code=abc")
        )
        // The path and action are matched regardless of case ("Auth", "SILENT_AUTH_LINK"), and the
        // magic_link parameter fills userCheckWord.
        assertEquals(
            Redirect(RedirectType.AUTH, RedirectActionType.SILENT_AUTH_LINK, login = "anna", userCheckWord = "magic"),
            redirect("Auth?action=SILENT_AUTH_LINK&login=anna&magic_link=magic")
        )
        // The order of the query parameters does not matter: change_password reads user_checkword
        // and login.
        assertEquals(
            Redirect(RedirectType.AUTH, RedirectActionType.CHANGE_PASSWORD, login = "anna", userCheckWord = "word"),
            redirect("auth?action=change_password&user_checkword=word&login=anna")
        )
        // A missing confirm_code, an action that auth does not know, and a missing action all give
        // null.
        assertNull(redirect("auth?action=confirm_registration&confirm_user_id=7"))
        assertNull(redirect("auth?action=view"))
        assertNull(redirect("auth"))
    }

    @Test
    fun catalogLinksCarryTheViewCodeAndOtherPathsGiveNull() {
        // catalog/view/<code> puts the last path segment into code.
        assertEquals(Redirect(RedirectType.CATALOG, RedirectActionType.VIEW, code = "boots"), redirect("catalog/view/boots"))
        // A missing code, a catalog action other than view, any other first segment and an empty
        // path all give null.
        assertNull(redirect("catalog/view"))
        assertNull(redirect("catalog/edit/boots"))
        assertNull(redirect("transition"))
        assertNull(redirect("about"))
        assertNull(redirect(""))
    }
}
