/*
 * Shows a screen asking the user to update the app. The ok button opens the app's store page
 * through ActivityHelper. The text view is filled from the rich-text forceUpdateInfo in the
 * injected app config; when the config or that field is null, the view keeps the text from the
 * layout.
 */
package com.zenvalix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvalix.R
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.util.helpers.ActivityHelper
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.textview.TextViewB2b
import org.koin.android.ext.android.inject

/**
 * Class which should display information about application update
 */
class ActualizationActivity : AppCompatActivity() {

    /**
     * Injected lazily by Koin on first access, which happens in onCreate.
     */
    private val appDataCollection: AppDataCollection by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actualizaiton_screen)
        findViewById<ButtonB2b>(R.id.ok).setOnClickListener {
            goToPlayStore()
        }

        // Both safe calls must yield non-null for the text to be applied; otherwise nothing is
        // done.
        appDataCollection.appConfig?.forceUpdateInfo?.let { textRichData ->
            applyToTextView(textRichData, findViewById<TextViewB2b>(R.id.text))
        }

    }

    private fun goToPlayStore() {
        ActivityHelper.goToGooglePlayAppSite(this)
    }
}
