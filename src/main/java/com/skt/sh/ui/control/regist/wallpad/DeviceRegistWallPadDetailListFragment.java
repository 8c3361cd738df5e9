/*
 * Lists wallpad construction companies fetched from the server and opens the next registration
 * step for the one the user picks. onCreateView builds the action bar, the list and its header,
 * and only then sends the request. The success callback refills the list that the adapter shares
 * and sets the header title. Each row, photo icon and movie icon carries its list position as a
 * tag, so one click listener can find the item and choose an action by view id. If the request
 * fails, an error popup is shown, and pressing OK there pops this fragment.
 */
package com.skt.sh.ui.control.regist.wallpad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqWallpadConstructionCompany;
import com.skt.sh.network.model.ReqWallpadConstructionCompany.ResWallpadConstructionCompany;
import com.skt.sh.network.model.ReqWallpadConstructionCompany.ResultList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners.SimplePopupListener;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.DeviceRegistDetailImagePopup;
import com.skt.sh.util.Preferences;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DeviceUtils.DeviceKind;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

import java.util.ArrayList;

public class DeviceRegistWallPadDetailListFragment extends BaseFragment {
	private String TAG = DeviceRegistWallPadDetailListFragment.class.getSimpleName();
	private ListView mList;
	private DeviceAdapter mAdapter;
	/**
	 * This is the same list instance the adapter reads, so clearing and refilling it followed by
	 * notifyDataSetChanged is all that is needed to redraw the rows.
	 */
	private ArrayList<ResultList> mArrayList;

	private String mDvcKindCd;
	private DeviceKind mKind;

	public DeviceRegistWallPadDetailListFragment() {
		super();
	}

	/**
	 * Keeps the device kind code; it is converted to mKind only later, in onCreateView.
	 */
	public DeviceRegistWallPadDetailListFragment(String dvcKindCd) {
		mDvcKindCd = dvcKindCd;
	}

	private boolean mTwoLine = false;
	private TextView mHeader;

	private ActionBarStyleA mActionbar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_regist, container, false);

		mActionbar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
		mActionbar.setTitle(R.string.device_wallpad_regist_title);
		mActionbar.setEventListener(mListener);

		// Created before the adapter so that both hold the same list.
		mArrayList = new ArrayList<ResultList>();
		mAdapter = new DeviceAdapter(getActivity(), mArrayList, mOnClickListener);
		// The header is added below as not selectable, so tapping it does nothing. Clicks find
		// their item through view tags rather than list positions, so the header's extra slot
		// never shifts an item index.
		View headerView = inflater.inflate(R.layout.common_section_row, null);
		mHeader = (TextView) headerView.findViewById(R.id.title);
		FontUtil.setFontNR(mHeader);

		mList = (ListView) view.findViewById(R.id.list);
		mList.setSelector(android.R.color.transparent);
		mList.addHeaderView(headerView, null, false);
		mList.setDivider(getResources().getDrawable(R.drawable.list_divider));
		mList.setDividerHeight(1);
		mList.setAdapter(mAdapter);

		mKind = DeviceKind.strToDeviceKind(mDvcKindCd);

		// Sent last because the success callback writes into mHeader and mAdapter, and both must
		// already exist.
		ReqWallpadConstructionCompany req = new ReqWallpadConstructionCompany();
		req.setShowLoading(true);
		req.request(mOnNetworkResponseListener);

		return view;
	}

	private OnNetworkResponseListener mOnNetworkResponseListener = new OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ResBase response, int errorCode) {
			showNetworkErrorPopup(errorCode, response, mDialogListener);
		}

		@Override
		public void onNetworkSuccess(ResBase response) {
			// Any response that is missing or of another type returns early and leaves the current
			// rows as they are.
			ResWallpadConstructionCompany wallpadCompany = null;
			if (null != response && response instanceof ResWallpadConstructionCompany) {
				wallpadCompany = (ResWallpadConstructionCompany) response;
			}
			if (null == wallpadCompany) {
				return;
			}
			// Cleared first, so a second response replaces the rows instead of adding to them.
			mArrayList.clear();

			for (ReqWallpadConstructionCompany.ResultList plt : wallpadCompany.resultList) {
				mArrayList.add(plt);
			}

			String title = getString(R.string.b2b_device_regist_title);

			mHeader.setText(title);
			mAdapter.notifyDataSetChanged();
			GaLogger.sendScreenName("Adddevice_models");
		}
	};

	/**
	 * Holds a reference to the fragment's list, not its own copy.
	 */
	private static class DeviceAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<ReqWallpadConstructionCompany.ResultList> mArrayList;
		private View.OnClickListener mOnClickListener = null;

		public DeviceAdapter(Context context, ArrayList<ReqWallpadConstructionCompany.ResultList> list,
				View.OnClickListener onClickListener) {
			mContext = context;
			mArrayList = list;
			mOnClickListener = onClickListener;
		}

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public ReqWallpadConstructionCompany.ResultList getItem(int position) {
			return mArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; click handling depends on tags, not on item ids.
			return 0;
		}

		@SuppressLint("ResourceType")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReqWallpadConstructionCompany.ResultList mItem = getItem(position);

			if (convertView == null) {
				// A new row takes the layout resource id as its view id; onClick compares against
				// that same value to recognise a row click, which is why ResourceType is
				// suppressed.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.device_regist_detail_single_row, null);
				convertView.setId(R.layout.device_regist_detail_single_row);
				FontUtil.setFontNR(convertView.findViewById(R.id.title));
			}

			((TextView) convertView.findViewById(R.id.title)).setText(mItem.busiNm);

			((ViewGroup) convertView).setAddStatesFromChildren(false);

			// The tag is reset on every bind because a recycled view still carries the position it
			// was last bound to.
			ImageView detailIcon = (ImageView) convertView.findViewById(R.id.detail_view_icon);
			detailIcon.setId(R.id.detail_view_icon);
			detailIcon.setTag(position);
			detailIcon.setDuplicateParentStateEnabled(false);
			detailIcon.setClickable(false);

			ImageView movieIcon = (ImageView) convertView.findViewById(R.id.guide_movie_icon);
			FontUtil.setFontNM(movieIcon);

			// A null or empty movie guide URL disables the icon; otherwise it is enabled and
			// tagged with the current position.
			if (mItem.movieGuideUrl == null || mItem.movieGuideUrl.isEmpty()) {
				movieIcon.setEnabled(false);

			} else {
				movieIcon.setEnabled(true);
				movieIcon.setId(R.id.guide_movie_icon);
				movieIcon.setTag(position);
				movieIcon.setDuplicateParentStateEnabled(false);
				movieIcon.setClickable(false);

			}

			// The row, the photo icon and the movie icon all share one listener, which tells them
			// apart by id.
			convertView.setTag(position);
			convertView.setOnClickListener(mOnClickListener);
			detailIcon.setOnClickListener(mOnClickListener);
			movieIcon.setOnClickListener(mOnClickListener);

			return convertView;
		}

	}

	private OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The tag is the adapter position, so a row bound at position 2 has tag 2 and maps to
			// getItem(2).
			int index = Integer.parseInt(v.getTag().toString());
			ReqWallpadConstructionCompany.ResultList mItem = mAdapter.getItem(index);

			if (id == R.layout.device_regist_detail_single_row) {
				GaLogger.sendEvent("Adddevice_sellect device");

				// Stored B2B info is cleared before the web view opens whenever the preference
				// reports "Y".
				if (Preferences.hasB2bInfoInApp().equals("Y")) {
					Preferences.clearB2BInfo();
				}

				// Opens the web view for the chosen company, passing "s2s" and the company's
				// busiCd.
				WebViewManager.getInstance().setRequestInfo("s2s", null, mItem.busiCd, null, null);
				WebViewManager.getInstance().showView(true);

			} else if (id == R.id.detail_view_icon) {
				GaLogger.sendEvent("Adddevice_View Device Photo");
				// Shows the company name, device image and purchase link, with a localized
				// buy-button label.
				DeviceRegistDetailImagePopup popup = new DeviceRegistDetailImagePopup(mItem.busiNm, mItem.dvcImgUrl,
						mItem.buyUrl, getString(R.string.device_buy));

				showDialog(popup);

			} else if (id == R.id.guide_movie_icon) {
				// Opens the movie guide URL outside the app.
				CommonUtils.startOutlink(getActivity(), mItem.movieGuideUrl);

			}
		}
	};

	private SimplePopupListener mDialogListener = new SimplePopupListener() {

		@Override
		public void onClick(DialogHost popup, int which) {
			// Only the OK button leaves the screen; any other button keeps it open.
			if (which == BasePopup.BaseDialogListener.STATE_OK) {
				mNavigationFragment.popFragment(true);
			}
		}
	};

	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onBack() {
			// The activity can be null once the fragment is detached, so back is forwarded only
			// while it is attached.
			if (getActivity() != null) {
				FragmentActivity activity = getActivity();
				activity.onBackPressed();
			}
		}

		@Override
		public void onOptionClick() {

		}
	};

}
