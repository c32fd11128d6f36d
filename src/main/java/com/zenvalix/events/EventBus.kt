package com.zenvalix.events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** The app's event bus: what is posted reaches every current subscriber of its class. */
object EventBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T : Any> listen(eventClass: Class<T>): Observable<T> = subject.ofType(eventClass)
}
