// Stand-in for the app's backend: the account, profile and history endpoints.
package backend;

class ApiAccount {

    static void register(Backend b) {
    }
}
