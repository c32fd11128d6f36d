/*
 * Exercises the loyalty screens and their adapters. MyPointsFragment is checked for points,
 * segment progress, history filtering, reload after recreation and retry after a failed load.
 * Other tests cover PointsHistoryAdapter's change row, how BenefitsAndAgreementsAdapter rebinds a
 * recycled agreement row, PromotionFragment's coupon clicks and greying, and JoinLoyalFragment's
 * required-agreement gate. Screens run in a lazily built TestActivity controller, and activity is
 * a getter, so after recreate() it returns the new activity. Navigation is observed by subscribing
 * to EventBus for NavigationEvent only around the clicks under test, then disposing.
 */
package com.zenvalix.fragment.userProfile

import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.adapter.AgreementViewHolder
import com.zenvalix.adapter.BenefitsAndAgreementsAdapter
import com.zenvalix.adapter.PointsHistoryAdapter
import com.zenvalix.events.EventBus
import com.zenvalix.fragment.PromotionFragment
import com.zenvalix.model.GeneralPoints
import com.zenvalix.model.HistoryPoints
import com.zenvalix.model.LoyalData
import com.zenvalix.model.azaApi.MyPointsData
import com.zenvalix.model.azaApi.segmentation.MotivationDetails
import com.zenvalix.model.azaApi.ChangeInfo
import com.zenvalix.navigation.NavigationEvent
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.allTexts
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInMember
import com.zenvalix.testing.signInNonMember
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LoyaltyTest {
    @get:Rule
    val app = ShopAppRule()

    private val controller by lazy { Robolectric.buildActivity(TestActivity::class.java).setup() }
    /**
     * A getter rather than a stored value, because controller.recreate() swaps the activity and a
     * stored reference would go stale.
     */
    private val activity get() = controller.get()

    private fun <F : Fragment> show(fragment: F): F {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun myPointsShowsTheMembersPointsSegmentAndHistory() {
        signInMember()
        val view = show(MyPointsFragment.newInstance()).requireView()
        // Waits for the points reply to be rendered; the following values come from that same
        // response.
        idleUntil { view.text(R.id.active_points) == "1500" }
        assertEquals("50", view.text(R.id.nearly_expired_points))
        assertEquals("120", view.text(R.id.to_verify_points))
        assertEquals("Princess", view.text(R.id.segment_name))
        assertEquals("1500/3000", view.text(R.id.current_value))
        // 25 is not the 50 that 1500 of 3000 would give, so the bar does not simply follow the
        // ratio shown in current_value.
        assertEquals(25, view.findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertEquals("Możesz wymienić punkty na rabat w koszyku", view.text(R.id.discount_tv))
        val history = view.findViewById<RecyclerView>(R.id.rv_points_history).adapter as PointsHistoryAdapter
        assertEquals(3, history.itemCount)
        saveScreenshot(activity.window.decorView, "my-points")
        val events = mutableListOf<NavigationEvent>()
        // Subscribed only for the duration of the click, so the single() check below sees just the
        // event that click produced.
        val listening = EventBus.listen(NavigationEvent::class.java).subscribe { events += it }
        view.findViewById<View>(R.id.details).performClick()
        listening.dispose()
        assertEquals("/rewards_info", (events.single() as NavigationEvent.DeeplinkEvent).uri.path)

        view.findViewById<View>(R.id.inactivePoints).performClick()
        // Switching to inactive points filters the history down to the one entry still awaiting
        // verification.
        idleUntil { history.itemCount == 1 }
        assertTrue(view.findViewById<View>(R.id.inactivePoints).isSelected)
        assertEquals("Zamówienie 1010 (do weryfikacji)", history.contentList.single().description)

        // A recreated screen loads again and keeps the inactive history it shows
        controller.recreate()
        // Recreation replaces the fragment, so its view is found again instead of reusing the old
        // one.
        val again = activity.supportFragmentManager.fragments.single { it is MyPointsFragment }.requireView()
        // A second answered points request proves the recreated screen loaded again.
        idleUntil { app.server.answered("/user/points") == 2 }
        // Runs the pending main-thread work, so the reloaded data is bound before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.findViewById<View>(R.id.inactivePoints).isSelected)
        assertEquals(listOf("Zamówienie 1010 (do weryfikacji)"),
            (again.findViewById<RecyclerView>(R.id.rv_points_history).adapter as PointsHistoryAdapter).contentList.map { it.description })
    }

    @Test
    fun aSegmentWithNoRoomAboveItsStartShowsNoProgress() {
        signInMember()
        val fragment = show(MyPointsFragment.newInstance())
        idleUntil { fragment.requireView().text(R.id.active_points) == "1500" }
        // setView is called directly with a 10000 balance and MotivationDetails("Gold", 10000, 0),
        // bypassing the server, and the bar must then read 0.
        fragment.setView(MyPointsData(generalPoints = GeneralPoints(pointsBalance = 10000), motivationDetails = MotivationDetails("Gold", 10000, 0)))
        assertEquals(0, fragment.requireView().findViewById<ProgressBar>(R.id.progress_bar).progress)
    }

    @Test
    fun failedLoadShowsTheErrorAndRetryLoadsAgain() {
        signInMember()
        // Only the first points request fails, so the retry below gets the normal reply.
        app.server.failNext("/user/points", 500, "Serwer niedostępny")
        val view = show(MyPointsFragment.newInstance()).requireView()
        idleUntil { "Serwer niedostępny" in activity.window.decorView.allTexts() }
        // The retry control is the action button of the Material snackbar that shows the error.
        val retry = activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        retry.performClick()
        idleUntil { view.text(R.id.active_points) == "1500" }
    }

    @Test
    fun changeRowGoesBeforeTheFirstOlderEntry() {
        val adapter = PointsHistoryAdapter()
        // The change date falls between the second and third entries. The change row (type 0) is
        // therefore placed before the first older entry, giving four items typed 1, 1, 0, 1.
        adapter.changeInfo = ChangeInfo("2026-10-15")
        adapter.contentList = listOf("2026-11-20 10:15:00", "2026-10-20 09:00:00", "2026-10-02 18:40:00").map { HistoryPoints(it) }
        assertEquals(4, adapter.itemCount)
        assertEquals(listOf(1, 1, 0, 1), (0 until 4).map { adapter.getItemViewType(it) })
        // A change date newer than every entry moves the row to the top. contentList is assigned
        // to itself so the adapter rebuilds its rows with the new changeInfo.
        adapter.changeInfo = ChangeInfo("2026-12-01")
        adapter.contentList = adapter.contentList
        assertEquals(0, adapter.getItemViewType(0))
        // The inactive history has no change row; going back to active brings it back in place
        adapter.activeMode = false
        assertEquals(listOf(1, 1, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        adapter.activeMode = true
        assertEquals(listOf(0, 1, 1, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }

    @Test
    fun aRecycledAgreementRowTakesTheInputOfItsNewAgreement() {
        // Two agreements: one with a phone input holding "60010" and one with a plain visible text
        // input.
        val data = Gson().fromJson("""{"agreements": {"rewardsProgram": [
            {"id": "sms", "label": [{"label": "SMS"}], "isUserAccepted": true, "input": {"isPhone": true, "isVisible": true, "value": "60010"}},
            {"id": "nick", "label": [{"label": "Pseudonim"}], "isUserAccepted": true, "input": {"isVisible": true, "value": "Ania z Poznania"}}]}}""", LoyalData::class.java)
        val adapter = BenefitsAndAgreementsAdapter { }
        adapter.data = data
        // With isAfterValidate set, binding evaluates each input and may show its error.
        adapter.isAfterValidate = true
        // The same holder is bound to positions 0, 1 and 0 again, imitating a recycled row.
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 1) as AgreementViewHolder
        adapter.onBindViewHolder(row, 0)
        assertEquals(View.VISIBLE, row.tvError.visibility)
        adapter.onBindViewHolder(row, 1)
        assertEquals("Ania z Poznania", row.input.text.toString())
        assertEquals(InputType.TYPE_CLASS_TEXT, row.input.inputType and InputType.TYPE_MASK_CLASS)
        // After rebinding, the nickname row shows its own text, a text input class and no error,
        // so nothing carries over from the phone row.
        assertEquals(View.GONE, row.tvError.visibility)
        adapter.onBindViewHolder(row, 0)
        // Binding the phone row again leaves exactly one input filter, so repeated binds do not
        // pile filters up.
        assertEquals(1, row.input.filters.size)
    }

    @Test
    fun availableCouponsOpenTheirDetailsUnavailableOnesAreGrey() {
        // Picasso's own provider (a library manifest entry) does not run here.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        signInMember()
        val fragment = show(PromotionFragment.newInstance())
        val adapter = fragment.adapter
        idleUntil { adapter.itemCount == 3 }
        // Advances the main looper clock by one second so delayed work posted while binding the
        // rows runs before alpha is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The third coupon, at position 2, is the unavailable one and is drawn at 0.7 alpha.
        assertEquals(0.7f, fragment.requireView().findViewById<RecyclerView>(R.id.coupons).findViewHolderForAdapterPosition(2)!!.itemView.alpha)
        val rows = (0 until 3).map { adapter.onCreateViewHolder(FrameLayout(activity), 0).also { h -> adapter.onBindViewHolder(h, it) } }
        val events = mutableListOf<NavigationEvent>()
        val listening = EventBus.listen(NavigationEvent::class.java).subscribe { events += it }
        // Clicks the available coupon, then the unavailable one, then the first holder again after
        // it is rebound to the unavailable coupon. Exactly one event must result, so the click
        // follows the currently bound coupon and not the holder's first binding.
        rows[1].itemView.performClick()
        rows[2].itemView.performClick()
        adapter.onBindViewHolder(rows[1], 2) // an available coupon's row now shows an unavailable one
        rows[1].itemView.performClick()
        listening.dispose()
        assertEquals("PROMO20", (events.single() as NavigationEvent.DeeplinkEvent).uri.getQueryParameter("id"))
        // The first coupon, which is available, keeps full opacity.
        assertEquals(1f, rows[0].itemView.alpha)
    }

    @Test
    fun nonMemberJoinsAfterAcceptingTheRequiredAgreement() {
        signInNonMember()
        val join = show(JoinLoyalFragment.newInstance())
        // The agreement list arrives asynchronously, so the test waits for it before tapping
        // sign-in.
        idleUntil { join.adapter.agreementList?.isNotEmpty() == true }
        assertEquals("Program lojalnościowy", join.binding.loyalTitle.text.toString())
        // Without the required agreement accepted, tapping sign-in sends no join request and flags
        // that agreement with an error.
        join.binding.signIn.performClick()
        assertEquals(0, app.server.answered("/loyalty/join"))
        assertTrue(join.adapter.agreementList!!.first { it.isRequired }.isErrorSet)

        join.adapter.agreementList!!.first { it.isRequired }.isUserAccepted = true
        join.binding.signIn.performClick()
        val users = get<UserRepository>(UserRepository::class.java)
        // Accepting it and tapping again sends the join, after which the repository reports
        // membership.
        idleUntil { users.isRewardsProgramMember }
    }
}
