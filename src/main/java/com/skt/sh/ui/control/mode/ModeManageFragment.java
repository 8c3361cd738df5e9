/*
 * Shows the saved modes in a list where each row can be deleted or opened for editing, and reloads
 * that list from the server after each screen transition ends. Server responses from both the list
 * and delete requests arrive at one inner listener. It ignores them when the fragment is not
 * visible, checks the result code, and then either stores and shows the list or, after a delete,
 * flags the parent for refresh and reloads. Row clicks come back through mManageListener: delete
 * asks for confirmation first, and manage pushes an edit screen. The edit screen can set
 * mIsNeedRefresh, and the next transition start then reloads the list.
 */
package com.skt.sh.ui.control.mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.v2.ReqModeManageDel;
import com.skt.sh.network.model.v3.ModeDataV3;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.ui.adapter.ModeManageListAdapter;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetRefreshFlagListener;
import com.skt.sh.ui.data.DeleteManageListener;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.GaLogger;

public class ModeManageFragment extends BaseFragment {
	/**
	 * Created in onCreateView and nulled in onDestroyView, so requests get a live listener only
	 * between those two calls.
	 */
	private OnModeHomeResponseListener mOnNetworkResponseListener;
	private ActionBarStyleA mActionBar;
	private ListView mListView;

	/**
	 * Holds the last successful list response. Delete, popup and edit all index into its
	 * resultList by row position, so a list response must arrive before any row callback.
	 */
	private ReqModeListV3.ResModeListV3 mModeListData;
	private ModeManageListAdapter mAdapter;

	private SetRefreshFlagListener mModeRefreshListener;

	// 모드 리스트 갱신 필요 여부
	private boolean mIsNeedRefresh;

	/**
	 * Leaves mModeRefreshListener null, so a delete here does not flag the parent;
	 * onNetworkSuccess checks for that null.
	 */
	public ModeManageFragment() {
		super();
	}

	public ModeManageFragment(SetRefreshFlagListener refreshListener) {
		super();
		mModeRefreshListener = refreshListener;
		mIsNeedRefresh = false;
	}

	/**
	 * Drops the network listener when the view is destroyed.
	 */
	private void finish() {
		mOnNetworkResponseListener = null;
	}

	private void requestModeList () {
		new ReqModeListV3().request(mOnNetworkResponseListener);
	}

	private void requestModeManageDel (int index) {
		// Copies modeSer and schdSer from the chosen entry into the delete request.
		ModeDataV3 data = mModeListData.resultList.get(index);
		ReqModeManageDel req = new ReqModeManageDel();

		req.modeSer = data.modeSer;
		req.schdSer = data.schdSer;

		req.request(mOnNetworkResponseListener);
	}

	private void setModeList() {
		// The first list response creates the adapter. Later ones, such as the reload after a
		// delete, only hand new data to the existing adapter.
		if (mListView.getAdapter() == null) {
			mAdapter = new ModeManageListAdapter(getActivity(), mModeListData, mManageListener);
			mListView.setAdapter(mAdapter);

		} else {
			mAdapter.setData(mModeListData);
		}
	}

	private void showModeDeletePopup (final int pos) {
		ModeDataV3 data = mModeListData.resultList.get(pos);

		// Inserts the entry's modeNm into the confirmation text.
		String message = String.format(getResources().getString(R.string.popup_mode_delete_confirm), data.modeNm);

		SimplePopup popup = new SimplePopup(message, null, getString(R.string.yes), getString(R.string.no));
		// Only STATE_OK sends the delete; any other state does nothing here.
		popup.setDialogEventListener((d, k) -> {
			if(k == BasePopup.BaseDialogListener.STATE_OK)
				requestModeManageDel(pos);
		});
		showDialog(popup);
	}

	private void startModeEditFragment (int index) {
		Bundle bundle = new Bundle();

		bundle.putBoolean("addTypeYn", false);
		bundle.putString("modeSer", mModeListData.resultList.get(index).modeSer);

		// The edit screen gets two listeners: the parent's, and mModeManageRefreshListener, which
		// sets mIsNeedRefresh on this screen.
		ModeAddEditFragment fragment = new ModeAddEditFragment(mModeRefreshListener, mModeManageRefreshListener);
		fragment.setArguments(bundle);
		mNavigationFragment.pushFragment(fragment, true);
	}

	private class OnModeHomeResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		private boolean checkResultCd(ReqBase.ResBase response) {
			int errorCode = response.resultCd;

			// A resultCd of 1 is success. Any other code shows an error popup and returns false,
			// so the caller skips the response. A ReqModeListV3.ResModeListV3 error uses the popup
			// that also destroys the screen.
			if (errorCode == 1) {
				return true;
			} else {
				if (response instanceof ReqModeListV3.ResModeListV3) {
					showNetworkErrorPopupAndDestroy(errorCode, response);
				} else {
					showNetworkErrorPopup(errorCode, response, null);
				}

				return false;
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase response, int status) {
			// A response that arrives while the fragment is not visible is dropped, so no popup or
			// list update runs.
			if (!isVisible()) {
				return;
			}

			// A failed list load uses the popup that also destroys the screen; a failed delete
			// only shows a popup.
			if (response instanceof ReqModeListV3.ResModeListV3) {
				showNetworkErrorPopupAndDestroy(status, response);
			} else {
				showNetworkErrorPopup(status, response, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if (!isVisible()) {
				return;
			}

			if (!checkResultCd(response)) {
				return;
			}

			if (response instanceof ReqModeListV3.ResModeListV3) {
				mModeListData = (ReqModeListV3.ResModeListV3)response;

				setModeList();

			} else if (response instanceof ReqModeManageDel.ResModeManageDel) {
				if (mModeRefreshListener != null) {
					mModeRefreshListener.onSetRefreshFlag(true);
				}

				requestModeList();
			}
		}
	}

	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {
			// do nothing
		}

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};

	private SetRefreshFlagListener mModeManageRefreshListener = new SetRefreshFlagListener() {

		@Override
		public void onSetRefreshFlag(boolean isNeedRefresh) {
			// Only records the flag; the reload itself happens in onTransitionStart.
			mIsNeedRefresh = isNeedRefresh;
		}
	};

	private DeleteManageListener mManageListener = new DeleteManageListener() {

		@Override
		public void onDelete(int index) {
			showModeDeletePopup(index);
		}

		@Override
		public void onManage(int index) {
			startModeEditFragment(index);
		}
	};

	@Override
	protected ScreenId getScreenId() {
		return ScreenId.MA1_6_2_1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mode_manage_list, container, false);
		mActionBar = (ActionBarStyleA)rootView.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mActionBarListener);
		mActionBar.setEnabledOption(false);
		mListView = (ListView)rootView.findViewById(R.id.list);
		mOnNetworkResponseListener = new OnModeHomeResponseListener();
		GaLogger.sendScreenName("EasyMode_ModeMgmt");
		return rootView;
	}

	@Override
	public void onDestroyView() {
		finish();

		super.onDestroyView();
	}

	@Override
	protected void onTransitionEnd() {
		super.onTransitionEnd();
		// Runs after every transition end, including the first display, so the list is fetched
		// each time the screen is shown.
		requestModeList();
	}

	@Override
	protected void onTransitionStart() {
		super.onTransitionStart();

		// The flag is reset once it is used, so one edit causes one extra reload when this screen
		// comes back.
		if (mIsNeedRefresh) {
			requestModeList();
			mIsNeedRefresh = false;
		}
	}
}
