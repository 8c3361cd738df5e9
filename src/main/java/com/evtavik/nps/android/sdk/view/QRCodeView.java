/*
 * Wraps a QR code reader widget inflated from a layout, links a checkbox to the camera torch and
 * sends each newly decoded code to the NPS singleton as a DID_RECEIVE_QRCODE event. The host must
 * call onResume and onPause to start and stop the camera. The view does not do this on its own.
 * Repeats of the last decoded text are dropped, so a code is sent once until a different one is
 * read.
 */
package com.evtavik.nps.android.sdk.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.evtavik.nps.android.sdk.NPS;
import com.evtavik.nps.android.sdk.R;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.utils.JobPreconditions;

public class QRCodeView extends RelativeLayout implements QRCodeReaderView.OnQRCodeReadListener {

	/**
	 * Last text sent. onQRCodeRead compares against it so repeated reads of the same code give one
	 * event. It starts null, so the first code read always passes.
	 */
	private String mOldQRCode;
	private QRCodeReaderView qrCodeReaderView;

	public QRCodeView(Context context) {
		this(context, null);
	}

	public QRCodeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QRCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		JobPreconditions.checkNotNull(inflater, "NPS-QRCodeView LayoutInflater is null");

		// Inflated with attachToRoot false, then attached by addView at the end, after the reader
		// and checkbox listeners are set.
		View view = inflater.inflate(R.layout.qrcode_view, this, false);
		qrCodeReaderView = (QRCodeReaderView) view.findViewById(R.id.qrdecoderview);
		CheckBox flashlightCheckBox = (CheckBox) view.findViewById(R.id.flashlight_checkbox);
		qrCodeReaderView.setAutofocusInterval(2000L);
		qrCodeReaderView.setOnQRCodeReadListener(this);
		qrCodeReaderView.setBackCamera();
		flashlightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				qrCodeReaderView.setTorchEnabled(isChecked);
			}
		});
		addView(view);
	}

	public void onPause() {
		if (qrCodeReaderView != null) {
			qrCodeReaderView.stopCamera();
		}
	}

	@Override
	public void onQRCodeRead(String text, PointF[] points) {
		if (text != null && !text.equals(mOldQRCode)) {
			NPS.instance().sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_QRCODE, text));
			mOldQRCode = text;
		}
	}

	public void onResume() {
		if (qrCodeReaderView != null) {
			qrCodeReaderView.startCamera();
		}
	}

}
