/*
 * Lists the user's device opinions and opens the edit screen either blank for writing or with a
 * chosen opinion for viewing. refresh fires two independent requests through one listener: the
 * device-kind response is only stored for handing to the edit screen, and a successful opinion
 * response replaces the list adapter. runMakerOpinionEditActivity passes data through
 * MakerOpinionEditActivity.setValue before starting it, so the kind data handed over is whatever
 * had arrived by the time of the tap, possibly null. The static shouldRefresh flag, set by the
 * edit screen after a successful post, triggers one reload on the next onResume.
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
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDvcKind;
import com.skt.sh.network.model.ReqDeviceGetOpinion;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.CommonButtonbarA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class MakerOpinionListActivity extends BaseActivity {

    private CommonButtonbarA mWriteBtn = null;

    /**
     * Set true by the edit screen after posting; onResume resets it and reloads once.
     */
    public static boolean shouldRefresh = false;

    private ListView mOpinionList = null;
    private OpinionAdapter mOpinionAdapter = null;

    private ReqDeviceDvcKind.ResDeviceDvcKind mResDeviceDvcKind;

    /**
     * Empty strings make the edit screen open in write mode.
     */
    private CommonButtonbarA.CommonButtonbarAListener mCommonButtonListener = () -> runMakerOpinionEditActivity("", "", "");

    /**
     * This method and onItemClickHandler forward to the listeners, giving the same behaviour as a
     * real tap.
     */
    void onButtonbarClick() {
        mCommonButtonListener.onClick();
    }


    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            ReqDeviceGetOpinion.OpinionData opinion = (ReqDeviceGetOpinion.OpinionData)mOpinionList.getItemAtPosition(position);
            // Non-empty content text opens the edit screen read-only with this opinion's values.
            runMakerOpinionEditActivity(opinion.dvcKindNm, opinion.dvcNm, opinion.contTxt);

        }
    };

    void onItemClickHandler(AdapterView<?> adapterView, View view, int position, long id) {
        mItemClickListener.onItemClick(adapterView, view, position, id);
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {

            if(resBase instanceof ReqDeviceDvcKind.ResDeviceDvcKind){
                mResDeviceDvcKind = (ReqDeviceDvcKind.ResDeviceDvcKind)resBase;
            }else if(resBase instanceof ReqDeviceGetOpinion.ResDeviceGetOpinion){
                ReqDeviceGetOpinion.ResDeviceGetOpinion res = (ReqDeviceGetOpinion.ResDeviceGetOpinion)resBase;
                // Only resultCd 1 replaces the adapter; otherwise the previous list stays.
                if(res.resultCd == 1){
                    mOpinionAdapter = new OpinionAdapter(MakerOpinionListActivity.this, res.opinionList);
                    mOpinionList.setAdapter(mOpinionAdapter);
                    mOpinionAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCode) {
            // A failed kind request shows no popup; the edit screen requests kind data itself when
            // what it was given is empty.
            if(!(resBase instanceof ReqDeviceDvcKind.ResDeviceDvcKind)){
                showNetworkErrorPopup(errorCode, resBase, null);
            }
        }
    };

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

        @Override
        public void onOptionClick() {}

        @Override
        public void onBack() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maker_opinion_list);

        // [ Action Bar ]
        ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.writing_maker_opinion);
        actionBar.setEventListener(this.mActionBarListener);

        mWriteBtn = (CommonButtonbarA)findViewById(R.id.write_btn);
        mOpinionList = (ListView)findViewById(R.id.maker_opinion);

        mWriteBtn.setEventListener(mCommonButtonListener);
        mOpinionList.setOnItemClickListener(mItemClickListener);

        // onCreate loads once; onResume reloads again only when shouldRefresh is set.
        refresh();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 등록 화면에서 복귀 시 새로고침
        if(shouldRefresh){
            shouldRefresh = false;
            refresh();
        }
    }

    private void refresh(){

        reqDeviceDvcKind();
        reqDeviceGetOpinion();
    }

    private void reqDeviceDvcKind(){

        new ReqDeviceDvcKind().request(this.mOnNetworkResponseListener);
    }

    private void reqDeviceGetOpinion(){

        new ReqDeviceGetOpinion().request(this.mOnNetworkResponseListener);
    }

    private void runMakerOpinionEditActivity(String dvcKindNm, String dvcNm, String contTxt){
        MakerOpinionEditActivity.setValue(mResDeviceDvcKind, dvcKindNm, dvcNm, contTxt);
        Intent intent = new Intent(this, MakerOpinionEditActivity.class);
        startActivity(intent);
    }

    /**
     * Holds the response list as given, and each row's id is its position.
     */
    private static class OpinionAdapter extends BaseAdapter {

        private ArrayList<ReqDeviceGetOpinion.OpinionData> mOpinionArrayList = null;
        private LayoutInflater mInflater;

        public OpinionAdapter(Context ctx, ArrayList<ReqDeviceGetOpinion.OpinionData> data) {

            mOpinionArrayList = data;
            mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return mOpinionArrayList.size();
        }

        @Override
        public Object getItem(int position) {

            return mOpinionArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            // A recycled row is reused, and a new row is inflated only when no convertView is
            // given.
            if (v == null) {
                v = mInflater.inflate(R.layout.writing_maker_opinion_row, null);
            }

            TextView dvcKindNm = (TextView) v.findViewById(R.id.dvcDesc);
            TextView regDtm = (TextView) v.findViewById(R.id.regDtm);
            TextView contTxt = (TextView) v.findViewById(R.id.contTxt);

            FontUtil.setFontNM(dvcKindNm);
            FontUtil.setFontNR(regDtm);
            FontUtil.setFontNR(contTxt);

            String strRegDtm = mOpinionArrayList.get(position).regDtm;
            // A value in yyyy-MM-dd HH:mm:ss form is shown as its yyyy.MM.dd date part; if the
            // conversion throws, the raw server string is shown unchanged.
            try {
                strRegDtm = CommonUtils.convertDateFormat(strRegDtm, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The heading joins the kind name and the device name with an underscore.
            dvcKindNm.setText(mOpinionArrayList.get(position).dvcKindNm + "_" + mOpinionArrayList.get(position).dvcNm);
            regDtm.setText(strRegDtm);
            contTxt.setText(mOpinionArrayList.get(position).contTxt);

            return v;
        }
    }
}
