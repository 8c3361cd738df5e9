/*
 * Builds a small confirmation dialog in code, with no title and no way to cancel it: a centred
 * message above a right-aligned row of buttons. The cancel button starts hidden and appears only
 * once setCancelButton is called. Both buttons are wired through one helper, which dismisses the
 * dialog before calling the caller's listener.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a submit button and, when set, a cancel button. Either button closes the dialog
 * after running its listener; a null listener only closes it.
 */
public class CustomDialog extends Dialog {

	private final TextView content;
	private final Button submitButton;
	private final Button cancelButton;

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 24dp to pixels, for example 48px at density 2.0; the bottom padding is half of
		// that, 24px in the same example.
		int padding = (int) (24 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding / 2);

		content = new TextView(context);
		content.setGravity(Gravity.CENTER);
		root.addView(content);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		cancelButton = new Button(context);
		// Stays hidden until it is bound, so a dialog with only a submit button shows no empty
		// cancel button.
		cancelButton.setVisibility(View.GONE);
		submitButton = new Button(context);
		buttons.addView(cancelButton);
		buttons.addView(submitButton);
		root.addView(buttons);

		setContentView(root);
		// Back presses and touches outside cannot close the dialog; only a button closes it.
		setCancelable(false);
	}

	public void setContent(String text) {
		content.setText(text);
	}

	public void setSubmitButton(String text, View.OnClickListener listener) {
		bind(submitButton, text, listener);
	}

	public void setCancelButton(String text, View.OnClickListener listener) {
		bind(cancelButton, text, listener);
	}

	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, so the listener runs once the dialog is already closing and can
				// open another dialog without the two overlapping.
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
