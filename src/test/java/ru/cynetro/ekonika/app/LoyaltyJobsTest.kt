/*
 * Runs the loyalty, feedback and push jobs through the app under Robolectric; the shop server is
 * started once for the class and the app is closed after each test. Sign-in, sign-up and card
 * binding go through the UI via Phone, and their effects are checked in ShopServer.outbox, the
 * server's list of sent messages. The SMS confirmation code is read from that outbox and typed
 * back into the app. Dialogs and bottom sheets are reached through ShadowDialog. The push test
 * calls MessagingService directly, sends the posted notification's PendingIntent and replays the
 * resulting splash intent to reach Home.
 */
package ru.cynetro.ekonika.app

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.exponea.sdk.Exponea
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.exponea.ExponeaTransitionType
import ru.cynetro.ekonika.fcm.MessagingService
import ru.cynetro.ekonika.presentation.splash.SplashActivity
import ru.cynetro.ekonika.stubs.server.ShopServer
import java.io.ByteArrayInputStream

/**
 * Loyalty and feedback jobs (GUIDE 23, 24, 25, 27) run through the app against the shop server
 * stand-in: the loyalty card with its purchases and barcode, binding a free card after an SMS code,
 * feedback with an attached photo, and a push message whose notification opens its redirect.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class LoyaltyJobsTest {
    /**
     * One server serves the whole class: it is started before the first test and stopped after the
     * last.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { Phone.startServer() }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
    }

    /**
     * Runs after each test, failed ones included, so a failure does not leave the app open for the
     * next test.
     */
    @After
    fun closeApp() = Phone.close()

    /**
     * Runs every task queued on the Robolectric main looper that is due now, so posted UI work
     * such as a dismissal takes effect before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The dialog shown last (the app's bottom sheets are not in the activity's window). */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()!!.also { idle() }


    /**
     * Opens the Profile tab, waits for the guest's sign-in entry and taps it, then returns the
     * activity it was given.
     */
    private fun profile(home: Activity): Activity {
        Phone.tap(home, "Профиль")
        Phone.waitText(home, "Войти или зарегистрироваться")
        Phone.tap(home, "Войти или зарегистрироваться")
        return home
    }

    /**
     * Fills in email and password on the screen that profile opened, then submits. It does not
     * wait for the result, so callers must wait for the next screen's text.
     */
    private fun signIn(home: Activity, email: String, password: String) {
        profile(home)
        Phone.type(home, R.id.editTextEmail, email)
        Phone.type(home, R.id.editTextPassword, password)
        Phone.tapId(home, R.id.buttonSignIn)
    }

    /**
     * Returns the last outbox message containing "SMS". last throws NoSuchElementException if
     * there is none, so callers wait for the message first.
     */
    private fun lastSms(): String = ShopServer.outbox.last { it.contains("SMS") }

    // 23: the card on the profile, its info (level, purchases with their products), its barcode
    @Test
    fun loyaltyCardShowsLevelPurchasesAndBarcode() {
        val home = Phone.home()
        signIn(home, "test@example.com", "secret123")
        // signed in from the profile, the app starts over at Home
        Phone.waitText(home, "Зимняя распродажа")
        Phone.tap(home, "Профиль")
        Phone.waitText(home, "Серебряная карта")
        // Only the digits of each text are compared, so the card number matches however it is
        // spaced or grouped on screen.
        assertTrue(Phone.texts(home).any { it.filter(Char::isDigit) == "2000000000015" })
        Phone.snap(home, "23-profile-card")
        Phone.tap(home, "Серебряная карта")
        Phone.waitText(home, "Туфли-лодочки")
        Phone.waitText(home, "Крем для гладкой кожи")
        assertTrue(Phone.texts(home).any { it.contains("До золотой карты осталось") })
        assertTrue("5 ноября 2026" in Phone.texts(home))
        Phone.snap(home, "23-card-info")
        Phone.tapId(home, R.id.layoutCardBarcodePreview)
        // The barcode counts as shown only once its ImageView has a drawable. A missing view, or
        // one that is not an ImageView, yields null and the wait goes on.
        Phone.waitFor("the card barcode") {
            (Phone.find(home.window.decorView) { it.id == R.id.imageViewBarcode } as? ImageView)?.drawable != null
        }
        assertTrue("Покажите штрихкод на кассе" in Phone.texts(home))
        Phone.snap(home, "23-card-barcode")
    }

    // 24: add card -> personal data -> SMS code -> card number (an unknown one refused) -> bound
    @Test
    fun freeCardIsBoundAfterTheSmsCode() {
        val home = Phone.home()
        profile(home)
        Phone.tap(home, "Зарегистрироваться")
        Phone.type(home, R.id.editTextEmail, "card@example.com")
        Phone.type(home, R.id.editTextPassword, "secret123")
        Phone.type(home, R.id.editTextPasswordAgain, "secret123")
        Phone.tapId(home, R.id.switchPrivacyPolicy)
        Phone.tapId(home, R.id.buttonSignUp)
        // The sign-up result is a dialog, polled until ShadowDialog's latest dialog is showing.
        Phone.waitFor("the sign-up dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Dismissing the dialog and idling the looper returns to the app's screens, where the Home
        // tab label is awaited.
        dialog().dismiss(); idle()
        Phone.waitText(home, "Главная")
        Phone.tap(home, "Профиль")
        Phone.waitText(home, "Добавить карту")
        Phone.tap(home, "Добавить карту")
        Phone.waitText(home, "Продолжить")
        Phone.type(home, R.id.editTextNameItemPersonalLoyaltyCard, "Иван")
        Phone.type(home, R.id.editTextSurnameItemPersonalLoyaltyCard, "Сидоров")
        Phone.type(home, R.id.editTextPhoneItemPersonalLoyaltyCard, "+79995554433")
        Phone.tap(home, "Продолжить")
        // Waits until the server has queued the confirmation message before reading it, because
        // lastSms throws when no message matches.
        Phone.waitFor("the SMS code") { ShopServer.outbox.any { it.contains("код подтверждения") } }
        // The code is the digits after "код подтверждения" in the last SMS. The !! fails the test
        // at once if that message holds no code.
        val code = Regex("код подтверждения (\\d+)").find(lastSms())!!.groupValues[1]
        Phone.snap(home, "24-sms")
        Phone.type(home, R.id.editTextCodeConfirmFragment, code)
        Phone.waitText(home, "Привязать карту")
        Phone.tapId(home, R.id.switchCompatConfirmRulesItemCardDatalLoyaltyCard)
        // 2000000000039 is a number the server does not know, so binding it is refused with "не
        // найдена".
        Phone.type(home, R.id.editTexCardNumberItemCardDatalLoyaltyCard, "2000000000039")
        Phone.tap(home, "Привязать карту")
        Phone.waitText(home, "не найдена")
        Phone.snap(home, "24-unknown-card")
        // The field is retyped with a known number and bound again. The server's message naming
        // that card confirms the binding.
        Phone.type(home, R.id.editTexCardNumberItemCardDatalLoyaltyCard, "2000000000022")
        Phone.tap(home, "Привязать карту")
        Phone.waitFor("the card bound") { ShopServer.outbox.any { it.contains("карта 2000000000022 привязана") } }
        // back on the profile, reloaded from the server: it shows the bound card
        Phone.waitText(home, "Базовая карта")
        assertTrue(Phone.texts(home).any { it.filter(Char::isDigit) == "2000000000022" })
        Phone.snap(home, "24-bound")
    }

    // 25: themes from the server, the form's checks, a photo from the picker uploaded, sent
    @Test
    fun feedbackWithAPhotoIsSent() {
        val app = RuntimeEnvironment.getApplication()
        // CAMERA and storage permissions are granted up front to the Robolectric application.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Phone.home()
        Phone.tap(home, "Профиль")
        Phone.tap(home, "Обратная связь")
        Phone.waitText(home, "Тема сообщения")
        Phone.type(home, R.id.editTextName, "Ольга")
        Phone.type(home, R.id.editTextEmail, "olga@example.com")
        Phone.type(home, R.id.editTextPhone, "+79991112233")
        // Sending before a theme is chosen must show the theme check at once, because the
        // assertion does not wait.
        Phone.tap(home, "Отправить")
        assertTrue("Выберите тему сообщения" in Phone.texts(home))
        Phone.tap(home, "Тема сообщения")
        // The themes are listed in a dialog, so the tap goes into that dialog's own view tree.
        Phone.tapIn(dialog().window!!.decorView, "Качество товара")
        Phone.type(home, R.id.editTextMessage, "Каблук отклеился через неделю")
        // the photo: the picker asks for image/*, the gallery answers with a content Uri
        val photo = Uri.parse("content://media/external/images/media/7")
        // For the photo Uri, the resolver returns 2048 bytes counting up from 0 and wrapping as
        // signed bytes, so the upload has content to read.
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(2048) { it.toByte() }))
        Phone.tap(home, "Прикрепить файл")
        Phone.tapIn(dialog().window!!.decorView, "Галерея")
        // Choosing the gallery starts an activity for result. Its intent is captured so it can be
        // checked and answered.
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        // Answers that request with RESULT_OK and the photo Uri as data, as a gallery would.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The photo counts as uploaded when the progress bar is not shown (or absent) and a
        // media-name row exists.
        Phone.waitFor("the photo uploaded") {
            Phone.find(home.window.decorView) { it.id == R.id.progressBar }?.isShown != true &&
                Phone.find(home.window.decorView) { it.id == R.id.textViewMediaName } != null
        }
        Phone.tapId(home, R.id.switchPrivacyPolicy)
        Phone.tap(home, "Отправить")
        // The sent confirmation is recognised as a showing dialog that has a buttonSubmit view.
        Phone.waitFor("the sent dialog") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.buttonSubmit) != null } == true }
        Phone.snap(home, "25-feedback")
        val mail = ShopServer.outbox.last { it.contains("Обращение") }
        // The mail itself is the failure message, so a mismatch prints what the server wrote. It
        // must name the theme, the sender, the email and one file.
        assertTrue(mail, mail.contains("«Качество товара» от Ольга <olga@example.com>, файлов: 1"))
    }

    // 27: the token goes to the push service; a message shows as a notification that opens its redirect
    @Test
    fun pushMessageNotificationOpensItsRedirect() {
        val app = RuntimeEnvironment.getApplication()
        Phone.home() // the app in use, its city chosen
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // The new token is expected to reach Exponea.pushToken unchanged.
        service.onNewToken("fcm-token-42")
        assertEquals("fcm-token-42", Exponea.pushToken)
        // A data-only message: a title, a text and an attributes JSON whose transition is
        // favorites.
        service.onMessageReceived(RemoteMessage.Builder("42@fcm.googleapis.com")
            .addData("title", "Новинки в избранном").addData("message", "Загляните").addData("attributes", "{\"transition\": \"favorites\"}").build())
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Новинки в избранном", shadowOf(notification).contentTitle)
        // Sending the notification's PendingIntent and idling the looper records the activity
        // start it makes on the application.
        notification.contentIntent.send()
        idle()
        val open = shadowOf(app).nextStartedActivity
        // The notification opens the splash, carrying a Redirect whose transition type is
        // FAVORITES.
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        val redirect = open.getParcelableExtra<Redirect>(SplashActivity.EXTRA_REDIRECT)
        assertNotNull(redirect)
        assertEquals(ExponeaTransitionType.FAVORITES, redirect!!.transitionType)
        Phone.close() // the running app goes to the background
        // The splash is rebuilt from the captured intent, as the system would launch it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, open).setup()
        // peekNextStartedActivity looks at the started intent without consuming it, so it stays
        // queued for Phone.follow.
        Phone.waitFor("the splash to open Home") { shadowOf(splash.get()).peekNextStartedActivity() != null }
        val home = Phone.follow(splash.pause().get())
        // Reads the bottom navigation's selected item each time it is called, and gives null while
        // no BottomNavigationView is found.
        val tab = { (Phone.find(home.window.decorView) { it is BottomNavigationView } as? BottomNavigationView)?.selectedItemId }
        // The redirect counts as followed once Home has the favourites tab selected.
        Phone.waitFor("the favourites tab") { tab() == R.id.actionFavorites }
        Phone.snap(home, "27-push-opened")
    }
}
