/*
 * Supplies Koin with a PurchaseRecommendedViewModel built from its no-argument constructor; scope
 * and parameters go unused, so every factory request simply yields a fresh instance.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.purchaseRecommended.PurchaseRecommendedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [PurchaseRecommendedViewModel]
 */
internal object PurchaseRecommendedViewModelDefinition :
    Function2<Scope, ParametersHolder, PurchaseRecommendedViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PurchaseRecommendedViewModel {
        return PurchaseRecommendedViewModel()
    }
}
