package com.tellerex.shop;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tellerex.R;
import com.tellerex.models.CardAddInput;
import com.tellerex.network.interfaces.CardAddView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.testing.TestServer;
import com.tellerex.testing.TestStore;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.PaymentSendCodeDialog;
import com.tellerex.view.home.home_new.ShopFragment;

import localserver.LocalServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The shop's tests: a signed-in user, the local server emptied, and helpers to reach the screens. */
public abstract class ShopTest {

    protected static final String REFUSED = "تم رفض عملية الدفع";
    protected final Context context = RuntimeEnvironment.getApplication();
    protected LocalServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.fresh();
        TestStore.reset();
        ShopFragment.type = "Product";
        Prefs prefs = new Prefs(context);
        prefs.setMY_REFERENCE("user-1");
        Map<String, Object> user = new HashMap<>();
        user.put("first_name", "سالم");
        user.put("last_name", "علي");
        user.put("phone_number", "0912345678");
        prefs.setMY_MODEL(new Gson().toJson(user));
        TestServer.cardsStoreLogin("user-1");
    }

    /** HomeActivity with one tab of its bottom bar chosen (R.id.navigation_shop, ...). */
    protected static HomeActivity openTab(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tab).performClick();
        idle();
        return home;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The java.util.Timer threads started since the earlier threads and still running a second on. */
    protected static List<Thread> timersLeft(Set<Thread> earlier) throws InterruptedException {
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getName().startsWith("Timer-") || earlier.contains(thread)) continue;
            thread.join(1000);
            if (thread.isAlive()) timers.add(thread);
        }
        return timers;
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        TestServer.await(done);
    }

    /** Clicks and waits for the next toast (a server answer may bring it), returning its text. */
    protected static String toastOf(View clicked) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        clicked.performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks, then waits until the list holds a new adapter with rows. */
    protected static RecyclerView reload(View root, int id, View clicked) throws InterruptedException {
        final RecyclerView recycler = root.findViewById(id);
        final RecyclerView.Adapter<?> before = recycler.getAdapter();
        clicked.performClick();
        await(() -> recycler.getAdapter() != before && recycler.getAdapter().getItemCount() > 0);
        return recycler;
    }

    /** Waits until the list shows rows. */
    protected static RecyclerView list(Activity activity, int id) throws InterruptedException {
        final RecyclerView recycler = activity.findViewById(id);
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        return recycler;
    }

    protected static View row(RecyclerView recycler, int position) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 10000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last shown dialog of this class. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        idle();
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) found = type.cast(dialog);
        }
        return found;
    }

    /** Chooses a payment type in the open SelectPaymentTypeDialog. */
    protected static void payBy(int option) {
        dialog(com.tellerex.view.dialog.SelectPaymentTypeDialog.class).findViewById(option).performClick();
        idle();
    }

    /** Fills Sadad's phone and birth year and asks for the code; returns the toast that follows. */
    protected static String sendSadadCode(String phone) throws InterruptedException {
        PaymentSendCodeDialog send = dialog(PaymentSendCodeDialog.class);
        type(send.getWindow().getDecorView(), R.id.phone_number, phone);
        type(send.getWindow().getDecorView(), R.id.birth_day, "1990");
        return toastOf(send.findViewById(R.id.save));
    }

    /** The latest started activity of this class, skipping any later others (such as permission requests). */
    protected static Intent started(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())));
        return intent;
    }

    /** The next started activity of this class, built and set up. */
    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    protected static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Runs one Presenter request with a recording view and returns its first callback's name. */
    protected static <V> TestStore call(Class<V> view, Consumer<V> request) throws InterruptedException {
        TestStore store = new TestStore();
        request.accept(store.view(view));
        List<String> calls = new ArrayList<>();
        await(() -> calls.addAll(store.calls()));
        return store;
    }

    protected void addToCart(String productId) throws InterruptedException {
        call(CardAddView.class, view -> Presenter.getInstance(context).executeCardAdd(new CardAddInput("user-1", productId, "1"), view));
    }
}
