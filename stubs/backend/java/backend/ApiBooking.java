// Stand-in for the app's backend: the booking endpoints.
package backend;

class ApiBooking {

    static void register(Backend b) {
    }
}
