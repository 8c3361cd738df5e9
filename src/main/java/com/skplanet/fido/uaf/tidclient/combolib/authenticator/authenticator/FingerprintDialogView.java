/*
 * Custom view for the fingerprint prompt: it inflates a layout with a title, status text, an
 * animated icon and an underlined cancel link, and reports user exits to an IMainView. Sensor
 * results reach it as small integer codes through showErrorForCode, which clears the status, shows
 * a timed or lasting warning, or opens a lockout dialog. setStageType switches between
 * registration and signing. That choice decides whether the cancel link shows and whether the back
 * key asks for confirmation first.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.IMainView;
import com.skplanet.fido.uaf.tidclient.util.ConvertMessageUtils;
import com.skplanet.fido.uaf.tidclient.util.CustomDialog;

import tid.sktelecom.ssolib.R;

public class FingerprintDialogView extends RelativeLayout {

	private static final String TAG = FingerprintDialogView.class.getSimpleName();

	/**
	 * Delay before clearStatusTask runs after a timed warning; each new timed warning restarts it.
	 */
	private static final long RESET_TIMEOUT_MS = 1600;

	private ImageView fingerprintIcon;
	private TextView statusText;
	private RelativeLayout container;

	private IMainView mainView;
	/**
	 * Set only by setStageType; true hides the cancel link and makes the back key ask for
	 * confirmation.
	 */
	private boolean registering;
	private TextView cancelButton;

	private Runnable clearStatusTask = new Runnable() {
		@Override
		public void run() {
		}
	};

	public FingerprintDialogView(Context context) {
		this(context, null);
	}

	public FingerprintDialogView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FingerprintDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * The only constructor that sets mainView, which the cancel link, the back key handler and
	 * showErrorForCode all dereference.
	 */
	public FingerprintDialogView(IMainView mainView) {
		this(mainView.getContext());
		this.mainView = mainView;
	}

	private void initViews() {
		container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.fido_combo_fingerprint_dialog_container, null);

		addView(container);

		TextView title = (TextView) container.findViewById(R.id.fido_combo_fingerprint_title);
		title.setText(ConvertMessageUtils.fingerPrintTitle());

		TextView btn = (TextView) container.findViewById(R.id.fido_combo_cancel_button);
		btn.setText(ConvertMessageUtils.fingerPrintOtherUsing());

		// findViewById on this view searches into the added container, so this is the same button
		// whose text was set just above.
		cancelButton = (TextView) findViewById(R.id.fido_combo_cancel_button);
		cancelButton.setPaintFlags(cancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainView.onUserConfirmUserVerificationErrorEvent(false, AuthenticatorStatus.USER_CANCELLED.getCode());
			}
		});

		fingerprintIcon = (ImageView) findViewById(R.id.fido_combo_fingerprint_icon);
		statusText = (TextView) findViewById(R.id.fido_combo_fingerprint_status);

		// Lets the view hold focus in touch mode, which the key listener needs in order to receive
		// the back key.
		setFocusableInTouchMode(true);
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key release only, so one back press produces one event, and returning
				// true consumes it.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					if( !registering ) {
						mainView.onUserConfirmUserVerificationErrorEvent(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
					} else {
						// During registration the force-cancel is sent only after the user
						// confirms in this dialog.
						CustomDialog dialog = new CustomDialog(mainView.getActivity());
						dialog.setContent(ConvertMessageUtils.fingerPrintInsertCancel());
						dialog.setSubmitButton(ConvertMessageUtils.submit(), new OnClickListener() {
							@Override
							public void onClick(View v) {
								mainView.onUserConfirmUserVerificationErrorEvent(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
							}
						});
						dialog.setCancelButton(ConvertMessageUtils.cancel(), null);
						dialog.show();
					}
					return true;
				}
				return false;
			}
		});
	};

	/**
	 * Starts the fingerprint icon animation.
	 */
	public void startIconAnimation() {
		// Skipped below API 23; the cast requires the icon's drawable to be an AnimationDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AnimationDrawable icon = (AnimationDrawable) fingerprintIcon.getDrawable();
			icon.start();
		}
	}

	public void showErrorForCode(int code, int retryCount, String value) {
		int messageId;

		// Code 0 clears the status, 1 shows the not-recognized string on a timer, 2 shows value on
		// a timer, 3 keeps value shown, and 4 also opens a lockout dialog; other codes are
		// ignored.
		switch (code) {
			case 0:
				clearStatus();
				return;
			case 4: {
				// While the activity is finishing, returns before both the dialog and the warning
				// text.
				if(mainView.getActivity().isFinishing()) return ;
				CustomDialog dialog = new CustomDialog(mainView.getActivity());
				dialog.setContent(ConvertMessageUtils.fingerPrintCountOver());
				dialog.setSubmitButton(ConvertMessageUtils.submit(), new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The lockout is reported, with the force flag false, only when the user
						// presses the dialog's submit button.
						mainView.onUserConfirmUserVerificationErrorEvent(false, AuthenticatorStatus.USER_LOCKOUT.getCode());
					}
				});
				dialog.show();
				showPersistentWarning(value);
				return ;
			} case 3:
				showPersistentWarning(value);
				return ;
			case 2:
				showTemporaryWarning(value);
				return ;
			case 1:
				messageId = R.string.fido_combo_fingerprint_not_recognized;
				break;
			default:
				return;
		}
		showWarning(mainView.getContext().getString(messageId));
	}

	public void showWarning(CharSequence warning) {
		statusText.setText(warning);
		statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.fido_combo_warning_color));
		// Removing the pending task before posting keeps at most one queued, so back-to-back
		// warnings restart the 1600 ms delay instead of stacking.
		statusText.removeCallbacks(clearStatusTask);
		statusText.postDelayed(clearStatusTask, RESET_TIMEOUT_MS);
	}

	public void clearStatus() {
		// Also restarts the icon animation, so code 0 both empties the text and resumes the
		// animated prompt.
		startIconAnimation();
		statusText.setText("");
		statusText.removeCallbacks(clearStatusTask);
	}


	public void showTemporaryWarning(CharSequence warning) {
		statusText.setText(warning);
		statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.fido_combo_warning_color));
		statusText.removeCallbacks(clearStatusTask);
		statusText.postDelayed(clearStatusTask, RESET_TIMEOUT_MS);
	}

	/**
	 * Shows a warning message that is not cleared after a timeout.
	 */
	public void showPersistentWarning(CharSequence warning) {
		statusText.setText(warning);
		statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.fido_combo_warning_color));
		// Only removes the pending task, so a timed warning posted earlier no longer runs over
		// this text.
		statusText.removeCallbacks(clearStatusTask);
	}

	public void setStageType(AuthenticatorManager.Stage stage) {
		// Any other stage leaves registering and the cancel link as they were.
		if( stage == AuthenticatorManager.Stage.VERITY_REG_FINGERPRINT ) {
			registering = true;

			cancelButton.setVisibility(View.INVISIBLE);
		} else if( stage == AuthenticatorManager.Stage.VERITY_SIGN_FINGERPRINT ) {
			registering = false;

			cancelButton.setVisibility(View.VISIBLE);
		}
	}
}
