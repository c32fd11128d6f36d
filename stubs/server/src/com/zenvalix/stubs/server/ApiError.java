/* Part of ShopServer, the replacement for the shop's server: thrown by a handler to answer the error body. */
package com.zenvalix.stubs.server;

public final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
