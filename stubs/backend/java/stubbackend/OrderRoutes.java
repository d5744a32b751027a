/*
 * Stub backend: orders, tracking and returns endpoints.
 */
package stubbackend;

final class OrderRoutes {
    private final Shop shop;

    OrderRoutes(Shop shop) {
        this.shop = shop;
    }

    void register(StubBackend s) {
    }
}
