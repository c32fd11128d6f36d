package com.zenvalix.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import com.zenvalix.R
import com.zenvalix.stubs.server.ShopServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the replacement shop server on the port of the app's API address setting while a test runs,
 * and stops Koin after it (each test gets a new Application, which starts Koin again).
 */
class ShopAppRule : ExternalResource() {
    lateinit var server: ShopServer
        private set

    override fun before() {
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port
        // Other test runs on this machine may hold the port for a while: wait for it.
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                server = ShopServer.start(port)
                break
            } catch (e: IllegalStateException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(250)
            }
        }
    }

    override fun after() {
        server.stop()
        stopKoin()
    }
}

/** Runs the main looper until the condition holds (API answers arrive from other threads). */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Draws the view into a PNG under target/screenshots (or the screenshot.dir property). */
fun saveScreenshot(view: View, name: String): File {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File(System.getProperty("screenshot.dir", "target/screenshots"), "$name.png")
    file.parentFile.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
