package com.zenvalix.tasks

/** The data the app loads at start (minimal: LiveViewModel only holds it). */
class AppDataCollection(private val getAppConfigTask: GetAppConfigTask)
