package com.zenvalix

/** Placeholder for the app class (owned elsewhere), so that SunriseManager compiles here. */
class Application : android.app.Application()
