// Stand-in for the app's backend: the news feed and comments endpoints.
package backend;

class ApiFeed {

    static void register(Backend b) {
    }
}
