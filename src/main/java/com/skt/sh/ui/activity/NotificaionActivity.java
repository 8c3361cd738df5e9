/*
 * Fetches the notice list from the server and shows each notice's title in a ListView. Tapping a
 * row opens a detail screen for that notice. onCreate sets up the action bar and the item click
 * listener, then sends a ReqCommonNotice request. On a response with resultCd 1, the returned list
 * replaces mNotiArrayList and a new notiAdapter over that same list is attached. The click
 * listener indexes mNotiArrayList by row position, so it and the adapter read one shared list, and
 * the tapped NoticeData itself travels to the detail screen under the extra key "noti_url".
 */
package com.skt.sh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqCommonNotice;
import com.skt.sh.network.model.ReqCommonNotice.NoticeData;
import com.skt.sh.network.model.ReqCommonNotice.ResCommonNotice;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class NotificaionActivity extends BaseActivity {

    private ListView mNotiList = null;
    private notiAdapter mNotiAdapter = null;

    private ArrayList<NoticeData> mNotiArrayList = null; // 공지사항 리스트

    /**
     * Puts the whole NoticeData at the tapped position into the intent. NotificaionDetailActivity
     * reads it back with getSerializableExtra under the same "noti_url" key, so the two keys must
     * stay identical.
     */
    private AdapterView.OnItemClickListener mItemClickListener = (parent, view, position, id) -> {
        Intent detailIntent = new Intent(NotificaionActivity.this, NotificaionDetailActivity.class);
        detailIntent.putExtra("noti_url", mNotiArrayList.get(position));
        startActivity(detailIntent);
    };

    /**
     * Delegates to mItemClickListener so that code holding only this method triggers the same
     * navigation as a real row tap.
     */
    void onItemClickHandler(AdapterView<?> adapterView, View view, int position, long id) {
        mItemClickListener.onItemClick(adapterView, view, position, id);
    }

    /**********************************************************************************************
     * 네트워크 응답 리스너
     *********************************************************************************************/
    private OnNetworkResponseListener mOnNetworkResponseListener = new OnNetworkResponseListener() {

        @Override
        public void onNetworkFail(ResBase result, int code) {

        }

        @Override
        public void onNetworkSuccess(ResBase result) {
            ResCommonNotice response = (ResCommonNotice) result;

            // Only resultCd 1 replaces the list and attaches an adapter; any other code leaves the
            // ListView as it was, which is empty before the first success.
            if (response.resultCd == 1) {
                //// 공지사항 목록 요청 성공
                mNotiArrayList = response.resultList;
                // Builds a new adapter on each successful response instead of refilling the old
                // one; the adapter keeps the same list reference that the click listener reads.
                mNotiAdapter = new notiAdapter(NotificaionActivity.this, mNotiArrayList);
                mNotiList.setAdapter(mNotiAdapter);
                mNotiAdapter.notifyDataSetChanged();
            }
        }
    };

    /**********************************************************************************************
     * 네트워크 요청
     *********************************************************************************************/
    private void reqCommonNotice() {
        ReqCommonNotice req = new ReqCommonNotice();
        req.request(mOnNetworkResponseListener);
    }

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
        setContentView(R.layout.activity_notification);

        ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.notificaions);
        actionBar.setEventListener(mActionBarListener);

        mNotiList = (ListView) findViewById(R.id.noti_list);

        // 공지사항 데이터 리스트
        mNotiArrayList = new ArrayList<NoticeData>();
        mNotiList.setOnItemClickListener(mItemClickListener);

        reqCommonNotice();
    }

    /**
     * Being static, the adapter holds no reference to the activity; the context is used only to
     * get the LayoutInflater.
     */
    private static class notiAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private ArrayList<NoticeData> mNotiArrayList = null;

        public notiAdapter(Context context, ArrayList<NoticeData> arrayList) {
            this.mNotiArrayList = arrayList;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mNotiArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNotiArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, because the notice data supplies no separate key
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when there is no recycled view; recycled rows are simply
            // re-bound below.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.cs_center_faq_row, null);
            }

            TextView questionTitle = (TextView) convertView.findViewById(R.id.question_title);
            TextView questionMark = (TextView) convertView.findViewById(R.id.question_mark);

            questionTitle.setText(mNotiArrayList.get(position).title);
            // Hides the question-mark view from the shared row layout on every bind, so only the
            // title shows.
            questionMark.setVisibility(View.GONE);

            FontUtil.setFontRR(questionMark);
            FontUtil.setFontNM(questionTitle);
            return convertView;
        }
    }
}
