/*
 * Robolectric tests of HomeTabFragment fed by the stub server. feedTexts lays out the fragment and
 * its banner list and collects their texts, which each check polls until the server's sections
 * appear. A gender change through GenderRepository reloads the feed and the categories tab, so
 * tests switch gender to force a new request; the failure cases stop the server or make its next
 * answer fail.
 */
package com.zenvalix.fragment.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.fragment.home.tabs.CategoriesSectionsAdapter
import com.zenvalix.model.gender.Gender
import com.zenvalix.repository.GenderRepository
import com.zenvalix.stubs.server.ShopServer
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.host
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.laidOut
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInMember
import com.zenvalix.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HomeTabFragmentTest {
    @get:Rule
    val app = ShopAppRule()

    private fun feedTexts(fragment: HomeTabFragment): List<String> {
        fragment.requireView().laidOut()
        // The banner list is laid out 822x6000 so rows below the screen are bound and their texts
        // collected.
        return fragment.requireView().findViewById<RecyclerView>(R.id.rv_homepage_banners_section).laidOut(822, 6000).texts()
    }

    @Test
    fun homeFeedShowsTheServersSectionsAndReloadsForAnotherGender() {
        val fragment = host(HomeTabFragment())
        // The larger argument lets this poll wait longer than the default before failing.
        idleUntil(30_000) { feedTexts(fragment).containsAll(listOf("Nowe sukienki na lato", "Gorący strzał", "Bestsellery", "Bluzka z bufiastymi rękawami")) }
        assertTrue(feedTexts(fragment).contains("Bluzka satynowa"))
        saveScreenshot(fragment.requireView(), "home-feed")

        get<GenderRepository>(GenderRepository::class.java).setGender(Gender.MEN)
        // The men's feed must have replaced, not joined, the women's items.
        idleUntil(30_000) { feedTexts(fragment).let { it.containsAll(listOf("Koszule na każdą okazję", "Jeansy slim")) && "Bluzka z bufiastymi rękawami" !in it } }
        assertFalse(feedTexts(fragment).contains("Nowe sukienki na lato"))
        // Both men's recommendation endpoints must have been called at least once.
        assertTrue(app.server.answered("/recommendations/bestsellers_men") > 0 && app.server.answered("/recommendations/recommendations_men") > 0)
    }

    @Test
    fun aMembersHomeShowsTheLoyaltyLine() {
        signInMember()
        val fragment = host(HomeTabFragment())
        // feedTexts is called here only for its layout, so the loyalty view is laid out before its
        // visibility is read.
        idleUntil(30_000) { feedTexts(fragment); fragment.requireView().findViewById<View>(R.id.loyal_info)?.visibility == View.VISIBLE }
        assertTrue(feedTexts(fragment).contains("Zbieraj punkty za zakupy. Zasady programu"))
        saveScreenshot(fragment.requireView(), "home-member")
    }

    @Test
    fun failedFeedShowsTheErrorAndRetryReloads() {
        // The port is kept so a new server can start on it later, where the app still sends its
        // requests.
        val port = app.server.port()
        app.server.stop()
        val fragment = host(HomeTabFragment())
        // With no server, the no-connection message is shown in a snackbar.
        idleUntil { fragment.requireActivity().window.decorView.texts().contains("Brak połączenia z internetem") }
        val server = ShopServer.start(port)
        val retry = fragment.requireActivity().window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        // The snackbar's action retries the load against the restarted server.
        retry.performClick()
        try {
            idleUntil { feedTexts(fragment).contains("Nowe sukienki na lato") }
        } finally {
            // Stops the server this test started even when the poll fails.
            server.stop()
        }
    }

    @Test
    fun aServerErrorOnTheFeedShowsItsMessage() {
        val fragment = host(HomeTabFragment())
        idleUntil(30_000) { feedTexts(fragment).contains("Nowe sukienki na lato") }
        // Only the next /homepage call fails, and the gender change below is what triggers that
        // call.
        app.server.failNext("/homepage", 500, "Serwer sklepu nie odpowiada")
        get<GenderRepository>(GenderRepository::class.java).setGender(Gender.MEN)
        idleUntil(30_000) { fragment.requireActivity().window.decorView.texts().contains("Serwer sklepu nie odpowiada") }
    }

    @Test
    fun categoriesFollowTheGenderAndASelectionListsItsSubCategories() {
        get<GenderRepository>(GenderRepository::class.java).setGender(Gender.WOMEN)
        val fragment = host(HomeTabFragment())
        // Page 1 of the pager is the categories tab, read through fragments[1].
        fragment.viewPager!!.currentItem = 1
        fragment.requireView().laidOut()
        val categories = fragment.fragments[1].requireView()
        val sections = categories.findViewById<RecyclerView>(R.id.rv_sections)
        val children = categories.findViewById<RecyclerView>(R.id.rv_categories)
        // Each poll lays the page out again, so both lists bind the rows of newly loaded data.
        idleUntil { categories.laidOut(); sections.texts() == listOf("Odzież", "Buty") && children.texts() == listOf("Sukienki", "Bluzki") }
        // Selecting the second section, Buty, replaces the child categories.
        sections.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.text).performClick()
        idleUntil { categories.laidOut(); children.texts() == listOf("Buty damskie") }
        get<GenderRepository>(GenderRepository::class.java).setGender(Gender.MEN)
        // Switching to men reloads both lists.
        idleUntil { categories.laidOut(); sections.texts() == listOf("Odzież") && children.texts() == listOf("Koszule", "Spodnie") }
        // A tap on a row while new sections wait for their layout (no position yet) selects nothing
        val row = sections.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text)
        val adapter = sections.adapter as CategoriesSectionsAdapter
        adapter.data = adapter.data.toList()
        row.performClick()
        // The earlier selection, 0, stays unchanged.
        assertEquals(0, adapter.selectedItem)
    }
}
