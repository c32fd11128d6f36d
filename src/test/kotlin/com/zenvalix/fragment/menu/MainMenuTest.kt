/*
 * Robolectric tests of MainMenuFragment placed in MainActivity's menu container. menu() builds a
 * new activity each time and waits until the menu has rows, so signing in as another user between
 * two calls shows that user's menu. Checks read row texts, the adapter's view types and the
 * loyalty row at position 6.
 */
package com.zenvalix.fragment.menu

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.fragment.NewProductListFragment
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.laidOut
import com.zenvalix.testing.signInMember
import com.zenvalix.testing.signInNonMember
import com.zenvalix.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * Set by menu(); each call replaces it with the newest activity, which the first test uses to
     * find the opened list.
     */
    private lateinit var activity: MainActivity

    /** The menu in the drawer's container of MainActivity, once its rows arrived. */
    private fun menu(): RecyclerView {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = MainMenuFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_menu_fragment, fragment).commitNow()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rv_menu)
        // Laid out 600x4000 on every poll so each row is bound; the wait ends at the first
        // non-empty adapter.
        idleUntil { rows.laidOut(600, 4000).adapter!!.itemCount > 0 }
        return rows
    }

    /**
     * One view type per adapter position, in order.
     */
    private fun RecyclerView.viewTypes() = (0 until adapter!!.itemCount).map { adapter!!.getItemViewType(it) }

    @Test
    fun aGuestSeesTheMainAndSubItemsAndASubItemOpensItsList() {
        val rows = menu()
        assertEquals(listOf("Strona główna", "Kobiety", "Sukienki", "Bluzki", "Mężczyźni", "Koszule", "Renee Girls Club", "Lista życzeń", "Moja lista życzeń", "Konto", "Moje konto"), rows.texts())
        // Each type lines up with the text at the same position in the list above.
        assertEquals(listOf(0, 0, 1, 1, 0, 1, 0, 0, 1, 0, 1), rows.viewTypes())

        // Kobiety is clicked before Sukienki, its sub-item, which must open a
        // NewProductListFragment in R.id.container.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is NewProductListFragment }
        // The list's title and the product count from the server must be on screen.
        idleUntil { activity.window.decorView.texts().containsAll(listOf("Sukienki", "Znaleziono 4 produkty")) }
    }

    @Test
    fun aLoyaltyMemberSeesTheirSegmentAndPointsAndAnotherUserTheJoinOffer() {
        signInMember()
        val rows = menu()
        val loyal = rows.findViewHolderForAdapterPosition(6)!!.itemView
        // For a member, the row at position 6 uses view type 2 and shows the segment and active
        // points.
        assertEquals(2, rows.adapter!!.getItemViewType(6))
        assertEquals("Princess", loyal.findViewById<TextView>(R.id.segment_name).text.toString())
        assertEquals("1500", loyal.findViewById<TextView>(R.id.active_points).text.toString())

        signInNonMember()
        val other = menu()
        // The second menu is the new user's; its row 6 switches to type 3 once data arrives,
        // listing the join offer and its point thresholds.
        idleUntil { other.adapter!!.getItemViewType(6) == 3 }
        assertTrue(other.laidOut(600, 4000).findViewHolderForAdapterPosition(6)!!.itemView.texts().containsAll(listOf("Renee Girls Club", "1000 pkt", "3000 pkt")))
    }

    @Test
    fun anotherMemberOfTheDataFileGetsTheSegmentOfTheirPoints() {
        // Edits the seed's second user before sign-in, making them a member with 3200 active
        // points and no inactive ones.
        val ola = app.server.state().seed().getAsJsonArray("users")[1].asJsonObject
        ola.addProperty("rewardsProgramMember", true)
        ola.add("points", JsonParser.parseString("""{"historyPointsActive": [{"points": 3200}], "historyPointsInActive": []}"""))
        signInNonMember()
        val loyal = menu().findViewHolderForAdapterPosition(6)!!.itemView
        // 3200 points give a different segment from the 1500-point member's Princess.
        assertEquals("Queen", loyal.findViewById<TextView>(R.id.segment_name).text.toString())
        assertEquals("3200", loyal.findViewById<TextView>(R.id.active_points).text.toString())
    }
}
