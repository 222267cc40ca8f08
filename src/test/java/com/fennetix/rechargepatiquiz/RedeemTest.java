/*
 * Opens RedeemActivity under Robolectric against the QuizService stub. One valid request must be
 * stored and lower the service account. A series of invalid amounts must each be refused with a
 * toast, while the account and the stored requests stay unchanged.
 */
package com.fennetix.rechargepatiquiz;

import static com.fennetix.rechargepatiquiz.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.QuizService;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    static RedeemActivity openRedeem(double cash) throws Exception {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        // The account loads asynchronously and shows the double's text, for example 25.0 shows
        // "25.0", so the wait compares against that.
        waitFor(() -> ((TextView) redeem.findViewById(R.id.coins_on_account)).getText().toString().equals("" + cash));
        return redeem;
    }

    static void request(RedeemActivity redeem, String amount) {
        ((EditText) redeem.findViewById(R.id.et_redeemamount)).setText(amount);
        // Setting the amount and clicking submit stands in for the player typing and tapping.
        redeem.findViewById(R.id.bt_submitr).performClick();
    }

    @Test
    public void validRequestIsStoredAndLowersTheAccount() throws Exception {
        registerDevice("redeemer", 25);
        RedeemActivity redeem = openRedeem(25.0);
        // The connection field must already be filled in before the request.
        assertEquals("Airtel", ((EditText) redeem.findViewById(R.id.et_redeemconnec)).getText().toString());
        request(redeem, "15");
        // The amount is compared as a number, so a stored "15" and "15.0" both match.
        waitFor(() -> QuizService.redeems.stream().anyMatch(r -> "redeemer".equals(r.get("uniqueId"))
                && "9876543210".equals(r.get("mobile")) && Double.parseDouble(r.get("amount")) == 15));
        // 25 - 15 leaves 10 on the service.
        waitFor(() -> cashOnService("redeemer") == 10);
    }

    @Test
    public void balanceAndAmountRulesRefuseTheRequest() throws Exception {
        registerDevice("low-balance", 5);
        // A balance of 5, below the 10 minimum, refuses any request.
        request(openRedeem(5.0), "5");
        assertEquals("Sorry, Minimum Balance Should be 10Rs", ShadowToast.getTextOfLatestToast());

        registerDevice("rich", 25);
        RedeemActivity redeem = openRedeem(25.0);
        request(redeem, "30");
        assertEquals("Sorry, You don't have sufficient balance", ShadowToast.getTextOfLatestToast());
        // 30 is more than the 25 balance: no screen starts, the typed amount stays, and the button
        // remains clickable for a retry.
        assertNull(shadowOf(redeem).getNextStartedActivity());
        assertEquals("30", ((EditText) redeem.findViewById(R.id.et_redeemamount)).getText().toString());
        assertTrue(redeem.findViewById(R.id.bt_submitr).isClickable());
        request(redeem, "5");
        assertEquals("Sorry, Recharge available from 10Rs only", ShadowToast.getTextOfLatestToast());
        request(redeem, ".");
        // A lone "." is refused with the same message as an amount below 10.
        assertEquals("Sorry, Recharge available from 10Rs only", ShadowToast.getTextOfLatestToast());
        request(redeem, "");
        assertEquals("Please enter Amount", ShadowToast.getTextOfLatestToast());
        // Nothing reached the service: the account is still 25, and the only stored requests are
        // the valid test's, which the shared static list may still hold.
        assertEquals(25.0, cashOnService("rich"), 0);
        assertEquals(0, QuizService.redeems.stream().filter(r -> !"redeemer".equals(r.get("uniqueId"))).count());
    }
}
