/*
 * RxJava observer base that sends each emitted value to onSuccess and a stream error's message to
 * onRequestError, which defaults to onError(String); completion disposes the observer.
 */
package app.base

import io.reactivex.observers.DisposableObserver

abstract class BaseHttpPresenter<T> : DisposableObserver<T> {
    var callback: BaseView? = null

    /** A failed request; subclasses take it here or in onError(msg). */
    open fun onRequestError(msg: String?) = onError(msg)
    open fun onError(msg: String?) {}
    abstract fun onSuccess(data: T)
    constructor(callback: BaseView?) : super() {
        this.callback = callback
    }

    final override fun onStart() {

    }

    final override fun onComplete() {
        dispose()
    }

    final override fun onError(e: Throwable) {
        // Only the message is passed on, and it may be null.
        onRequestError(e.message)
    }

    final override fun onNext(t: T & Any) {
        onSuccess(t)
    }
}
