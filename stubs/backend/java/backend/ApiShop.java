// Stand-in for the app's backend: the shop, cart, checkout and feedback endpoints.
package backend;

class ApiShop {

    static void register(Backend b) {
    }
}
