package com.tellerex.testing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.tellerex.network.storeCardsModel.CardsStoreUserLoginInput;
import com.tellerex.network.interfaces.CardsStoreUserLoginView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.utilities.Prefs;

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

    /** Logs userId in to the cards store as sign-up and sign-in do, so its calls carry a token it issued. */
    public static void cardsStoreLogin(String userId) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CardsStoreUserLoginInput input = new CardsStoreUserLoginInput();
        input.setId(userId);
        Presenter.getInstanceCardsStore(context).cardsStoreUserLogin(context, input, new TestStore().view(CardsStoreUserLoginView.class));
        await(() -> !new Prefs(context).getREGISTRATION_TOKEN_CARDS_STORE().isEmpty());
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
