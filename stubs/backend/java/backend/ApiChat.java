// Stand-in for the app's backend: the chat (REST part; the hub is Hub) endpoints.
package backend;

class ApiChat {

    static void register(Backend b) {
    }
}
