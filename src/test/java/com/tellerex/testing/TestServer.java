package com.tellerex.testing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import localserver.LocalServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The local stand-in server for tests: started once per JVM, emptied for each test. */
public class TestServer {

    public static LocalServer fresh() throws Exception {
        LocalServer server = LocalServer.start(RuntimeEnvironment.getApplication());
        server.clear();
        return server;
    }

    /** Idles the main looper, where Retrofit delivers its callbacks, until done holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the local server");
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
