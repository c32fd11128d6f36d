/*
 * Starts a data load through AppDataCollection and receives its results on the main thread for as
 * long as the activity lifecycle allows. The load Flowable first goes through handleNetworking,
 * which passes the activity's content view and the activity itself to handleNetworkingErrors. It
 * then goes through bindToLifeCycle, which wraps the stream with AutoDispose. The callback given
 * to loadedGate is registered before load() is called.
 */
package com.zenvalix.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import autodispose2.AutoDispose
import autodispose2.FlowableSubscribeProxy
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.zenvalix.R
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.utils.handleNetworkingErrors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import org.koin.android.ext.android.inject

class TestActivity : AppCompatActivity() {

    private val appDataCollection: AppDataCollection by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity)
        appDataCollection.loadedGate.invoke { /* Do something with already loaded data */ }
        initLoadTask()
    }

    private fun initLoadTask(){
        appDataCollection.load()
            .handleNetworking()
            .bindToLifeCycle()
            .subscribe({
                // data successfully loaded
            }, {
                // error during loading - handle it here if needed
            })
    }

    /**
     * observeOn comes before to(), so both subscribe callbacks run on the main thread. The stream
     * is subscribed from onCreate, so AndroidLifecycleScopeProvider's default event pairing
     * disposes it on ON_DESTROY.
     */
    fun <T> Flowable<T>.bindToLifeCycle(): FlowableSubscribeProxy<T> =
        observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))

    fun <T> Flowable<T>.handleNetworking(
        backToScheduler: Scheduler? = null,
        isFromCart: Boolean = false): Flowable<T> {
        // android.R.id.content is the frame that holds the inflated layout. It serves as the view
        // handed to the error handling.
        val view = window.decorView.findViewById<View>(android.R.id.content)
        return handleNetworkingErrors(view, this@TestActivity, backToScheduler, isFromCart)
    }

}
