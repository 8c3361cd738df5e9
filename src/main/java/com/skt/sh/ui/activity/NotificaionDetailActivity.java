/*
 * Shows a single notice that the list screen passed in: its title goes in a TextView and its HTML
 * content is rendered in a WebView. The NoticeData arrives as a serializable extra, and onCreate
 * reads its title and content with no null check, so the extra must be present.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqCommonNotice.NoticeData;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

public class NotificaionDetailActivity extends BaseActivity {

    private WebView mNotiWebView = null;
    private TextView mNotiTitle = null;
    private NoticeData mNotiData = null;

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onOptionClick() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_notification);

        Intent intent = getIntent();
        // Reads the key that NotificaionActivity writes; the extra holds the full notice object
        // rather than a URL.
        mNotiData = (NoticeData) intent.getSerializableExtra("noti_url");

        ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.notificaions);
        actionBar.setEventListener(mActionBarListener);

        mNotiWebView = (WebView) findViewById(R.id.webview);
        mNotiTitle = (TextView) findViewById(R.id.question_title);

        mNotiWebView.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
        // Hides the question-mark view that this layout shares with the list row.
        findViewById(R.id.question_mark).setVisibility(View.GONE);

        mNotiTitle.setText(mNotiData.title);

        // On API level 14 and below, the charset is passed as the encoding argument; on later
        // levels it goes into the MIME type string and the encoding is null.
        if (Build.VERSION.SDK_INT <= 14) {
            mNotiWebView.loadData(mNotiData.content, "text/html", "UTF-8");
        } else {
            mNotiWebView.loadData(mNotiData.content, "text/html; charset=UTF-8", null);
        }
        FontUtil.setFontNM(mNotiTitle);
    }
}
