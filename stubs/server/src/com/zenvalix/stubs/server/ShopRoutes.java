/*
 * Part of ShopServer, the replacement for the shop's server: the one place where every route is
 * registered (method, path pattern, handler). Later areas (catalogue, cart, wishlist, checkout,
 * login, points, orders, pickup points, SDK events) add their lines here and their handlers in
 * classes of their own, like ContentApi.
 */
package com.zenvalix.stubs.server;

final class ShopRoutes {
    private ShopRoutes() { }

    static void register(ShopServer s) {
        // App config and static documents
        s.route("GET", "/config", ContentApi::config);
        s.route("GET", "/docs/{name}", ContentApi::doc);
        // Catalogue, home feed, menus, recommendations, wishlist (CatalogApi); minimal cart add (CartApi)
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
        s.route("GET", "/cart", CartApi::getCart);
        s.route("POST", "/cart/items", CartApi::add);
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
    }
}
