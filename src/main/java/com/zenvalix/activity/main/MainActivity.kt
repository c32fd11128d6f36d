package com.zenvalix.activity.main

import com.zenvalix.activity.base.BaseActivity

/** The app's main screen. */
class MainActivity : BaseActivity()
