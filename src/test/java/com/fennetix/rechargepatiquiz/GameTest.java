/*
 * Drives QuestionActivityNew and FinishRetryActivity under Robolectric against the QuizService
 * stub. Each test registers a device, lets the game load its questions asynchronously, taps
 * options by comparing their text with rightans, and confirms the dialogs the game shows. The
 * tests then assert the extras of the started results screen and the records and accounts that
 * reach the stub. setUp pins the question set by making the stored minimum and maximum equal.
 */
package com.fennetix.rechargepatiquiz;

import static com.fennetix.rechargepatiquiz.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.QuizService;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    static final int[] PANELS = {R.id.option_1_panel, R.id.option_2_panel, R.id.option_3_panel, R.id.option_4_panel};
    static final int[] OPTIONS = {R.id.option_1, R.id.option_2, R.id.option_3, R.id.option_4};

    @Before
    public void setUp() throws Exception {
        // Both bounds are "2", so every game here draws from question set 2, which the first test
        // checks against the bank and the results extras.
        start();
        RuntimeEnvironment.getApplication().getSharedPreferences("Randomvalues", 0).edit()
                .putString("minimum", "2").putString("maximum", "2").commit();
    }

    static QuestionActivityNew startGame() throws Exception {
        QuestionActivityNew game = Robolectric.buildActivity(QuestionActivityNew.class).setup().get();
        // Questions arrive asynchronously; qno becomes 1 only once the first question is on
        // screen, so tapping earlier would find empty options.
        waitFor(() -> game.qno == 1);
        return game;
    }

    /** Taps the right option, or a wrong one. */
    static void answer(QuestionActivityNew game, boolean right) {
        // Clicks the first option whose text equals rightans when right is true, or the first that
        // differs when right is false; if none qualifies, nothing is clicked.
        for (int i = 0; i < 4; i++) {
            if (((TextView) game.findViewById(OPTIONS[i])).getText().toString().equals(game.rightans) == right) {
                game.findViewById(PANELS[i]).performClick();
                return;
            }
        }
    }

    @Test
    public void rightThenWrongAnswerEndsTheGameWithItsResults() throws Exception {
        registerDevice("player-1", 0);
        QuestionActivityNew game = startGame();
        // The bank file is read relative to the working directory, the same file the stub serves
        // questions from.
        String bank = Files.readString(Path.of("stubs/server/questions.tsv"));
        for (int i = 0; i < 15; i++) {
            // Each of the 15 loaded questions must be a row of set 2; the leading "2\t" and the
            // trailing tab make the whole question field match, not just a prefix of it.
            assertTrue(bank.contains("2\t" + game.messageQuestions.getJSONObject(i).getString("questions") + "\t"));
        }
        // Starting the game counts one play for this device on the service.
        waitFor(() -> playCount("player-1") == 1);

        answer(game, true);
        assertEquals("1", ((TextView) game.findViewById(R.id.tv_coin)).getText().toString());
        // Keeps the first question's player, because after Next the game holds a new one.
        MediaPlayer firstQuestion = game.questionSound;
        dialogWith(R.id.bt_next1).findViewById(R.id.bt_next1).performClick();
        assertEquals(2, game.qno);
        // END means the first question's sound was released before the second question began.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstQuestion).getState());

        String right = game.rightans;
        answer(game, false);
        // A wrong answer shows a dialog that repeats the right answer saved just before the tap.
        assertEquals(right, ((TextView) dialogWith(R.id.text_right_answer).findViewById(R.id.text_right_answer)).getText().toString());
        // Advances the main looper 1300 ms, enough in this test for the game to move on to the
        // results screen by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent results = shadowOf(game).getNextStartedActivity();
        assertEquals(FinishRetryActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(1, results.getIntExtra("questionsno", -1));
        // "0Rs" because the game ended before any round of five questions was completed.
        assertEquals("0Rs", results.getStringExtra("recash"));
        assertEquals(2, results.getIntExtra("questiontype", -1));
        // The game-over record reaches the stub with questionNo as the text "1".
        waitFor(() -> QuizService.games.stream().anyMatch(g -> "player-1".equals(g.get("uniqueId")) && "1".equals(g.get("questionNo"))));
    }

    @Test
    public void roundsBonusAndWinnerRaiseTheAccount() throws Exception {
        registerDevice("player-15", 3);
        // With 99 coins stored, the first right answer reaches 100 coins, which raises the bonus
        // dialog checked below.
        RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0).edit().putString("coin", "99").commit();
        QuestionActivityNew game = startGame();
        // Waits until the cash account has been loaded into the preferences, because the account
        // checks later in this test start from it.
        waitFor(() -> !game.shared.getString("cashmai", "").isEmpty());
        for (int question = 1; question <= 15; question++) {
            answer(game, true);
            if (question == 1) {
                dialogWith(R.id.bt_ok5).findViewById(R.id.bt_ok5).performClick();
                NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
                // Exactly one notification is posted for the 100 coins.
                assertEquals(1, shadowOf(notifications).size());
            }
            if (question == 5 || question == 10) {
                Dialog round = dialogWith(R.id.tv_cash2);
                // The round dialog shows question / 5 in Rs: after question 5 it shows "1Rs",
                // after question 10 "2Rs".
                assertEquals(question / 5 + "Rs", ((TextView) round.findViewById(R.id.tv_cash2)).getText().toString());
                double expected = question == 5 ? 6 : 7;
                // The service account must reach 6 after the first round and 7 after the second
                // before the dialog is closed.
                waitFor(() -> cashOnService("player-15") == expected);
                round.findViewById(R.id.bt_ok4).performClick();
            }
            // After the 15th answer there is no Next dialog; the winner dialog comes instead.
            if (question < 15) {
                dialogWith(R.id.bt_next1).findViewById(R.id.bt_next1).performClick();
            }
        }
        Dialog winner = dialogWith(R.id.bt_ok6);
        winner.findViewById(R.id.bt_ok6).performClick();
        // Confirming the winner dialog dismisses it and starts the results screen with 15
        // questions, a 7.0 total and a "5Rs" round prize.
        assertFalse(winner.isShowing());
        Intent results = shadowOf(game).getNextStartedActivity();
        assertEquals(15, results.getIntExtra("questionsno", -1));
        assertEquals(7.0, results.getDoubleExtra("cashmaina", -1), 0);
        assertEquals("5Rs", results.getStringExtra("recash"));
        // The service account ends at 10 once the winner's prize is recorded.
        waitFor(() -> cashOnService("player-15") == 10);
    }

    @Test
    public void timeOutAndQuitEachEndTheGame() throws Exception {
        registerDevice("player-late", 0);
        QuestionActivityNew game = startGame();
        // Twenty seconds of looper time without an answer runs the question timer out, and the OK
        // of the time-up dialog leads to results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        dialogWith(R.id.bt_ok1).findViewById(R.id.bt_ok1).performClick();
        assertEquals(FinishRetryActivity.class.getName(), started(game));
        // A timed-out game is still recorded on the service.
        waitFor(() -> QuizService.games.stream().anyMatch(g -> "player-late".equals(g.get("uniqueId"))));

        registerDevice("player-quit", 0);
        QuestionActivityNew quitting = startGame();
        // Back asks for confirmation first; its first button quits to the home screen, and that
        // game is recorded too.
        quitting.onBackPressed();
        dialogWith(R.id.relativeLayout_first_button_common_alert_two).findViewById(R.id.relativeLayout_first_button_common_alert_two).performClick();
        assertEquals(HomeActivity.class.getName(), started(quitting));
        waitFor(() -> QuizService.games.stream().anyMatch(g -> "player-quit".equals(g.get("uniqueId"))));
    }

    @Test
    public void questionsRefusedByTheServiceLeaveTheOptionsHarmless() throws Exception {
        registerDevice("player-refused", 0);
        // Set 7 has only the broken row added below, so loading questions is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("Randomvalues", 0).edit()
                .putString("minimum", "7").putString("maximum", "7").commit();
        String[] broken = {"7"}; // a row with no question: the service answers Response false
        QuizService.questions.add(broken);
        QuestionActivityNew game = Robolectric.buildActivity(QuestionActivityNew.class).setup().get();
        // Two dialogs shown, the latest already dismissed, marks that the refused load has
        // finished.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // QuizService.questions is a shared static list, so the broken row is removed before it
        // can affect other tests.
        QuizService.questions.remove(broken);
        // Tapping an option with no question loaded must not crash, and quitting must still go
        // home.
        game.findViewById(PANELS[0]).performClick();
        game.onBackPressed();
        dialogWith(R.id.relativeLayout_first_button_common_alert_two).findViewById(R.id.relativeLayout_first_button_common_alert_two).performClick();
        assertEquals(HomeActivity.class.getName(), started(game));
    }

    @Test
    public void playCountDecidesWhetherAGameStarts() throws Exception {
        String userId = registerDevice("player-35", 0);
        for (int i = 0; i < 35; i++) {
            // Records 35 plays before the game opens; the game then refuses to start and shows the
            // no-attempts dialog.
            call("updateplaycount", "userId", userId, "uniqueId", "player-35");
        }
        Robolectric.buildActivity(QuestionActivityNew.class).setup();
        assertEquals("Sorry. No more attempts left!", title(dialogWith(R.id.tv_title_common_alert_single)));

        userId = registerDevice("player-30", 0);
        for (int i = 0; i < 30; i++) {
            call("updateplaycount", "userId", userId, "uniqueId", "player-30");
        }
        QuestionActivityNew game = Robolectric.buildActivity(QuestionActivityNew.class).setup().get();
        Dialog bonus = dialogWith(R.id.relativeLayout_first_button_common_alert_two);
        // With 30 plays recorded, the bonus dialog offers the remaining 5, since 35 - 30 = 5.
        assertEquals("Play Bonus Attempts - 5 left !", ((TextView) bonus.findViewById(R.id.tv_label_title_common_alert_two)).getText().toString());
        bonus.findViewById(R.id.relativeLayout_first_button_common_alert_two).performClick();
        Dialog startGame = dialogWith(R.id.tv_title_common_alert_single);
        assertEquals("Start Game", title(startGame));
        startGame.findViewById(R.id.relativeLayout_ok_common_alert_single).performClick();
        waitFor(() -> game.qno == 1);
        // Accepting the bonus and the Start Game dialog begins the game and records play 31.
        waitFor(() -> playCount("player-30") == 31);
    }

    @Test
    public void resultsScreenPlaysAgainOrGoesHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishRetryActivity.class)
                .putExtra("questionsno", 10).putExtra("cashmaina", 2.0).putExtra("recash", "2Rs").putExtra("questiontype", 1);
        FinishRetryActivity results = Robolectric.buildActivity(FinishRetryActivity.class, intent).setup().get();
        // The double 2.0 appears as "2.00 Rs", so the results template formats the total with two
        // decimals.
        assertEquals("Questions answered: 10\nRound prize: 2Rs\nTotal won: 2.00 Rs\nQuestion set: 1",
                ((TextView) results.findViewById(R.id.tv_results)).getText().toString());
        results.findViewById(R.id.bt_play_again).performClick();
        // Robolectric reports a connected network by default, so Play again starts a game.
        assertEquals(QuestionActivityNew.class.getName(), started(results));
        results.findViewById(R.id.bt_home).performClick();
        assertEquals(HomeActivity.class.getName(), started(results));

        // With no active network, ConnectionDetector reports offline and Play again shows the
        // alert instead.
        shadowOf((ConnectivityManager) results.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        results.findViewById(R.id.bt_play_again).performClick();
        assertEquals("No Internet Connection", title(dialogWith(R.id.tv_title_common_alert_single)));
    }
}
