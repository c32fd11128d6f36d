/*
 * Tests of cookie consent: the CookiesFragment dialog, CookiesSettingsFragment and
 * CookieAgreementAdapter. Tests that need the server's agreement list load the config first with
 * GetAppConfigTask. Results are read from PreferenceRepository. The adapter test drives its rows
 * directly and rebinds every row after each click, so each row shows the changes a click made to
 * the other agreements.
 */
package com.zenvalix.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.adapter.CookieAgreementAdapter
import com.zenvalix.model.azaApi.config.AgreementCookie
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.tasks.GetAppConfigTask
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CookiesTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * A getter rather than a stored value, so every read asks Koin for the current instance.
     */
    private val preferences get() = get<PreferenceRepository>(PreferenceRepository::class.java)

    @Test
    fun saveGrantsEveryConsentAndStoresTheConfigsVersion() {
        // The config is loaded before the dialog, so the dialog has the agreements and the version
        // "3" to save.
        get<GetAppConfigTask>(GetAppConfigTask::class.java).invoke().blockingGet()
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val dialog = CookiesFragment.newInstance()
        dialog.showNow(activity.supportFragmentManager, "cookies")
        assertEquals("Szanujemy Twoją prywatność", dialog.binding.title.text.toString())
        // Saving from the dialog accepts every cookie and stores the config's version.
        dialog.binding.save.performClick()
        assertEquals("3", preferences.lastCookieVersion)
        assertTrue(preferences.allCookies)
        // The dialog dismisses itself after saving, and the looper must run before it is removed.
        idleUntil { !dialog.isAdded }
    }

    @Test
    fun afterAcceptAllTheSettingsTickEveryRowAndSaveKeepsIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the dialog has a view, since save is clicked through its binding.
        idleUntil { activity.supportFragmentManager.fragments.any { it is CookiesFragment && it.view != null } }
        (activity.supportFragmentManager.fragments.first { it is CookiesFragment } as CookiesFragment).binding.save.performClick()
        // Sends the cookie endpoint event, which opens the settings in the main container.
        NavHelper.endpoint(DeeplinkEndpoints.COOKIE).sendEvent()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is CookiesSettingsFragment }
        val settings = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val rows = settings.findViewById<RecyclerView>(R.id.agreements)
        // The config has four agreements, and each needs a row view before its checkbox can be
        // read.
        idleUntil { rows.childCount == 4 }
        // After accept-all, every row's checkbox is ticked.
        assertEquals(List(4) { true }, (0 until 4).map { rows.getChildAt(it).findViewById<CheckBox>(R.id.cb_agreement).isChecked })
        saveScreenshot(activity.window.decorView, "cookie-settings")
        settings.findViewById<View>(R.id.save).performClick()
        assertTrue(preferences.allCookies)
    }

    @Test
    fun allFollowsTheOthersAndTechnicalStaysLocked() {
        val agreements = listOf("cookie_all", "cookie_technical", "cookie_analytics", "cookie_marketing").map { AgreementCookie(it, it) }
        val adapter = CookieAgreementAdapter(agreements)
        val parent = FrameLayout(Robolectric.buildActivity(TestActivity::class.java).setup().get())
        // Makes one holder per agreement, each bound once to its own index.
        val rows = agreements.indices.map { i -> adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) } }
        fun click(i: Int) {
            rows[i].binding.cbAgreement.performClick()
            rows.forEachIndexed { j, row -> adapter.onBindViewHolder(row, j) }
        }

        // Row 0 is cookie_all. Ticking it ticks analytics and marketing, while technical at index
        // 1 stays unticked and cannot be clicked.
        click(0)
        assertEquals(listOf(true, false, true, true), agreements.map { it.isChecked })
        assertFalse(rows[1].binding.cbAgreement.isClickable)
        // Unticking analytics also unticks all, leaving only marketing: [false, false, false,
        // true].
        click(2)
        assertEquals(listOf(false, false, false, true), agreements.map { it.isChecked })
        // With analytics and marketing both ticked again, all is ticked too; technical does not
        // count toward it.
        click(2)
        assertTrue(agreements[0].isChecked)
    }

    @Test
    fun settingsSaveTheCheckedCookiesAndAllOnlyWhenEveryOneIs() {
        get<GetAppConfigTask>(GetAppConfigTask::class.java).invoke().blockingGet()
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // Starting from all accepted shows that saving must clear the all flag once any row is
        // unticked.
        preferences.saveAllCookies(true)
        val settings = CookiesSettingsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        // Unticks marketing and all directly in the adapter's list before saving.
        settings.adapter.agreements.filter { it.key == "cookie_marketing" || it.key == "cookie_all" }.forEach { it.isChecked = false }
        settings.requireView().findViewById<View>(R.id.save).performClick()
        // acceptedCookies holds only the keys left ticked. all is false because marketing is not
        // ticked.
        assertEquals(setOf("cookie_technical", "cookie_analytics"), preferences.acceptedCookies)
        assertFalse(preferences.allCookies)
        assertEquals("3", preferences.lastCookieVersion)
    }
}
