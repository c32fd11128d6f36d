/*
 * Shows a maintenance notice. The screen has a toolbar whose back arrow acts like the system back,
 * a fixed title and no other toolbar buttons. The toolbar builder is given this activity and the
 * injected environment helper.
 */
package com.zenvalix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvalix.R
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.view.toolbar.ToolbarView
import org.koin.android.ext.android.inject

/**
 * [Activity] should display information about application maintenance
 */
class MaintenanceBreakActivity : AppCompatActivity() {

    private val environmentHelper: EnvironmentHelper by inject()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance_break)
        findViewById<ToolbarView>(R.id.toolbar)?.apply {
            // The builder applies its settings to this toolbar in build(this). The title and
            // button calls run inside the same apply block afterwards.
            ToolbarView.ToolbarBuilder(this@MaintenanceBreakActivity,
                    environmentHelper)
                    .setBackEnabled(true)
                    .setListener(object : ToolbarView.ToolbarAction() {
                        override fun onBackClicked() {
                            // Delegating to onBackPressed makes the toolbar arrow and the system
                            // back key take the same path.
                            this@MaintenanceBreakActivity.onBackPressed()
                        }
                    })
                    .build(this)

            setTitle(getString(R.string.ups))
            setNoButtons()
        }

    }
}
