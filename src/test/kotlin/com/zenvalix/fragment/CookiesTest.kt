package com.zenvalix.fragment

import android.view.View
import android.widget.FrameLayout
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.adapter.CookieAgreementAdapter
import com.zenvalix.model.azaApi.config.AgreementCookie
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.tasks.GetAppConfigTask
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CookiesTest {
    @get:Rule
    val app = ShopAppRule()

    private val preferences get() = get<PreferenceRepository>(PreferenceRepository::class.java)

    @Test
    fun saveGrantsEveryConsentAndStoresTheConfigsVersion() {
        get<GetAppConfigTask>(GetAppConfigTask::class.java).invoke().blockingGet()
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val dialog = CookiesFragment.newInstance()
        dialog.showNow(activity.supportFragmentManager, "cookies")
        assertEquals("Szanujemy Twoją prywatność", dialog.binding.title.text.toString())
        dialog.binding.save.performClick()
        assertEquals("3", preferences.lastCookieVersion)
        assertTrue(preferences.allCookies)
        idleUntil { !dialog.isAdded }
    }

    @Test
    fun allFollowsTheOthersAndTechnicalStaysLocked() {
        val agreements = listOf("cookie_all", "cookie_technical", "cookie_analytics", "cookie_marketing").map { AgreementCookie(it, it) }
        val adapter = CookieAgreementAdapter(agreements)
        val parent = FrameLayout(Robolectric.buildActivity(TestActivity::class.java).setup().get())
        val rows = agreements.indices.map { i -> adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) } }
        fun click(i: Int) {
            rows[i].binding.cbAgreement.performClick()
            rows.forEachIndexed { j, row -> adapter.onBindViewHolder(row, j) }
        }

        click(0)
        assertEquals(listOf(true, false, true, true), agreements.map { it.isChecked })
        assertFalse(rows[1].binding.cbAgreement.isClickable)
        click(2)
        assertEquals(listOf(false, false, false, true), agreements.map { it.isChecked })
        click(2)
        assertTrue(agreements[0].isChecked)
    }

    @Test
    fun settingsSaveTheCheckedCookies() {
        get<GetAppConfigTask>(GetAppConfigTask::class.java).invoke().blockingGet()
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val settings = CookiesSettingsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        settings.adapter.agreements.first { it.key == "cookie_analytics" }.isChecked = true
        settings.requireView().findViewById<View>(R.id.save).performClick()
        assertEquals(setOf("cookie_technical", "cookie_analytics"), preferences.acceptedCookies)
        assertEquals("3", preferences.lastCookieVersion)
    }
}
