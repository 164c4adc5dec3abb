/*
 * Runs ProfileActivity against a BackendServer holding a stored user and checks how the form
 * loads, validates field by field, saves and shows errors. Before each test the server is started
 * and a user with name, email, CPF and username is stored, which the form is expected to show. The
 * helpers read and write fields by id; type moves focus into the field it fills, and that focus
 * change triggers validation of the field left behind.
 */
package com.solvovex.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.solvovex.R;
import com.solvovex.android.TestSupport;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.view.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ProfileUseCases profile;
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = TestSupport.startBackend();
        profile = AppProfileUseCases.newInstance(context);
        storeUser();
    }

    /**
     * Logs in by phone and then overwrites profile fields before saving, so the stored session has
     * a full profile for the form to load.
     */
    private void storeUser() {
        LoggedUser user = TestSupport.loginByPhone(context, "+5511944445555", null);
        user.setName("Ana Lima");
        user.setEmail("ana@example.com");
        user.setCpf("52998224725");
        user.setUsername("analima");
        profile.saveUser(user);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Requesting focus first makes the previously focused field lose focus and run its check, so a
     * field's error appears only once the test types into another field.
     */
    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Can be null; callers treat null and empty text alike as no error.
     */
    private static CharSequence error(Activity activity, int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    @Test
    public void fillsTheFormAndChecksEachFieldWhenItLosesFocus() {
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Ana Lima", text(screen, R.id.user_name));
        // The stored eleven digits are shown with CPF punctuation.
        assertEquals("529.982.247-25", text(screen, R.id.cpf));
        assertEquals("+5511944445555", text(screen, R.id.form_phone));

        type(screen, R.id.user_name, "Al");
        type(screen, R.id.email, "ana@");
        type(screen, R.id.cpf, "52998224700");
        type(screen, R.id.form_username, "ana lima");
        // Typing the city last moves focus off the username field so that field is checked as
        // well.
        type(screen, R.id.address_city, "Recife");
        assertEquals("Nome muito pequeno", error(screen, R.id.name_layout).toString());
        assertEquals("Email inválido", error(screen, R.id.email_layout).toString());
        assertEquals("CPF inválido", error(screen, R.id.cpf_layout).toString());
        assertEquals("Não pode ter espaços", error(screen, R.id.form_username_layout).toString());

        // With invalid fields, continuing must show the generic correction message instead of
        // saving.
        screen.findViewById(R.id.continue_button).performClick();
        TestSupport.waitUntil(() -> TestSupport.screenTexts(screen).contains("Preencha os dados corretamente!"));

        type(screen, R.id.user_name, "Ana Maria");
        // Retyping the city takes focus off the corrected name, whose error must then clear.
        type(screen, R.id.address_city, "Recife");
        assertTrue(error(screen, R.id.name_layout) == null || error(screen, R.id.name_layout).length() == 0);
    }

    @Test
    public void savesTheProfileOrRefusesAUsernameInUse() {
        // Gives a second user the username mariana on the server; storeUser then switches the
        // stored session back to the first phone.
        TestSupport.loginByPhone(context, "+5511900001111", null);
        LoggedUser other = profile.loadLoggedUser();
        other.setUsername("mariana");
        profile.saveProfile(other).toBlocking().single();
        storeUser();
        LoggedUser before = profile.loadLoggedUser();

        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The backend compares usernames ignoring case, so Mariana collides with mariana and the
        // save comes back as username_taken.
        type(screen, R.id.form_username, "Mariana");
        screen.findViewById(R.id.continue_button).performClick();
        // The refusal arrives asynchronously, so the test polls until a non-empty error shows.
        TestSupport.waitUntil(() -> error(screen, R.id.form_username_layout) != null
                && error(screen, R.id.form_username_layout).length() > 0);
        assertEquals("Já está sendo usado", error(screen, R.id.form_username_layout).toString());
        assertFalse(screen.isFinishing());

        type(screen, R.id.user_name, "Ana Paula");
        type(screen, R.id.form_username, "anapaula");
        type(screen, R.id.address_zipcode, "50000000");
        screen.findViewById(R.id.continue_button).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("Dados salvos com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LoggedUser saved = profile.loadLoggedUser();
        assertEquals("Ana Paula", saved.name());
        // Saving must keep the public id and referral URL the server assigned at registration.
        assertTrue(before.public_id() != null && before.referralUrl() != null);
        assertEquals(before.public_id(), saved.public_id());
        assertEquals(before.referralUrl(), saved.referralUrl());
        // Fetching from the server confirms that the zipcode reached it, not just the local store.
        assertEquals("50000000", profile.fetchProfile().toBlocking().single().getAddressZipcode());
    }

    @Test
    public void showsTheConnectivityError() {
        // The reserved .invalid host does not resolve, so continuing must end in the connectivity
        // message.
        System.setProperty("server.url", "http://no-such-host.invalid/api/v1/");
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        screen.findViewById(R.id.continue_button).performClick();
        TestSupport.waitUntil(() -> TestSupport.screenTexts(screen)
                .contains(screen.getString(R.string.app_message_connectivity_error)));
    }
}
