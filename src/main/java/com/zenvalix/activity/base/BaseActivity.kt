/*
 * Lets the app's activities subscribe to API Singles tied to their lifecycle, and routes
 * navigation events from the EventBus to the NavigationManager. It does the routing only between
 * onResume and onPause. bindToLifeCycle delivers results on the main thread, and AutoDispose ends
 * the subscription at the lifecycle event that matches the one it was made in. The navigation
 * listener is opened on each resume and disposed on each pause, so only the resumed activity
 * reacts.
 */
package com.zenvalix.activity.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import autodispose2.AutoDispose
import autodispose2.SingleSubscribeProxy
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.zenvalix.events.EventBus
import com.zenvalix.navigation.NavigationEvent
import com.zenvalix.navigation.NavigationManager
import com.zenvalix.utils.DefaultRxErrorHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.getKoin

/**
 * Base of the app's activities: binds API calls to the lifecycle and, while resumed, hands the
 * navigation events of NavHelper to the NavigationManager.
 */
open class BaseActivity : AppCompatActivity() {

    val defaultRxErrorHandler = DefaultRxErrorHandler()

    private var navigationEvents: Disposable? = null

    /**
     * Callers subscribe on the returned proxy; the Single keeps its own subscribe thread, and only
     * delivery moves to the main thread.
     */
    fun <T : Any> bindToLifeCycle(source: Single<T>): SingleSubscribeProxy<T> =
        source.observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))

    override fun onResume() {
        super.onResume()
        navigationEvents = EventBus.listen(NavigationEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onNavigationEvent(it) }
    }

    override fun onPause() {
        navigationEvents?.dispose()
        super.onPause()
    }

    private fun onNavigationEvent(event: NavigationEvent) {
        // If Koin has no NavigationManager, the event is dropped without any effect.
        val navigationManager = getKoin().getOrNull<NavigationManager>() ?: return
        when (event) {
            is NavigationEvent.DeeplinkEvent -> navigationManager.handleDeeplink(this, Intent(Intent.ACTION_VIEW, event.uri))
            is NavigationEvent.UnknownUrlEvent -> navigationManager.handleUnknownUrl(this, event.url, event.title)
        }
    }
}
