/*
 * Checks sign-up and login through FirebaseUsers and FirebaseOperations while the server answers.
 * The sign-up test follows the app's order of steps: check the phone is free, add the user, load
 * it back by the id now on the model, then see the same phone refused. The login test seeds two
 * users and tells the three outcomes apart by phone and password.
 */
package com.tellerex.network;

import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.models.UserModel;
import com.tellerex.network.interfaces.CheckUserLoginResponseMvpView;
import com.tellerex.network.interfaces.LoadUserModelResponseMvpView;
import com.tellerex.network.interfaces.UsersResponseMvpView;
import com.tellerex.testing.TestStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirebaseUsersTest {

    private final TestStore views = new TestStore();

    @Before
    public void setUp() {
        TestStore.reset();
    }

    /**
     * A user model with the given phone and a fixed password and first name. The sign-up test
     * builds two separate models with the same phone.
     */
    private static UserModel user(String phone) {
        UserModel user = new UserModel();
        user.setPhone_number(phone);
        user.setPassword("secret");
        user.setFirst_name("سالم");
        return user;
    }

    @Test
    public void signUpStoresTheUserUnderItsIdAndRefusesTheSamePhoneAgain() {
        UsersResponseMvpView view = views.view(UsersResponseMvpView.class);
        UserModel user = user("0912345678");

        new FirebaseUsers().checkPhoneNumberExist(user, view);
        assertEquals(List.of("onUserPhoneNotExists"), views.calls());
        // user.getId() is read only after this call, since the lookup below needs the id addUser
        // leaves on the model.
        new FirebaseUsers().addUser(user, view);
        assertEquals(List.of("onAddUserModelSuccess"), views.calls());

        // The app later loads the signed-up user by the id it kept.
        new FirebaseOperations().getUserModel(views.view(LoadUserModelResponseMvpView.class), user.getId());
        assertEquals(List.of("onLoadUserModelSuccess"), views.calls());
        assertEquals("سالم", views.<UserModel>arg(0).getFirst_name());

        // A fresh model with the same phone is refused, so the check goes by the stored phone
        // number, not by the model object.
        new FirebaseUsers().checkPhoneNumberExist(user("0912345678"), view);
        assertEquals(List.of("onUserPhoneAlreadyExists"), views.calls());
    }

    @Test
    public void loginTellsSuccessWrongPasswordAndUnknownPhoneApart() {
        FirebaseFirestore.getInstance().collection("USERS").add(
                Map.of("phone_number", "0912345678", "password", "secret", "first_name", "سالم"));
        FirebaseFirestore.getInstance().collection("USERS").add(
                Map.of("phone_number", "0920000000", "password", "other"));
        CheckUserLoginResponseMvpView view = views.view(CheckUserLoginResponseMvpView.class);

        // The right phone and password give onLoginSuccess, carrying the stored user as its
        // argument.
        new FirebaseUsers().checkUserLogin(view, "0912345678", "secret");
        assertEquals(List.of("onLoginSuccess"), views.calls());
        assertEquals("سالم", views.<UserModel>arg(0).getFirst_name());

        // "other" is the second user's password, so a password valid for a different phone still
        // counts as wrong.
        new FirebaseUsers().checkUserLogin(view, "0912345678", "other");
        assertEquals(List.of("onPasswordWrong"), views.calls());

        // A phone no user has gives onLoginNotExist, whatever the password.
        new FirebaseUsers().checkUserLogin(view, "0999999999", "secret");
        assertEquals(List.of("onLoginNotExist"), views.calls());
    }
}
