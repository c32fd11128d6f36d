package com.zenvalix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.zenvalix.activity.FirstLaunchActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.user.Login
import com.zenvalix.repository.CartRepository
import com.zenvalix.repository.userRepository.UserRepository
import org.koin.java.KoinJavaComponent.get
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (see README): launches the app under Robolectric from its launcher intent, or
 * from the deeplink given in the system property "deeplink", with the replacement shop server
 * running, and saves PNG screenshots of what is shown under target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @get:Rule
    val app = ShopAppRule()

    @Test
    fun start() {
        // -Duser=e-mail:password signs in as that user of the server's data file first
        System.getProperty("user")?.takeIf { it.contains(":") }?.let {
            val users = get<UserRepository>(UserRepository::class.java)
            users.login(Login(it.substringBefore(":"), it.substringAfter(":"))).blockingGet()
            users.fetchUserProfile().blockingGet()
        }
        // -Dcart=1001:10010,1002:10020 puts those products (id:sizeId) into the guest's cart through the server first
        System.getProperty("cart")?.split(",")?.filter { it.isNotBlank() }?.forEach { item ->
            val (productId, sizeId) = item.split(":").map { it.trim().toLong() }
            get<CartRepository>(CartRepository::class.java).addToCart(productId, sizeId).blockingGet()
        }
        val deeplink = System.getProperty("deeplink")?.takeIf { it.isNotBlank() }
        if (deeplink != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
            settle()
            saveScreenshot(activity.window.decorView, "1-deeplink")
            saveSdkRecord()
            return
        }
        val first = Robolectric.buildActivity(FirstLaunchActivity::class.java).setup().visible().get()
        idleUntil { first.findViewById<TextView>(R.id.title).text.toString() != first.getString(R.string.first_launch_title) }
        saveScreenshot(first.window.decorView, "1-first-launch")
        first.findViewById<TextView>(R.id.continueButton).performClick()
        val next = shadowOf(first).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        settle()
        saveScreenshot(main.window.decorView, "2-main")
        saveSdkRecord()
    }

    /** The marketing SDK's events that the replacement server received, one JSON body a line. */
    private fun saveSdkRecord() {
        SunriseManager.flush()
        val end = System.currentTimeMillis() + 5000
        while (app.server.received("/ixlera/events").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(100)
        File(System.getProperty("screenshot.dir", "target/screenshots"), "sdk-events.txt")
            .writeText(app.server.received("/ixlera/events").joinToString("\n"))
    }

    private fun settle() {
        repeat(40) {
            ShadowLooper.idleMainLooper()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
