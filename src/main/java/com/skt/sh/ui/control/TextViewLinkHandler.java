/*
 * A link movement method that reports tapped URL links to a subclass instead of opening them. On
 * finger-up it maps the touch point to a character offset and passes the first URLSpan there to
 * onLinkClick, while other touch actions keep the default behaviour.
 */
package com.skt.sh.ui.control;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

abstract public class TextViewLinkHandler extends LinkMovementMethod {
	// 링크 클릭시, 클릭된 URL 을 얻을 수 있다.
	abstract public void onLinkClick(String link);

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();

		if (action != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(widget, buffer, event);
		}

		// Touch coordinates are moved into layout space by subtracting padding and adding scroll,
		// e.g. x 120 with 20 px left padding and no scroll gives 100.
		int x = (int) event.getX();
		int y = (int) event.getY();

		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();

		x += widget.getScrollX();
		y += widget.getScrollY();

		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		URLSpan[] spans = buffer.getSpans(off, off, URLSpan.class);
		if (spans.length != 0) {
			onLinkClick(spans[0].getURL());
		}

		// Every finger-up is consumed, even off a link, so the default click handling never runs.
		return true;
	}
}
