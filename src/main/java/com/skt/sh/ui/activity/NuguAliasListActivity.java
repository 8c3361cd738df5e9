/*
 * Lists each device's dvcNickNm beside its dvcNuguNickNm, fetched with
 * ReqDeviceDeviceNuguNickNmList. A row's button sends ReqDeviceDeviceNm to make the dvcNuguNickNm
 * the device nickname. onCreate shows a count of 0, attaches an empty adapter, sends the list
 * request and shows the loading indicator; the success callback hands the list to the adapter and
 * updates the count. Each row keeps its bound NuguNickNameData so its button knows which device to
 * update. A successful change sets RESULT_OK but keeps the screen open; back and the complete
 * option both just finish.
 */
package com.skt.sh.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqDeviceDeviceNm;
import com.skt.sh.network.model.ReqDeviceDeviceNuguNickNmList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class NuguAliasListActivity extends BaseActivity {
    public static final String TAG = "NuguAliasListActivity";

    private TextView mTvTitle;
    private NuguAliasListAdapter mNuguAliasListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nugu_alias_list);

        ActionBarStyleA actionBar = (ActionBarStyleA)findViewById(R.id.activity_nugu_alias_list_action_bar);
        actionBar.setTitle(R.string.load_nugu_alias);
        actionBar.setOption(R.string.complete);
        actionBar.setEnabledOption(true);
        actionBar.setEventListener(new BackOptionClickListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onOptionClick() {
                finish();
            }
        });

        mTvTitle = (TextView)findViewById(R.id.activity_nugu_alias_list_tv_title);
        // Formats the count string with 0 until the response supplies the real size.
        mTvTitle.setText(String.format(Locale.getDefault(), getString(R.string.current_nugu_alias_count), 0));

        ListView lvNuguAlias = (ListView)findViewById(R.id.activity_nugu_alias_list_listview);
        mNuguAliasListAdapter = new NuguAliasListAdapter();
        lvNuguAlias.setAdapter(mNuguAliasListAdapter);

        ReqDeviceDeviceNuguNickNmList req = new ReqDeviceDeviceNuguNickNmList();
        req.request(new OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase result, int code) {
                hideLoading();
                // Loading is hidden first so the indicator never stays up; the popup is skipped if
                // the activity is already finishing.
                if (isFinishing()) {
                    return;
                }

                showNetworkErrorPopup(code, result, null);
            }

            @Override
            public void onNetworkSuccess(ResBase result) {
                hideLoading();
                if (isFinishing()) {
                    return;
                }

                // Responses of any other type are ignored, leaving the list empty and the count at
                // 0.
                if (result instanceof ReqDeviceDeviceNuguNickNmList.ResDeviceDeviceNuguNickNmList) {
                    ReqDeviceDeviceNuguNickNmList.ResDeviceDeviceNuguNickNmList response =
                            (ReqDeviceDeviceNuguNickNmList.ResDeviceDeviceNuguNickNmList)result;

                    if (response.resultCd == 1) {
                        ArrayList<ReqDeviceDeviceNuguNickNmList.NuguNickNameData> nuguAliasList = response.resultList;
                        // The list is passed even when null; the adapter treats null as zero rows,
                        // and the title then keeps its previous count.
                        mNuguAliasListAdapter.setData(nuguAliasList);

                        if (nuguAliasList != null) {
                            mTvTitle.setText(String.format(Locale.getDefault(),
                                    getString(R.string.current_nugu_alias_count),
                                    nuguAliasList.size()));
                        }
                    } else {
                        // A non-1 resultCd goes through the same error popup as transport
                        // failures, with resultCd used as the code.
                        showNetworkErrorPopup(response.resultCd, result, null);
                    }
                }
            }
        });

        showLoading();
    }

    /**
     * A non-static inner class so a row can call the activity's showLoading, hideLoading,
     * showNetworkErrorPopup and setResult.
     */
    private class NuguAliasItemView extends FrameLayout {
        private TextView mTvSmartHomeNick;
        private TextView mTvNuguNick;
        private Button mBtnChange;
        private TextView mTvDuplicate;

        private ReqDeviceDeviceNuguNickNmList.NuguNickNameData mNickNameData;

        public NuguAliasItemView(Context context) {
            super(context);

            LayoutInflater.from(context).inflate(R.layout.row_nugu_alias_item, this);

            mTvSmartHomeNick = (TextView)findViewById(R.id.row_nugu_alias_item_tv_smarthome_nick);
            mTvNuguNick = (TextView)findViewById(R.id.row_nugu_alias_item_tv_nugu_nick);
            mBtnChange = (Button)findViewById(R.id.row_nugu_alias_item_btn_change);
            mBtnChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mNickNameData at click time, so a recycled row sends the data from its
                    // latest setData call.
                    ReqDeviceDeviceNm req = new ReqDeviceDeviceNm();
                    req.dvcId = mNickNameData.dvcId;
                    // Sends the dvcNuguNickNm as dvcNickNm, so the device's nickname is replaced
                    // by the alias shown in the second column.
                    req.dvcNickNm = mNickNameData.dvcNuguNickNm;
                    req.fncCd = mNickNameData.fnccd;
                    req.request(new OnNetworkResponseListener() {
                        @Override
                        public void onNetworkFail(ResBase result, int code) {
                            hideLoading();
                            showNetworkErrorPopup(code, result, null);
                        }

                        @Override
                        public void onNetworkSuccess(ResBase result) {
                            hideLoading();
                            if (result.resultCd != 1) {
                                showNetworkErrorPopup(result.resultCd, result, null);
                                return;
                            }
                            // Only marks the result; the caller receives RESULT_OK once the user
                            // leaves through back or complete, and later changes keep it.
                            setResult(RESULT_OK);
                        }
                    });
                    // Shows loading after the request is issued; both callbacks hide it again.
                    showLoading();
                }
            });
            mTvDuplicate = (TextView)findViewById(R.id.row_nugu_alias_item_tv_duplicate);
        }

        public void setData(ReqDeviceDeviceNuguNickNmList.NuguNickNameData data) {
            mNickNameData = data;
            mTvSmartHomeNick.setText(data.dvcNickNm);
            mTvNuguNick.setText(data.dvcNuguNickNm);
            // TextUtils.equals treats null as unequal, so only "Y" counts as duplicated. For
            // example, "Y" disables the button and shows the duplicate label, while "N" or null
            // enables the button and hides the label.
            boolean duplicated = TextUtils.equals(data.nickNmdupYn, "Y");
            mBtnChange.setEnabled(!duplicated);
            mTvDuplicate.setVisibility(duplicated ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * mNuguAliasList stays null until the first successful response, and getCount and getItem
     * guard against that.
     */
    private class NuguAliasListAdapter extends BaseAdapter {
        private ArrayList<ReqDeviceDeviceNuguNickNmList.NuguNickNameData> mNuguAliasList;

        @Override
        public int getCount() {
            return mNuguAliasList == null ? 0 : mNuguAliasList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNuguAliasList == null ? null : mNuguAliasList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new NuguAliasItemView(parent.getContext());
            }

            NuguAliasItemView nuguAliasItemView = (NuguAliasItemView)convertView;
            // getView is only reached for positions below getCount, so the list is non-null here.
            nuguAliasItemView.setData(mNuguAliasList.get(position));

            return convertView;
        }

        public void setData(ArrayList<ReqDeviceDeviceNuguNickNmList.NuguNickNameData> list) {
            mNuguAliasList = list;
            // Notifies the ListView so it redraws with the new rows or clears them when the list
            // is null.
            notifyDataSetChanged();
        }
    }
}
