package com.fennetix.rechargepatiquiz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.fennetix.bean.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.QuizService;

/** Starts the web service replacement once per run, and drives the main looper while the app waits for it. */
class TestSupport {
    static void start() throws IOException {
        QuizService.start(80);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Posts to the service as the app's managers do and returns its answer. */
    static JSONObject call(String name, Object... keysAndValues) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://service.example/rechargepatirestwebservice/rest/" + name + "/do" + name).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("API_KEY", Config.API_KEY);
            connection.setRequestProperty("API_SECRET", Config.API_SECRET);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** This device, registered on the service with the given cash, and its preferences as RegisterActivity leaves them. */
    static String registerDevice(String uniqueId, double cash) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, uniqueId);
        String userId = call("userregistration", "uniqueId", uniqueId, "name", "Asha", "mobile", "9876543210",
                "city", "Pune", "connection", "Airtel").getString("Data");
        call("updateusercash", "userId", userId, "cashAccount", cash, "uniqueId", uniqueId);
        context.getSharedPreferences("Register", 0).edit().putString("mobile", "9876543210")
                .putString("coin", "0").putString("imei", uniqueId).commit();
        return userId;
    }

    static int playCount(String uniqueId) {
        return Integer.parseInt(call("selectuserplaycount", "uniqueId", uniqueId).optString("Data"));
    }

    static double cashOnService(String uniqueId) {
        return call("getuseridusinguniqueid", "uniqueId", uniqueId).optJSONArray("Data").optJSONObject(0).optDouble("cashAccount");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 3000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start another one, then starts that one as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(intent[0].toString(), expected.getName().equals(intent[0].getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** The class name of the activity that the given one started last. */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_title_common_alert_single)).getText().toString();
    }

    static Dialog dialogWith(int viewId) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }
}
