package com.fennetix.rechargepatiquiz;

import static com.fennetix.rechargepatiquiz.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;

import com.fennetix.manager.RegisterManagerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.QuizService;

@RunWith(RobolectricTestRunner.class)
public class StartRegisterHomeTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @Test
    public void newDeviceRegistersAndReachesHome() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "new-device");
        LoginCheck launcher = Robolectric.buildActivity(LoginCheck.class).setup().get();
        RegisterActivity register = next(launcher, RegisterActivity.class);
        assertEquals("1", launcher.getSharedPreferences("Randomvalues", 0).getString("minimum", ""));
        assertEquals("2", launcher.getSharedPreferences("Randomvalues", 0).getString("maximum", ""));

        ((EditText) register.findViewById(R.id.et_name)).setText("Ravi");
        ((EditText) register.findViewById(R.id.et_mobile)).setText("9000000001");
        ((EditText) register.findViewById(R.id.et_city)).setText("Chennai");
        ((EditText) register.findViewById(R.id.et_connection)).setText("Jio");
        register.findViewById(R.id.bt_submit).performClick();
        next(register, HomeActivity.class);
        assertEquals("Jio", call("getuseridusinguniqueid", "uniqueId", "new-device").getJSONArray("Data").getJSONObject(0).getString("connection"));
    }

    @Test
    public void registeredDeviceGoesHome() throws Exception {
        registerDevice("known-device", 0);
        next(Robolectric.buildActivity(LoginCheck.class).setup().get(), HomeActivity.class);
    }

    @Test
    public void newerServiceVersionAsksForUpdate() throws Exception {
        QuizService.version = 2;
        try {
            Robolectric.buildActivity(LoginCheck.class).setup();
            Dialog dialog = dialogWith(R.id.tv_title_common_alert_single);
            assertEquals("Rechargepati Update", title(dialog));
        } finally {
            QuizService.version = 1;
        }
    }

    @Test
    public void registrationIsRefusedForAnEmptyFieldNoConnectionOrTheService() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_name)).setText("Ravi");
        register.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please enter Mobile Number", ShadowToast.getTextOfLatestToast());

        new RegisterManagerTask().invokeWSUserRegistration(register, "Ravi", "9000000001", "Chennai", "Jio", "", "", "");
        assertEquals("Server Connection failure", title(dialogWith(R.id.tv_title_common_alert_single)));

        shadowOf((ConnectivityManager) register.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        register.findViewById(R.id.bt_submit).performClick();
        assertEquals("Slow Internet Connection", title(dialogWith(R.id.tv_title_common_alert_single)));
    }

    @Test
    public void homeOpensEachScreenAndBackClosesThroughLoginCheck() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialogWith(R.id.tv_label_title_common_alert_two).findViewById(R.id.relativeLayout_first_button_common_alert_two).performClick();
        assertEquals(InstructionsActivity.class.getName(), started(home));
        home.findViewById(R.id.bt_play).performClick();
        assertEquals(QuestionActivityNew.class.getName(), started(home));
        home.findViewById(R.id.bt_redeem).performClick();
        assertEquals(RedeemActivity.class.getName(), started(home));

        home.onBackPressed();
        dialogWith(R.id.relativeLayout_third_button_common_alert_three).findViewById(R.id.relativeLayout_third_button_common_alert_three).performClick();
        shadowOf(home).getNextStartedActivity();
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue(Robolectric.buildActivity(LoginCheck.class, exit).setup().get().isFinishing());
    }
}
