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
        // The marketing SDK's service: event batches and push registrations
        s.route("POST", "/ixlera/events", IxleraApi::events);
        s.route("POST", "/ixlera/push", IxleraApi::push);
    }
}
