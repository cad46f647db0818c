// Stand-in for the app's backend: the events, gallery, about us and addon pages endpoints.
package backend;

class ApiInfo {

    static void register(Backend b) {
    }
}
