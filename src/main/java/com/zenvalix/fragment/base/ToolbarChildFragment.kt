package com.zenvalix.fragment.base

import androidx.fragment.app.Fragment
import autodispose2.AutoDispose
import autodispose2.SingleSubscribeProxy
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.zenvalix.R
import com.zenvalix.activity.base.ToolbaredActivity
import com.zenvalix.fragment.wishlist.Loading
import com.zenvalix.fragment.wishlist.LoadingState
import com.zenvalix.services.aza.ApiDataSource
import com.zenvalix.model.azaApi.mapNetworkErrors
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import net.steamcrafted.loadtoast.LoadToast
import org.koin.android.ext.android.inject

/**
 * A screen of a ToolbaredActivity: the activity tells it when it becomes the top screen (onActive)
 * and when another covers it (onInactive); API calls are bound to its lifecycle.
 */
abstract class ToolbarChildFragment : Fragment() {

    val defaultRxErrorHandler = DefaultRxErrorHandler()

    var loadToast: LoadToast? = null

    /** The API calls screens make directly. */
    val apiDataSource: ApiDataSource by inject()

    /** Shows load errors with a retry. */
    val uiStateHandler = UiStateHandler()

    val masterActivity: ToolbaredActivity? get() = activity as? ToolbaredActivity

    val toolbaredActivity: ToolbaredActivity? get() = masterActivity

    open fun onActive() {}

    open fun onInactive() {}

    open fun refreshView() {}

    open fun getTitle(): String = ""

    open fun initLoadToast(): LoadToast = LoadToast(requireActivity())

    fun <T : Any> bindToLifeCycle(source: Single<T>): SingleSubscribeProxy<T> =
        source.observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))

    @JvmName("bindSingleToLifeCycle")
    fun <T : Any> Single<T>.bindToLifeCycle(): SingleSubscribeProxy<T> = bindToLifeCycle(this)

    /** A load in progress shows the load toast; its end marks the toast done or failed. */
    open fun mapLoadingState(state: LoadingState) {
        when (state.newState) {
            Loading.Loading -> loadToast = initLoadToast().setText(state.title ?: getString(R.string.loading)).show()
            Loading.Success -> loadToast?.success()
            Loading.Error -> loadToast?.error()
            Loading.None -> Unit
        }
    }

    fun <T : Any> handleNetworking(source: Single<T>): Single<T> =
        source.mapNetworkErrors().handleError(defaultRxErrorHandler)
}
