package com.zenvalix.events

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

private fun Fragment.untilPause(disposable: Disposable) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose()
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

/** Calls success on the main thread for each event of the class, until the fragment pauses. */
fun <T : Any> registerForBus(fragment: Fragment, eventClazz: Class<T>, success: (T) -> Unit) =
    fragment.untilPause(EventBus.listen(eventClazz).observeOn(AndroidSchedulers.mainThread()).subscribe { success(it) })

/** Calls success once, for the first event of the class that passes predicate. */
fun <T : Any> registerForSingleEvent(fragment: Fragment, eventClazz: Class<T>, predicate: (T) -> Boolean, success: (T) -> Unit) =
    fragment.untilPause(EventBus.listen(eventClazz).filter(predicate).take(1)
        .observeOn(AndroidSchedulers.mainThread()).subscribe { success(it) })
