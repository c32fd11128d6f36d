package com.zenvalix.activity

import android.os.Bundle
import com.zenvalix.R
import com.zenvalix.activity.base.BaseActivity
import com.zenvalix.fragment.staticPage.StaticPageFragment
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.view.toolbar.ToolbarView
import org.koin.android.ext.android.inject

class TableSizesActivity : BaseActivity() {

    private val environmentHelper: EnvironmentHelper by inject()

    companion object {
        val PRODUCT_ID = "PRODUCT_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_table_sizes)
        // The lookup is nullable, so every toolbar step below is skipped when the layout has no
        // toolbar.
        val toolbar = findViewById<ToolbarView?>(R.id.toolbar)
        toolbar?.apply {
            ToolbarView.ToolbarBuilder(this@TableSizesActivity, environmentHelper)
                .setBackEnabled(true)
                .setListener(object : ToolbarView.ToolbarAction() {
                    override fun onBackClicked() {
                        finish()
                    }
                })
                .build(this)
        }
        toolbar?.setNoButtons()
        toolbar?.hideTitleArrow()
        // An absent extra yields -1, and so does one stored as Int rather than Long, so callers
        // must put PRODUCT_ID as a Long. Without an id the activity closes and adds no table.
        val productId = intent.getLongExtra(PRODUCT_ID, -1)
        if (productId == -1L) {
            finish()
            return
        }
        // commitNow attaches the fragment synchronously, so it is in the container before onCreate
        // returns.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, StaticPageFragment.productSizeTable(productId, false))
            .commitNow()
    }

}
