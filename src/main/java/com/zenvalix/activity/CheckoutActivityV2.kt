/*
 * Runs the checkout flow as one activity that stacks fragments in a single container, starting
 * with the checkout summary. It turns view-model events into fragment navigation, or into a result
 * code that finishes the activity. On creation it shows the summary fragment and requests the
 * checkout, then attaches LiveData observers. The first checkout payload configures address
 * handling and reveals the container. A placed order routes, by payment method, either to the
 * result screen or to a payment web view. Errors and exits finish with a result code that can
 * carry a message extra, and a toolbar view model drives the toolbar.
 */
package com.zenvalix.activity

import android.content.Intent
import android.os.Bundle
import com.zenvalix.Application
import com.zenvalix.R
import com.zenvalix.activity.base.ToolbaredActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.databinding.ActivityCheckoutV2Binding
import com.zenvalix.fragment.address.AddressFormFragment
import com.zenvalix.fragment.address.AddressViewModel
import com.zenvalix.fragment.address.AddressesFragment
import com.zenvalix.fragment.checkout.CheckoutFragment
import com.zenvalix.fragment.checkout.CheckoutMapFragment
import com.zenvalix.fragment.checkout.CheckoutViewModel
import com.zenvalix.fragment.checkout.PayUStatusFragment
import com.zenvalix.fragment.checkout.PaymentWebViewFragment
import com.zenvalix.fragment.checkout.ResultFragment
import com.zenvalix.fragment.userProfile.JoinLoyalFragment
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.model.azaApi.BaseResponseMessage
import com.zenvalix.model.azaApi.checkout.DeliveryItem
import com.zenvalix.model.azaApi.checkout.PaymentType
import com.zenvalix.model.enums.PaymentType as PaymentMethodType
import com.zenvalix.services.AzaApiError
import com.zenvalix.utils.ErrorMessageBuilder
import com.zenvalix.utils.observeOnce
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.mapToVisible
import com.zenvalix.utils.view.show
import com.zenvalix.view.toolbar.ToolbarView
import net.steamcrafted.loadtoast.LoadToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CheckoutActivityV2 : ToolbaredActivity() {

    /**
     * Same id as binding.container, which stays hidden until the first checkout payload arrives.
     */
    override val fragmentsContainer = R.id.container

    var loadToast: LoadToast? = null

    var toolbar: ToolbarView? = null

    private val environmentHelper: EnvironmentHelper by inject()

    private lateinit var binding: ActivityCheckoutV2Binding

    /**
     * Both checkout view models receive the activity's defaultRxErrorHandler as a Koin parameter.
     */
    private val viewModel: CheckoutViewModel by viewModel{ parametersOf(defaultRxErrorHandler) }

    private val addressViewModel: AddressViewModel by viewModel{ parametersOf(defaultRxErrorHandler) }

    private val toolbarViewModel: MainActivityToolbarViewModel by viewModel()

    /**
     * Holds the summary fragment added first in onCreate; closeAllFragmentsExceptCheckout keeps
     * fragments by this type, not by this reference.
     */
    var checkoutFragment: CheckoutFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCheckoutV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        initAndSetUpActionBar()

        Application.getInstance().enableWebViewDebugging()

        checkoutFragment = CheckoutFragment()

        checkoutFragment?.let {
            nextFragment(it)
        }

        viewModel.fetchCheckout()

        initViewModel()
        initNavigationEvents()
    }

    private fun initViewModel() {
        // Configures the address view model from the checkout payload, and only fetches addresses
        // when multi-address is enabled. A null limit falls back to 10, e.g. null gives 10 and 3
        // stays 3.
        viewModel.checkout.observeOnce(this) {
            if (it.multiAddressEnabled) addressViewModel.fetchAddresses()

            addressViewModel.multiAddressEnabled = it.multiAddressEnabled
            addressViewModel.addressesLimit = it.multiAddressLimit ?: 10

            binding.container.show()
            binding.progressBar.hide()
        }

        viewModel.loadingShowed.observe(this) {
            // Only an explicit false clears the overlays; null leaves the fragment stack
            // untouched.
            if (it == false) {
                closeAllFragmentsExceptCheckout()
            }
        }

        addressViewModel.loadingShowed.observe(this) {
            if (it == false) {
                // Once address loading ends, the checkout is fetched again with the flag set to
                // true.
                viewModel.fetchCheckout(true)
            }
        }

        // Payment starts only when the response has data and a payment method is selected; if
        // either is null, nothing happens.
        viewModel.placeOrderResponse.observe(this) { response ->
            response?.data?.let { orderData ->
                viewModel.selectedPayment.value?.let {
                    startPaymentFlow(orderData.id.toString(), it, orderData.getRedirectUrl())
                }
            }
        }

        // Only an AzaApiError yields messages. For any other error the list is null, the overload
        // does nothing and the activity stays open.
        viewModel.placeOrderError.observe(this) { errors ->
            closeActivityWithMessage((errors as? AzaApiError)?.messages)
        }

        viewModel.checkoutError.observeOnce(this) {
            closeActivityWithMessage(it)
        }

        viewModel.message.observe(this) {
            // Shows the message over the window's content view.
            ErrorMessageBuilder.withString(it).show(window.decorView.findViewById(android.R.id.content))
        }
    }

    /**
     * Removes every added fragment other than CheckoutFragment in one transaction, then resets the
     * toolbar to a back button and the summary title.
     */
    fun closeAllFragmentsExceptCheckout() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach {
            if (it !is CheckoutFragment && it.isAdded)
                fragmentTransaction.remove(it)
        }
        fragmentTransaction.commit()

        toolbarViewModel.update {
            it.showBack().setTitle(getString(R.string.summary))
        }
    }

    private fun initAndSetUpActionBar() {
        // The toolbar may be absent from the layout, so every later update uses a safe call. Its
        // back button goes through onBackPressed, so it follows the same rules as the system back
        // key.
        toolbar = findViewById<ToolbarView>(R.id.toolbar)?.apply {
            ToolbarView.ToolbarBuilder(this@CheckoutActivityV2, environmentHelper)
                .setBackEnabled(true)
                .setListener(object : ToolbarView.ToolbarAction() {
                    override fun onBackClicked() {
                        onBackPressed()
                    }
                })
                .build(this)
        }

        // Toolbar state, title and visibility all come from the toolbar view model's LiveData.
        toolbarViewModel.state.observe(this) {
            toolbar?.updateView(it)
        }
        toolbarViewModel.title.observe(this) {
            toolbar?.setTitle(it)
        }
        toolbarViewModel.showToolbar.observe(this) {
            toolbar?.visibility = it.mapToVisible()
        }
        toolbarViewModel.title.observe(this) {
            toolbar?.setTitle(it)
        }
    }

    private fun initNavigationEvents() {
        // Events not listed fall into the else branch and are ignored.
        viewModel.navigationEvent.observe(this) {
            when (it) {
                is CheckoutEvent.ShowAddresses -> nextFragment(AddressesFragment())
                is CheckoutEvent.ShowAddressesForm -> nextFragment(AddressFormFragment.newInstance())
                is CheckoutEvent.ShowMap -> showMapFragment(it.item)
                is CheckoutEvent.ReturnToApp -> returnToApp(it.isSuccess, it.loginAction, it.showRate)
                is CheckoutEvent.OnPayUStatus -> onPayUStatus(it.orderId)
                is CheckoutEvent.OnResult -> onResult(it.isSuccess, it.orderId)
                is CheckoutEvent.BackToSummary -> backToSummary()
                else -> {}
            }
        }
    }

    /**
     * Overridden as a no-op, so the base activity's splash removal does nothing in checkout.
     */
    override fun removeSplash() {
        // empty
    }

    fun startPaymentFlow(orderId: String, paymentMethod: PaymentType, redirectUrl: String?) {
        // OFFLINE and COD need no online payment and go straight to a success result. PAYU, PAYPO
        // and TWISTO open the payment web view. Any other type leaves the screen unchanged.
        when (paymentMethod.paymentMethodType) {
            PaymentMethodType.OFFLINE,
            PaymentMethodType.COD -> onResult(true, orderId)
            PaymentMethodType.PAYU,
            PaymentMethodType.PAYPO,
            PaymentMethodType.TWISTO -> onPaymentWebView(orderId, paymentMethod, redirectUrl)
            else -> {}
        }
    }

    fun showMapFragment(shipment: DeliveryItem) {
        // False when no payment is selected, because the null comparison fails.
        val isCOD = viewModel.selectedPayment.value?.paymentMethodType == PaymentMethodType.COD
        // The first matching flag picks the map provider, checked in the order InPost, post point,
        // DPD. A shipment with none of these flags opens nothing.
        if (shipment.isInPost) {
            nextFragment(
                CheckoutMapFragment.newInstance(
                    "INPOST",
                    0,
                    shipment,
                    isCOD
                )
            )
        } else if (shipment.isPostPoint) {
            nextFragment(
                CheckoutMapFragment.newInstance(
                    "POCZTA POLSKA",
                    1,
                    shipment,
                    isCOD
                )
            )
        } else if (shipment.isDpdPoint) {
            nextFragment(
                CheckoutMapFragment.newInstance(
                    "DPD",
                    3,
                    shipment,
                    isCOD
                )
            )
        }
    }

    fun onResult(isSuccess: Boolean, orderId: String?) {
        // Navigation is posted through runOnUIThread, so it can be called from non-UI callbacks.
        runOnUIThread {
            nextFragment(ResultFragment.newInstance(isSuccess, orderId))
        }
    }

    fun onPaymentWebView(orderId: String, type: PaymentType, redirectUrl: String?) {
        runOnUIThread {
            nextFragment(PaymentWebViewFragment.newInstance(orderId, type, redirectUrl))
        }
    }

    fun returnToApp(isSuccess: Boolean, loginAction: Boolean = false, showRate: Boolean = false) {
        // The branches are checked in priority order: login, then rate, then success. For example,
        // returnToApp(false, showRate = true) still finishes with CHECKOUT_RATE_APP.
        if (loginAction) {
            val intent = Intent(this, NewSignActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Does not finish. The sign-in activity is started with NO_HISTORY and request code 2.
            startActivityForResult(intent, 2)

        } else if (showRate) {
            setResult(MainActivity.CHECKOUT_RATE_APP)
            finish()
        } else if (isSuccess) {
            setResult(MainActivity.CHECKOUT_SUCCESS)
            finish()
        } else {
            setResult(MainActivity.CHECKOUT_FAILURE)
            finish()
        }
    }

    fun showJoinLoyalProgramScreen() {
        runOnUIThread {
            nextFragment(JoinLoyalFragment.newInstance())
        }
    }

    fun showOrders() {
        // Tells the caller to open the orders list after checkout closes.
        setResult(MainActivity.CHECKOUT_SHOW_ORDERS)
        finish()
    }

    fun onPayUStatus(orderId: String?) {
        runOnUIThread {
            nextFragment(PayUStatusFragment.newInstance(orderId))
        }
    }

    fun backToSummary() {
        onBackClicked()
    }

    fun closeActivityWithMessage(messages: List<BaseResponseMessage>?) {
        // Only the first message is forwarded; a null or empty list does nothing.
        messages?.firstOrNull()?.let {
            closeActivityWithMessage(it.message)
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.fragments.lastOrNull()

        // Back on the result screen exits as a success. With one back-stack entry the activity
        // finishes instead of popping down to an empty container.
        if (currentFragment is ResultFragment) {
            returnToApp(true)
        } else if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun closeActivityWithMessage(message: String?) {
        val intent = Intent()
        // The caller reads the text under the "checkout_message" extra. A null message still
        // finishes the activity with CHECKOUT_MESSAGE.
        intent.putExtra("checkout_message", message)

        setResult(MainActivity.CHECKOUT_MESSAGE, intent)
        finish()
    }

}
