/*
 * Inflates each listed view binding class under the app theme and collects every failure, so one
 * broken layout does not hide the others. Each binding's static inflate(LayoutInflater, ViewGroup,
 * boolean) is found by reflection and called with no parent. A thrown exception or a null root
 * becomes a message naming the binding.
 */
package com.zenvalix.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.zenvalix.R
import com.zenvalix.testing.ShopAppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * The binding classes that are checked. Their count, 35, is asserted below, so adding or
     * removing one also means changing that number.
     */
    private val bindings = listOf(
        ActivityCheckoutBinding::class.java,
        ActivityCheckoutV2Binding::class.java,
        ActivityFirstLaunchBinding::class.java,
        ActivityFirstLunchV2Binding::class.java,
        ActivityMainBinding::class.java,
        AddressItemBinding::class.java,
        CartListItemBinding::class.java,
        CartPointsSectionViewHolderBinding::class.java,
        CheckoutProductItemBinding::class.java,
        FacebookLoginModalBinding::class.java,
        FragmentAddressFormBinding::class.java,
        FragmentAddressesBinding::class.java,
        FragmentCheckoutSummaryBinding::class.java,
        FragmentJoinLoyalProgramBinding::class.java,
        FragmentLoginBinding::class.java,
        FragmentMyPointsBinding::class.java,
        FragmentPaymentResultBinding::class.java,
        FragmentProductListBinding::class.java,
        FragmentPromotionDetailsBinding::class.java,
        FragmentPurchaseRecommendedBinding::class.java,
        FragmentUnificationBinding::class.java,
        ItemTitleMenuBinding::class.java,
        LoyalInfoFragmentBinding::class.java,
        LoyalMemberItemBinding::class.java,
        NotMemberItemBinding::class.java,
        OrdersProductBinding::class.java,
        PromoExtraProductsSingleItemBinding::class.java,
        PurchaseRecommendedProductBinding::class.java,
        RewardsTitleItemBinding::class.java,
        SearchDialogBinding::class.java,
        SearchItemCategoryBinding::class.java,
        SearchSimpleItemBinding::class.java,
        SimpleProductBinding::class.java,
        ToolbarViewBinding::class.java,
        ViewHolderProductRecommendationsBinding::class.java
    )

    @Test
    fun everyFirstCommitBindingInflatesItsLayout() {
        // Layouts are inflated with R.style.AppTheme applied, so theme attributes used in them
        // resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val failures = bindings.mapNotNull { binding ->
            val inflate = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            // The receiver is null because inflate is static, and checkNotNull fails on a null
            // root. Reflection wraps a thrown exception in InvocationTargetException, so the
            // wrapped cause is reported instead of the wrapper.
            runCatching { checkNotNull((inflate.invoke(null, inflater, null, false) as ViewBinding).root) }
                .exceptionOrNull()?.let { "${binding.simpleName}: ${(it as? InvocationTargetException)?.targetException ?: it}" }
        }
        assertEquals(35, bindings.size)
        assertEquals(emptyList<String>(), failures)
    }
}
