/*
 * Only inflates the rules layout and plays the same slide-in transition as the other screens.
 */
package com.fennetix.rechargepatiquiz;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the rules of the game.
 */
public class InstructionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}
}
