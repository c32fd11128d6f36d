/*
 * Part of ShopServer, the replacement for the shop's server: the one place where every route is
 * registered (method, path pattern, handler). Each area (catalogue, cart, wishlist, checkout,
 * login, points, orders, pickup points, SDK events) has its lines here and its handlers in a
 * class of its own, like ContentApi.
 */
package com.zenvalix.stubs.server;

final class ShopRoutes {
    private ShopRoutes() { }

    static void register(ShopServer s) {
        // App config and static documents
        s.route("GET", "/config", ContentApi::config);
        s.route("GET", "/docs/{name}", ContentApi::doc);
        // Catalogue, home feed, menus, recommendations, wishlist (CatalogApi)
        s.route("GET", "/homepage", CatalogApi::homePage);
        s.route("GET", "/menu/categories", CatalogApi::categoriesMenu);
        s.route("GET", "/menu/main", CatalogApi::mainMenu);
        s.route("GET", "/hotdeal", CatalogApi::hotDeal);
        s.route("GET", "/live/banner", CatalogApi::liveBanner);
        s.route("GET", "/recommendations/{campaignId}", CatalogApi::recommendations);
        s.route("GET", "/products", CatalogApi::productList);
        s.route("GET", "/wishlist", CatalogApi::getWishlist);
        s.route("POST", "/wishlist/{id}", CatalogApi::addToWishlist);
        s.route("DELETE", "/wishlist/{id}", CatalogApi::removeFromWishlist);
        // Users and sign-in, profile, loyalty, order cancelling, DPD points
        s.route("POST", "/user/login", AccountApi::login);
        s.route("POST", "/user/login/social", AccountApi::loginSocial);
        s.route("POST", "/user/login/social/accept", AccountApi::socialAccept);
        s.route("GET", "/user/profile", AccountApi::profile);
        s.route("GET", "/user/points", AccountApi::points);
        s.route("GET", "/user/coupons", AccountApi::coupons);
        s.route("GET", "/loyalty/data", AccountApi::loyaltyData);
        s.route("POST", "/loyalty/join", AccountApi::joinLoyalty);
        s.route("GET", "/orders/{id}/cancel", AccountApi::cancelOrder);
        s.route("POST", "/orders/{id}/cancel/reasons", AccountApi::cancelReasons);
        s.route("GET", "/dpd/points", AccountApi::dpdPoints);
        // An order's return: its products and their photos (ReturnsApi)
        s.route("GET", "/orders/{id}/return", ReturnsApi::products);
        s.route("POST", "/orders/{id}/return/photos", ReturnsApi::addPhoto);

        // Cart, points, shipment addresses, checkout, orders and the payment providers' stand-in pages
        s.route("GET", "/cart", CartCheckoutApi::cart);
        s.route("POST", "/cart/items", CartCheckoutApi::addToCart);
        s.route("PUT", "/cart/items", CartCheckoutApi::changeQuantity);
        s.route("DELETE", "/cart/items/{productId}", CartCheckoutApi::removeFromCart);
        s.route("POST", "/cart/points", CartCheckoutApi::addPoints);
        s.route("DELETE", "/cart/points", CartCheckoutApi::removePoints);
        s.route("GET", "/addresses", CartCheckoutApi::addresses);
        s.route("POST", "/addresses", CartCheckoutApi::addAddress);
        s.route("PUT", "/addresses/{id}", CartCheckoutApi::editAddress);
        s.route("DELETE", "/addresses/{id}", CartCheckoutApi::removeAddress);
        s.route("POST", "/addresses/{id}/active", CartCheckoutApi::setActiveAddress);
        s.route("POST", "/user/address", CartCheckoutApi::setAddress);
        s.route("GET", "/checkout", CartCheckoutApi::checkout);
        s.route("POST", "/checkout/order", CartCheckoutApi::placeOrder);
        s.route("GET", "/checkout/points/{kind}", CartCheckoutApi::pickupPoints);
        s.route("GET", "/payment/{provider}/{id}", CartCheckoutApi::paymentPage);
        s.route("GET", "/payu/status/{id}", CartCheckoutApi::paymentReturn);
        s.route("GET", "/callback/err", CartCheckoutApi::paymentReturn);
        s.route("GET", "/paypo/return", CartCheckoutApi::paymentReturn);
        s.route("GET", "/twisto-success", CartCheckoutApi::paymentReturn);
        s.route("GET", "/twisto-error", CartCheckoutApi::paymentReturn);
        // The marketing SDK's service: event batches and push registrations
        s.route("POST", "/ixlera/events", IxleraApi::events);
        s.route("POST", "/ixlera/push", IxleraApi::push);
    }
}
