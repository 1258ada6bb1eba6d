package localserver;

/** For tests only: switches the local server's Sadad gateway and cards-store payments to paid. */
public class Payments {

    public static void paid(LocalServer server) {
        synchronized (server) {
            server.paymentsPaid = true;
        }
    }
}
