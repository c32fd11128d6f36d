package com.zenvalix.activity

import com.zenvalix.activity.base.BaseActivity

/** The sign-in screen (compile-only here; the sign-in area makes it work). */
class NewSignActivity : BaseActivity()
