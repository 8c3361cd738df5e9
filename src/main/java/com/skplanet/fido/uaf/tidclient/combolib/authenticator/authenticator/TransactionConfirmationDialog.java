/*
 * A DialogFragment that keeps the transaction bytes in its arguments, so the framework can rebuild
 * it with the same content. The hosting activity must implement IMainView, because the cancel
 * button casts getActivity() to it.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.IMainView;
import com.skplanet.fido.uaf.tidclient.util.ConvertMessageUtils;

import java.nio.charset.Charset;

/**
 * Shows the transaction content over the verification view: a PNG as an image, anything else as
 * UTF-8 text. Confirming only closes the dialog, so the user goes on to verify; cancelling ends
 * the request with USER_CANCELLED.
 */
public class TransactionConfirmationDialog extends DialogFragment {

	private static final String ARG_CONTENT = "content";
	/**
	 * The first four bytes of the PNG file signature. Content that starts with them is decoded as
	 * a bitmap.
	 */
	private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G'};

	public static TransactionConfirmationDialog newInstance(byte[] transaction) {
		TransactionConfirmationDialog dialog = new TransactionConfirmationDialog();
		Bundle arguments = new Bundle();
		arguments.putByteArray(ARG_CONTENT, transaction);
		dialog.setArguments(arguments);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		byte[] content = getArguments().getByteArray(ARG_CONTENT);
		// The positive button has a null listener, so it keeps the default behaviour and closes
		// the dialog without telling anyone.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(ConvertMessageUtils.transactionTitle())
				.setPositiveButton(ConvertMessageUtils.submit(), null)
				.setNegativeButton(ConvertMessageUtils.cancel(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((IMainView) getActivity()).onUserConfirmUserVerificationErrorEvent(false,
								AuthenticatorStatus.USER_CANCELLED.getCode());
					}
				});
		if (isPng(content)) {
			ImageView image = new ImageView(getActivity());
			image.setImageBitmap(BitmapFactory.decodeByteArray(content, 0, content.length));
			builder.setView(image);
		} else {
			builder.setMessage(new String(content, Charset.forName("UTF-8")));
		}
		// Not cancelable, so the back key or a touch outside cannot close it; the user has to
		// choose a button.
		setCancelable(false);
		return builder.create();
	}

	private static boolean isPng(byte[] content) {
		// Content shorter than four bytes, including empty content, is shown as text.
		if (content.length < PNG_SIGNATURE.length) {
			return false;
		}
		for (int i = 0; i < PNG_SIGNATURE.length; i++) {
			if (content[i] != PNG_SIGNATURE[i]) {
				return false;
			}
		}
		return true;
	}
}
