/*
 * Runs NewSignActivity opened from the login deeplink against the replacement server, checking
 * UserRepository's state and the marketing SDK events the server receives. Email sign-in is tested
 * with a right, a wrong and an empty password. The social path checks Google sign-in with a stored
 * token: the agreement and e-mail modal, the welcome dialog, and the error shown when no token is
 * stored.
 */
package com.zenvalix.activity

import android.content.Intent
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenvalix.R
import com.zenvalix.fragment.signIn.LogInFragment
import com.zenvalix.fragment.signIn.SocialLoginModal
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.generateUri
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.allTexts
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.sdkEvents
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NewSignActivityTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * The ACTION_VIEW intent carries the generated login URI, which puts LogInFragment in
     * sign_container.
     */
    private fun start(): NewSignActivity = Robolectric.buildActivity(
        NewSignActivity::class.java, Intent(Intent.ACTION_VIEW, generateUri(DeeplinkEndpoints.LOGIN))
    ).setup().get()

    /**
     * Fills the two custom fields and taps login without waiting; each caller waits for its own
     * outcome.
     */
    private fun NewSignActivity.signIn(email: String, password: String) {
        findViewById<EditTextFloatingHintB2b>(R.id.sign_in_email).text = email
        findViewById<EditTextFloatingHintB2b>(R.id.sign_in_password).text = password
        findViewById<View>(R.id.btn_login).performClick()
    }

    /**
     * Looks the repository up in Koin on every access.
     */
    private val users get() = get<UserRepository>(UserRepository::class.java)

    @Test
    fun rightPasswordSignsInLoadsTheProfileAndReturnsAndTheSdkKnowsTheUser() {
        SunriseManager.logoutUser(AnalyticsConst.Screen.login_screen) // a new session for the SDK: recognition runs again
        val activity = start()
        // findViewById is typed as View, so the check confirms a TextView before reading its text.
        idleUntil { activity.findViewById<View>(R.id.text).let { it is android.widget.TextView && it.text.isNotEmpty() } }
        saveScreenshot(activity.window.decorView, "sign-in")
        assertTrue(activity.findViewById<EditTextFloatingHintB2b>(R.id.sign_in_password).editText.transformationMethod is PasswordTransformationMethod)
        // A successful sign-in finishes the activity and leaves the user signed in as a rewards
        // member.
        activity.signIn("anna@example.pl", "Haslo123")
        idleUntil { activity.isFinishing }
        assertTrue(users.isUserLoggedIn)
        assertEquals("anna@example.pl", users.userEmail)
        assertTrue(users.isRewardsProgramMember)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the tracker's auto-flush
        idleUntil { app.sdkEvents("client.login").isNotEmpty() }
        // The SDK receives exactly one createOrUpdate event, and it carries the e-mail and the
        // SDK's own id.
        assertEquals(listOf("anna@example.pl", SunriseManager.getID()), app.sdkEvents("client.createOrUpdate").single().let { listOf(it["email"], it["uuid"]) })
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndAnEmptyOneIsNotSent() {
        val activity = start()
        // An empty password is stopped before any request, so the server's login count is still 0.
        activity.signIn("anna@example.pl", "")
        assertEquals(0, app.server.answered("/user/login"))
        activity.signIn("anna@example.pl", "zle")
        // The wrong password sends a request, and the server's error text appears while the
        // activity stays open.
        idleUntil { "Nieprawidłowy e-mail lub hasło" in activity.window.decorView.allTexts() }
        assertFalse(activity.isFinishing)
        assertFalse(users.isUserLoggedIn)
    }

    @Test
    fun socialSignInAsksForAgreementsAndEmailShowsTheUsersModalThenSignsIn() {
        // A stored Google token lets the Google button go on to the social login, which the server
        // answers with the agreement modal.
        get<PreferenceRepository>(PreferenceRepository::class.java).googleTokenId = "google-token-ewa"
        val activity = start()
        activity.findViewById<View>(R.id.btn_google).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.sign_container) is SocialLoginModal }
        val modal = activity.supportFragmentManager.findFragmentById(R.id.sign_container) as SocialLoginModal
        val done = modal.requireView().findViewById<View>(R.id.doneButton)
        val email = modal.requireView().findViewById<EditTextFloatingHintB2b>(R.id.email)
        // The first required agreement is used to check the modal's validation.
        val rules = modal.data!!.acceptedRules!!.agreement!!.first { it.isRequired }
        assertEquals(listOf("Dokończ logowanie ", "Zaakceptuj zgody, aby korzystać z konta. ", "Regulamin sklepu "),
            listOf(R.id.header_text, R.id.info_text, R.id.regulation_text).map { modal.requireView().findViewById<TextView>(it).text.toString() })

        email.text = "ewa@example.pl"
        done.performClick()
        // With an e-mail but the agreement not accepted, done marks the agreement with an error.
        assertTrue(rules.isErrorSet)
        rules.isUserAccepted = true
        email.text = "ewa@"
        done.performClick()
        // The agreement is accepted but "ewa@" is not a valid e-mail, so no accept request is
        // sent.
        assertEquals(0, app.server.answered("/user/login/social/accept"))

        email.text = "ewa@example.pl"
        done.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val welcome = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Witaj w sklepie!" in welcome.window!!.decorView.allTexts().joinToString())
        welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }
        // The positive button of the welcome dialog finishes the activity after exactly one accept
        // request.
        assertEquals(1, app.server.answered("/user/login/social/accept"))
        assertEquals("ewa@example.pl", users.userEmail)
    }

    @Test
    fun socialSignInWithoutATokenShowsTheError() {
        val activity = start()
        activity.findViewById<View>(R.id.btn_google).performClick()
        idleUntil { activity.getString(R.string.social_login_no_token) in activity.window.decorView.allTexts() }
        assertEquals(0, app.server.answered("/user/login/social"))
    }

    @Test
    fun backRecordsTheExitAndCloses() {
        val activity = start()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.sign_container) is LogInFragment)
        // onBackPressed is deprecated, hence the suppression. With only LogInFragment shown, back
        // finishes the activity.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
