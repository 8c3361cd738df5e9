/*
 * Shows the account's registered devices as a sectioned list and lets the user open, rename or
 * delete them. refresh() requests the device list, and the shared response listener sorts the
 * result into one list per connection type. Each list is wrapped by a ViewContainer, and
 * AddModeAdapter flattens the containers into header and row positions for the ListView. The
 * action bar option toggles a modify mode in which rows show rename and delete controls; those
 * edits and confirmations return through the EventListenr field and popup listeners, which send
 * the matching request. Deletes that finish later on the server are confirmed by polling through
 * mTimeoutHandler or by a broadcast, and each successful change ends in another refresh().
 */
package com.skt.sh.ui.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.DeviceRemoveEvent;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.analytics.ShAnalytics;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqAptiEditNickName;
import com.skt.sh.network.model.ReqAptiGetPayData;
import com.skt.sh.network.model.ReqAptiMemOut;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqBtvBoxDelete;
import com.skt.sh.network.model.ReqDeviceB2bDelPolling;
import com.skt.sh.network.model.ReqDeviceDelPolling;
import com.skt.sh.network.model.ReqDeviceDeleteDevice;
import com.skt.sh.network.model.ReqDeviceDeleteVrDvc;
import com.skt.sh.network.model.ReqDeviceDeleteWallpadDevice;
import com.skt.sh.network.model.ReqDeviceDeviceB2BNm;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup.DeviceListData;
import com.skt.sh.network.model.ReqDeviceDeviceNm;
import com.skt.sh.network.model.ReqDeviceUpdateBandUserInfo;
import com.skt.sh.network.model.ReqPersonalDeletePsnDvc;
import com.skt.sh.network.model.ReqPersonalRename;
import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.NuguAliasListActivity;
import com.skt.sh.ui.control.regist.DeviceRegistFlowMainSlaveDeleteFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.popup.AgreementTwoTermsPopup;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.LgThinQ2ChangeTargetPopup;
import com.skt.sh.ui.popup.LineablebandServiceEndPopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.popup.SimplePopup2;
import com.skt.sh.ui.popup.SimplePopup4ApplinkBtn;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.ImageLoader;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.DeviceUtils.DeviceKind;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.Preferences;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The category lists and the containers that wrap them are separate fields, but each container
 * keeps a reference to the same list object. Clearing, filling or sorting a list therefore changes
 * what its section shows without rebuilding the container.
 */
public class DeviceManageFragment extends BaseFragment {

	private static final String LOG_TAG = "DeviceManageFragment";

	/**
	 * Request code for the alias list activity; onActivityResult refreshes only for this code with
	 * RESULT_OK. It shares the value 100 with the B2C poll message code, which lives in the
	 * handler's separate what-space.
	 */
	private static final int REQUEST_CODE_NUGU_ALIAS = 100;

	/**
	 * b2c(open lite)망에서 device 삭제를 위한 polling을 수행중일때 사용되는 메시지 what code
	 */
	private final static int MSG_CODE_DEVICE_DEL_POLLING = 100;

	/**
	 * b2b(wpd)망에서 device 삭제를 위한 polling을 수행중일때 사용되는 메시지 what code
	 */
	private final static int MSG_CODE_B2B_DEVICE_DEL_POLLING = 200;

	/**
	 * b2c(open lite)망에서 device 삭제를 위해 polling을 수행할때 subsequent request 요청하는 간격
	 */
	private static final int B2C_DELETE_POLLING_INTERVAL = 6000;

	/**
	 * b2b(wpd)망에서 device 삭제를 위해 polling을 수행할때 subsequent request 요청하는 간격
	 */
	private static final int B2B_DELETE_POLLING_INTERVAL = 5000;

	/**
	 * polling request 재시도 회수
	 */
	private static final int POLLING_RETRY_COUNT = 5;

	/**
	 * device 삭제 요청 시각
	 */
	private Long mStartDeviceDeleteTimeInMillis;

	/**
	 * Sections currently shown, in display order. The list is rebuilt on each successful list
	 * response and is handed by reference to AddModeAdapter, so notifyDataSetChanged is enough to
	 * show the new sections.
	 */
	private ArrayList<ViewContainer> mArrayList;

	private ArrayList<ReqDeviceDeviceListForGroup.DeviceListData> mWallPadConList;
	private ArrayList<ReqDeviceDeviceListForGroup.DeviceListData> mWifiConList;
	private ArrayList<ReqDeviceDeviceListForGroup.DeviceListData> mBleConList;
	private ArrayList<ReqDeviceDeviceListForGroup.DeviceListData> mTrackerConList;
	private ArrayList<ReqDeviceDeviceListForGroup.DeviceListData> mAptiConList;
	/**
	 * Holds one inner list per ZWV/BRG group, built while the list response is parsed; mZContainer
	 * holds the container for each group at the same index.
	 */
	private ArrayList<ArrayList<ReqDeviceDeviceListForGroup.DeviceListData>> mZConList; // Zwave

	private ViewContainer mWallPadContainer;
	private ViewContainer mWifiContainer;
	private ArrayList<ViewContainer> mZContainer;
	private ViewContainer mBleContainer;
	private ViewContainer mTrackerContainer;
	private ViewContainer mAptiContainer;

	private ListView mList;
	private CommonButtonbarA mFooter;
	private ActionBarStyleA mActionbar;
	private AddModeAdapter mAdapter;
	/**
	 * True while the screen is in modify mode. It is toggled through mListener.onOptionClick or
	 * reset by setActionBarOptionSatus when the list becomes empty, and it is read by the back
	 * handler, the footer click and getScreenId.
	 */
	private boolean mModify = false;

	/**
	 * Self reference set in onCreateView and passed to every ViewContainer, which uses it to open
	 * the nickname guide popup.
	 */
	private DeviceManageFragment mDeviceManageFragment;

	/**
	 * Besides showing the empty-list text, this view serves as the window anchor when the keypad
	 * is hidden.
	 */
	private TextView mEmptyPageGuide;

	private TextView mHeaderSubId;
	private TextView mNuguHeader;

	/**
	 * 일반 device 삭제 polling을 수행하는 동안의 device id정보
	 */
	private String mDelDeviceId;
	/**
	 * dvcCd of the device in the generic delete flow, sent with each delete analytics event.
	 */
	private String mDeleteDeviceCd;
	/**
	 * Toast text for the current delete, built from the response tags and shown later when polling
	 * confirms success.
	 */
	private String mDeleteGuide;
	/**
	 * Poll attempt counter shared by the B2C and B2B delete flows. Each flow's stop path resets it
	 * to 0, while the B2B flow starts counting from whatever value it holds when its first tick
	 * fires.
	 */
	private int mRetryCount = 0;

	/**
	 * Set when the user confirms the wallpad delete; an ACTION_DEVICE_DELETE broadcast seen while
	 * it is set cancels the B2B polling state before refreshing.
	 */
	private boolean isB2BDeviceDelete = false; // 홈 단말(wallpad) 삭제 요청 여부
	/**
	 * Request group id returned by the wallpad delete response and sent with every B2B poll; it is
	 * reset to empty when polling ends.
	 */
	private String mReqrGrpId = "";
	/**
	 * Copied from nuguDvcYn of the last successful list response. It decides whether modify mode
	 * shows the alias header and the alias-list footer button.
	 */
	private boolean mNuguDvcYn;

	/**
	 * 홈 단말(wallpad)의 rtnDvcId
	 */
	private String mWallPadRtnDvcId;

	/**
	 * Handles the three actions registered in onCreateView. A register-completed broadcast
	 * finishes the B2C delete early only when its dvcId equals mDelDeviceId.
	 * stopDeleteDevicePolling clears that id to empty, so a late broadcast for a delete that has
	 * already ended is ignored.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (TextUtils.equals(action, "com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED")) {

				if (mDelDeviceId != null && mDelDeviceId.equals(intent.getStringExtra("dvcId"))) {
					// While the fragment is not visible the result is dropped, and the timed poll
					// stays in charge of deciding the outcome.
					if (isVisible() != true) {
						return;
					}

					String result = intent.getStringExtra("result");
					if ("1".equals(result)) { // success
						onDeviceDeleteSuccess();
					} else { // failed
						onDeviceDeleteFailed();
					}

				}
			} else if (TextUtils.equals(action, "com.skt.sh.ACTION_DEVICE_DELETE")) {

				// A device-delete broadcast during a wallpad delete ends the B2B polling state, so
				// the handler sends no further polls. refresh runs in either case.
				if (isB2BDeviceDelete) {
					isB2BDeviceDelete = false;

					mRetryCount = 0;
					mReqrGrpId = "";
					mTimeoutHandler.removeMessages(MSG_CODE_B2B_DEVICE_DEL_POLLING);
				}

				refresh();
			} else if (TextUtils.equals(action, "com.skt.sh.ACTION_FRAGMENT_POP")) {
				// A pop request delivered by broadcast takes the same path as the close icon.
				mListener.onBack();
			}
		}
	};

	/**
	 * Flattens the section containers into one ListView in which each container contributes a
	 * header followed by its rows. For containers with 2 and 3 rows, getCount is 3 + 4 = 7:
	 * positions 0 and 3 are headers, 1–2 belong to the first container and 4–6 to the second.
	 */
	private static class AddModeAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<ViewContainer> mContainerList;
		private boolean mModify = false;
		/**
		 * True while one row or switch hole is being renamed; ViewContainer.getView then hides the
		 * pencil and delete controls of every row.
		 */
		private boolean mItemModify = false;
		private View.OnClickListener mOnClickListener = null;

		public AddModeAdapter(Context context, ArrayList<ViewContainer> mContainerList, View.OnClickListener listener ) {
			mContext = context;
			this.mContainerList = mContainerList;
			mOnClickListener = listener;
		}

		@Override
		public int getCount() {
			int count = 0;
			for (ViewContainer container : mContainerList) {
				count += container.getCount() + 1; // 1 section
			}
			return count;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public DeviceListData getItem(int arg0) {
			int index = 0;
			int position = arg0;

			for (ViewContainer container : mContainerList) {
				index += container.getCount() + 1; // 1 section
				if (position < index) {
					int target = position - (index - (container.getCount() + 1));
					return container.getItem(target);
				}
			}
			return null;
		}

		/**
		 * Returns the container whose header or rows cover the position, using the same running
		 * total as getCount; it returns null past the end.
		 */
		public ViewContainer getContainer(int arg0) {
			int index = 0;
			int position = arg0;
			for (ViewContainer container : mContainerList) {
				index += container.getCount() + 1; // 1 section
				if (position < index) {
					return container;
				}
			}
			return null;
		}

		/**
		 * Type 0 marks a header. It is found by walking the containers and subtracting each block
		 * size until the position lands on a block start; with blocks of 3 and 4, position 3
		 * reaches 0 after one subtraction. Rows get type 1 in modify mode and 2 otherwise. With
		 * getViewTypeCount returning 3, the ListView never recycles a row inflated for one mode
		 * into the other, which matters because ViewContainer.getView picks the layout only when
		 * inflating.
		 */
		@Override
		public int getItemViewType(int arg0) {
			int position = arg0;
			for (ViewContainer container : mContainerList) {
				if (position == 0) // section
				{
					return 0;
				}
				position -= container.getCount() + 1;
			}

			return mModify == false ? 2 : 1; // 2 add mode row, 1 modify mode row
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (getItemViewType(arg0) == 0) { // section
				View view = arg1;
				if (view == null) {
					view = LayoutInflater.from(mContext).inflate(R.layout.common_section_row, null);
					FontUtil.setFontNR(view);
				}

				TextView tvSection = (TextView) view.findViewById(R.id.title);
				FontUtil.setFontNR(tvSection);
				tvSection.setText(getContainer(arg0).getTitle().trim());// 앞뒤 공백 제거

				// 홈 단말 삭제 버튼
				ImageView deleteBtn = (ImageView) view.findViewById(R.id.delete);
				deleteBtn.setOnClickListener(mOnClickListener);
				// The wallpad delete button sits on the section header. It shows only in modify
				// mode and only on a header whose title contains the wallpad string, and its
				// clicks reach onDeleteButtonClick through the fragment's click listener.
				if (getContainer(arg0).getTitle().contains(mContext.getString(R.string.device_wallpad))) {
					deleteBtn.setVisibility(mModify ? View.VISIBLE : View.GONE);
				} else {
					deleteBtn.setVisibility(View.GONE);
				}
				return view;
			} else {
				return getViewInContainer(arg0, arg1, arg2);
			}
		}

		/**
		 * Unlike getItem, this also skips the header. With blocks of 3 and 4, position 5 gives a
		 * running index of 7 and a target of 5 − 3 − 1 = 1, which is the second row of the second
		 * container.
		 */
		public View getViewInContainer(int arg0, View arg1, ViewGroup arg2) {
			int index = 0;
			int position = arg0;

			for (ViewContainer container : mContainerList) {
				index += container.getCount() + 1;
				if (position < index) {
					int target = position - (index - (container.getCount() + 1)) - 1;
					return container.getView(target, arg1, arg2, mModify, mItemModify);
				}
			}

			return null;
		}

		/**
		 * Entering or leaving modify mode also cancels any row rename in progress.
		 */
		public void setModifyMode(boolean modify) {
			mModify = modify;
			setItemModifyMode(false);
		}

		/**
		 * Turning item edit off sets mEditPos and mEditChildPos to -1 in every container, so no
		 * row or switch hole stays in editor state. Turning it on keeps the positions the clicked
		 * pencil recorded.
		 */
		public void setItemModifyMode(boolean modify) {
			mItemModify = modify;

			if (!mItemModify) {
				for (ViewContainer container : mContainerList) {
					container.mEditPos = -1;
					container.mEditChildPos = -1;
				}
			}
		}
	}

	/**
	 * Holds one section: a title, a device list shared with the fragment, and the edit positions
	 * that decide which row or switch hole shows its editor. getView builds both the plain row and
	 * the modify-mode row, and the click handlers here report to the fragment's EventListenr.
	 */
	public static class ViewContainer {
		public interface EventListenr {
			void onModify(int position); // 아이템 수정 버튼 클릭 시 호출

			void onClose(ReqDeviceDeviceListForGroup.DeviceListData data); // 아이템 삭제 버튼 클릭 시 호출

			void onSave(ReqDeviceDeviceListForGroup.DeviceListData data, String fncCd, String dvcNickNm); // 디바이스
																											// 별명
																											// 수정
																											// 완료
																											// 시
																											// 호출

			void onItemClick(ReqDeviceDeviceListForGroup.DeviceListData data); // 아이템 클릭 시 디바이스
																				// 메인
																				// 이동
		}

		private DeviceManageFragment mDeviceManageFragment;
		private Context mContext;
		private ArrayList<ReqDeviceDeviceListForGroup.DeviceListData> mArrayList;
		private EventListenr mEventListenr;

		private int mEditPos = -1; // 수정 버튼 클릭한 리스트 아이템
		private int mEditChildPos = -1; // 수정 버튼 클릭한 스위치 홀 아이템

		private String mEditText;

		private String mTitle;
		/**
		 * Set to false only for the wallpad container, which hides the per-row delete button in
		 * modify mode.
		 */
		private boolean mCanChildDeleteDevice = true;

		private SimpleEditText.TextWatcherEventListener mEditEventListner = new SimpleEditText.TextWatcherEventListener() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mEditText = s.toString();
			}
		};

		/**
		 * Dispatches row clicks by view id. Each clickable view carries its payload under
		 * R.id.tag_key, set in getView: the device data for main, close and save, and the row
		 * position for pencil.
		 */
		private View.OnClickListener mOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (mEventListenr != null) {
					if (id == R.id.main) { // 메인 이미지 클릭 시 device main
											// fragment 호출
						ReqDeviceDeviceListForGroup.DeviceListData data = (DeviceListData) v.getTag(R.id.tag_key);
						mEventListenr.onItemClick(data);
					} else if (id == R.id.pencil) { // 수정 버튼 클릭 시 수정 에디트 화면으로 전환
						int index = (Integer) v.getTag(R.id.tag_key);
						// Recording the row before onModify lets the next bind open this row's
						// editor, because onModify only switches item edit mode and redraws.
						mEditPos = index;
						mEventListenr.onModify(index);
					} else if (id == R.id.close) { // 삭제 버튼 클릭 시 삭제 팝업 호출
						ReqDeviceDeviceListForGroup.DeviceListData data = (DeviceListData) v.getTag(R.id.tag_key);
						mEventListenr.onClose(data);
					} else if (id == R.id.save) { // 저장 버튼 클릭 시 별명 검사 후 저장
						ReqDeviceDeviceListForGroup.DeviceListData data = (DeviceListData) v.getTag(R.id.tag_key);
						// The editor is found through the save button's parent, so save and
						// deivce_name must stay siblings in the row layout.
						SimpleEditText et = (SimpleEditText) ((View) v.getParent()).findViewById(R.id.deivce_name);

						String msg = et.getText().trim();

						// nickname 유효성 검사
						Pattern p = Pattern.compile("^[a-zA-Z0-9\uAC00-\uD7A3\u3131-\u314e\u314f-\u3163 ]*$");
						Matcher m = p.matcher(msg);
						// Only ASCII letters, digits, spaces and the listed Unicode ranges pass.
						// Any other character clears the field and refocuses it instead of saving.
						if (!m.find()) {
							ToastHelper.showToast(
									v.getContext().getString(R.string.error_input_device_valid));
							et.focusEditText();
							et.removeText();
						} else {
							// fncCd is null for a whole-device rename; switch hole saves pass
							// their own fncCd instead.
							checkAliasNickname(data, null, msg);
						}

						CommonUtils.hideKeypad(v.getContext(), et);
					}
				}
			}

		};

		/**
		 * One switch channel parsed from dvcDesc, holding its function code and nickname.
		 */
		class SwitchHoleInfo {
			public String fncCd;
			public String dvcNickNm;

			public SwitchHoleInfo(String fncCd, String dvcNickNm) {
				this.fncCd = fncCd;
				this.dvcNickNm = dvcNickNm;
			}
		}

		/**
		 * 하나의 스위치 모듈
		 */
		private class SwitchHoleView extends FrameLayout implements View.OnClickListener {

			private final View mAreaNor;
			private final View mAreaEdit;
			private final TextView mTvNick;
			private final ImageView mIvPencil;
			private final SimpleEditText mEtNick;
			private final TextView mTvSave;
			private final View mViewDivider;

			private ReqDeviceDeviceListForGroup.DeviceListData mDeviceListData;
			private SwitchHoleInfo mSwitchHoleInfo;

			/**
			 * 스위치 리스트의 포지션
			 */
			private int mPosition;

			/**
			 * 스위치 모듈을 포함하고 있는 리스트 아이템의 포지션
			 */
			private int mParentPosition;

			/**
			 * Inflates its own layout once per instance. SwitchHoleListAdapter creates a new one
			 * on every bind, because ViewContainer.getView always asks it for views with a null
			 * convertView.
			 */
			public SwitchHoleView(Context context) {
				super(context);
				LayoutInflater.from(context).inflate(R.layout.row_switch_hole_item, this);

				mAreaNor = findViewById(R.id.row_switch_hole_item_area_nor);
				mAreaEdit = findViewById(R.id.row_switch_hole_item_area_edit);
				mTvNick = (TextView) findViewById(R.id.row_switch_hole_item_tv_title);
				mIvPencil = (ImageView) findViewById(R.id.row_switch_hole_item_pencil);
				mIvPencil.setOnClickListener(this);
				mEtNick = (SimpleEditText) findViewById(R.id.row_switch_hole_item_deivce_name);
				mTvSave = (TextView) findViewById(R.id.row_switch_hole_item_save);
				mTvSave.setOnClickListener(this);
				mViewDivider = findViewById(R.id.row_switch_hole_item_divider);
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.row_switch_hole_item_pencil:
					// Setting both positions puts only this hole into edit. The parent row's own
					// editor stays hidden, because a row enters editor state only when
					// mEditChildPos is -1.
					mEditPos = mParentPosition;
					mEditChildPos = mPosition;
					mEventListenr.onModify(mParentPosition);
					break;

				case R.id.row_switch_hole_item_save:
					String msg = mEtNick.getText().trim();

					// nickname 유효성 검사
					Pattern p = Pattern.compile("^[a-zA-Z0-9\uAC00-\uD7A3\u3131-\u314e\u314f-\u3163 ]*$");
					Matcher m = p.matcher(msg);
					if (!m.find()) {
						ToastHelper.showToast(
								v.getContext().getString(R.string.error_input_device_valid));
						mEtNick.focusEditText();
						mEtNick.removeText();
					} else {
						// Saves through the enclosing container so the same word checks apply to
						// switch holes, with this hole's fncCd passed along.
						checkAliasNickname(mDeviceListData, mSwitchHoleInfo.fncCd, msg);
					}

					CommonUtils.hideKeypad(v.getContext(), mEtNick);
					break;
				}
			}

			/**
			 * hasMore controls the pencil, and end hides the divider after the last hole. A hole
			 * shows its editor only when both its parent row and its own index match the
			 * container's edit positions, and in that case the soft keyboard is forced open.
			 */
			public void setData(ReqDeviceDeviceListForGroup.DeviceListData deviceListData, SwitchHoleInfo switchHoleInfo,
					int parentPosition, int position, boolean hasMore, boolean end) {
				mDeviceListData = deviceListData;
				mSwitchHoleInfo = switchHoleInfo;
				mParentPosition = parentPosition;
				mPosition = position;

				mTvNick.setText(switchHoleInfo.dvcNickNm);
				mEtNick.setText(switchHoleInfo.dvcNickNm);
				mEtNick.setMaxLength(11);

				mIvPencil.setVisibility(hasMore ? View.VISIBLE : View.GONE);
				mAreaNor.setVisibility((mParentPosition == mEditPos && position == mEditChildPos) ? View.GONE : View.VISIBLE);
				mAreaEdit.setVisibility((mParentPosition == mEditPos && position == mEditChildPos) ? View.VISIBLE : View.GONE);

				// 스위치 편집 모드중일때
				if (mParentPosition == mEditPos && position == mEditChildPos) {
					mEtNick.focusEditText();
					((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				mViewDivider.setVisibility(end ? View.GONE : View.VISIBLE);
			}
		}

		/**
		 * Turns dvcDesc into switch hole views. It is used without a ListView:
		 * ViewContainer.getView asks it for each view and adds the views to a LinearLayout.
		 */
		private class SwitchHoleListAdapter extends BaseAdapter {
			private ReqDeviceDeviceListForGroup.DeviceListData mDeviceListData;
			private ArrayList<SwitchHoleInfo> mSwitchHoleInfoList;
			private boolean mIsModifyMode;
			private int mParentPosition;

			public void setData(ReqDeviceDeviceListForGroup.DeviceListData deviceListData, int parentPosition, boolean isModifyMode) {
				mDeviceListData = deviceListData;
				String dvcDesc = deviceListData.dvcDesc;
				mIsModifyMode = isModifyMode;
				mParentPosition = parentPosition;

				// dvcDesc is a comma-separated list of fncCd|nickname pairs. For example,
				// '01|Light,02|Fan' yields two holes, while an entry with fewer than two parts,
				// such as '03', is dropped. An empty dvcDesc leaves the list null and getCount at
				// 0.
				if (!TextUtils.isEmpty(dvcDesc)) {
					mSwitchHoleInfoList = new ArrayList<>();
					String[] dvcDescs = dvcDesc.split(",");
					if (dvcDescs.length <= 0) {
						return;
					}

					for (String string : dvcDescs) {
						String[] sub = string.split("\\|");
						if (sub.length >= 2) {
							mSwitchHoleInfoList.add(new SwitchHoleInfo(sub[0], sub[1]));
						}
					}
				}

				notifyDataSetChanged();
			}

			public int getCount() {
				return mSwitchHoleInfoList == null ? 0 : mSwitchHoleInfoList.size();
			}

			public Object getItem(int position) {
				return mSwitchHoleInfoList == null ? null : mSwitchHoleInfoList.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			/**
			 * Indexes the list directly; this works because the only caller asks for indexes below
			 * getCount.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				if (null == convertView) {
					convertView = new SwitchHoleView(parent.getContext());
				}
				SwitchHoleView view = (SwitchHoleView) convertView;

				view.setData(mDeviceListData, mSwitchHoleInfoList.get(position), mParentPosition, position, mIsModifyMode,
						position == mSwitchHoleInfoList.size() - 1);

				return convertView;
			}
		}

		/**
		 * The list is stored by reference, so later clear, add and sort calls on the fragment's
		 * lists show up in this section.
		 */
		public ViewContainer(DeviceManageFragment mDeviceManageFragment, Context context, ArrayList<ReqDeviceDeviceListForGroup.DeviceListData> arrayList, EventListenr listener) {
			this.mDeviceManageFragment = mDeviceManageFragment;
			mContext = context;
			mArrayList = arrayList;
			mEventListenr = listener;
		}

		/*
		 * 디바이스 별명 변경시 체크 퍼블릭 함수
		 */
		public void checkAliasNickname(DeviceListData deviceListData, String fncCd, String msg) {
			boolean isMatchChar = msg.matches(".*[a-zA-Z0-9]+.*"); // 영문 또는 숫자 포함 여부
			AppLogger.d(LOG_TAG, "checkBadName, isMatchChar=" + isMatchChar);

			boolean isMatchSmart = msg.contains("스마트"); // 스마트 글자가 포함된 별명인지 여부
			AppLogger.d(LOG_TAG, "checkBadName, isMatchSmart=" + ((isMatchSmart == true) ? "true" : "false"));

			// 불량단어 체크
			boolean isMatchContTxt = false;
			String contTxt = deviceListData.contTxt;
			if (contTxt != null) {
				String matchWords[] = contTxt.split(",");
				if (matchWords != null && matchWords.length > 0) {
					for (int j = 1; j < matchWords.length; j++) {
						String matchWord = matchWords[j];
						AppLogger.d(LOG_TAG, "checkBadName, name=" + msg + ", matchWord=" + matchWord);
						if (msg.contains(matchWord)) {
							isMatchContTxt = true;
							break;
						}
					}
				}

				AppLogger.d(LOG_TAG, "checkBadName, isMatchContTxt=" + ((isMatchContTxt == false) ? "false" : "true"));
			}

			if (isMatchChar == true || isMatchSmart == true || isMatchContTxt == true) {
				mDeviceManageFragment.showAliasNicknameGuidePopup(deviceListData, fncCd, msg, R.string.device_manage_alias_nickname_guide_popup_msg);
			} else {

				// 차량 서비스 명칭 변경시도 사용 불가 팝업 호출
				if (DeviceUtils.DeviceKind.CAR.getValue().equals(deviceListData.dvcKindCd)) {
					mDeviceManageFragment.showAliasNicknameGuidePopup(deviceListData, fncCd, msg, R.string.device_manage_alias_car_nickname_guide_popup_msg);
				} else {
					mEventListenr.onSave(deviceListData, fncCd, msg);
				}
			}
		}

		public boolean isDeleteDevice() {
			return mCanChildDeleteDevice;
		}

		public void setDeleteDevice(boolean canDeleteDevice) {
			mCanChildDeleteDevice = canDeleteDevice;
		}

		public void setTitle(String title) {
			mTitle = title;
		}

		public String getTitle() {
			return mTitle;
		}

		public int getCount() {
			return mArrayList.size();
		}

		public ReqDeviceDeviceListForGroup.DeviceListData getItem(int arg0) {
			return mArrayList.get(arg0);
		}

		/**
		 * isAddMode is the adapter's modify flag, and itemAddMode is true while any row is being
		 * renamed. The layout is chosen only when inflating, so a reused view must come from the
		 * same mode, which AddModeAdapter's view types ensure.
		 */
		public View getView(int arg0, View arg1, ViewGroup arg2, boolean isAddMode, boolean itemAddMode) {
			int position = arg0;
			View view = arg1;
			// Only a connStatYn of 'Y' counts as connected; any other value, including null, shows
			// the failure icon and, outside modify mode, the sub text.
			boolean isConnected = TextUtils.equals(mArrayList.get(position).connStatYn, "Y");
			if (view == null) {
				if (isAddMode) {
					view = LayoutInflater.from(mContext).inflate(R.layout.mode_manage_modify_row, null);

					TextView save = (TextView) view.findViewById(R.id.save);
					FontUtil.setFontNM(save);
					SimpleEditText edit = (SimpleEditText) view.findViewById(R.id.deivce_name);
					edit.setEmptyEnableView(save);
					edit.setMaxLength(11);

					// nickname 유효성 검사
					edit.setValidatorType(SimpleEditText.ValidatorType.DEVICE_NAME);
				} else {
					view = LayoutInflater.from(mContext).inflate(R.layout.mode_manage_row, null);
				}

				// Scrollview에서 listview 사용을 위한 개별 리스트용 레이아웃
				LinearLayout listView = (LinearLayout) view.findViewById(R.id.listviewforscrollview);
				// The child container is cached as a tag so that later binds can read it back
				// without a lookup.
				view.setTag(R.id.listviewforscrollview, listView);

				TextView tvTitle = (TextView) view.findViewById(R.id.title);
				TextView tvSub = (TextView) view.findViewById(R.id.sub);
				TextView tvSubTitle = (TextView) view.findViewById(R.id.icon_title);

				FontUtil.setFontNR(tvTitle);
				FontUtil.setFontNR(tvSub);
				FontUtil.setFontNM(tvSubTitle);
			}

			// modify mode
			if (isAddMode) {
				// A row is in editor state only when it is the selected row and no switch hole
				// inside it is selected.
				boolean isEditMode = (mEditPos == position) && mEditChildPos == -1; // edit mode 수정 버튼 클릭 했는지

				TextView tvTitle = (TextView) view.findViewById(R.id.title);
				SimpleEditText edit = (SimpleEditText) view.findViewById(R.id.deivce_name);
				edit.setHint(mContext.getString(R.string.device_name_edit_hint));

				tvTitle.setVisibility((isEditMode == true) ? View.GONE : View.VISIBLE);

				edit.setVisibility((isEditMode == true) ? View.VISIBLE : View.GONE);

				View pencil = view.findViewById(R.id.pencil);
				View close = view.findViewById(R.id.close);
				View save = view.findViewById(R.id.save);

				pencil.setVisibility((isEditMode == false) && !itemAddMode ? View.VISIBLE : View.GONE);
				// LUMINAIRE devices of dvcType 'C' keep their pencil visible but disabled, so they
				// cannot be renamed from this row.
				if(DeviceUtils.DeviceKind.strToDeviceKind(mArrayList.get(arg0).dvcKindCd) == DeviceUtils.DeviceKind.LUMINAIRE &&
						"C".equals(mArrayList.get(arg0).dvcType)){
					pencil.setEnabled(false);
				}else{
						pencil.setEnabled(true);
				}

				if (isDeleteDevice()) {
					close.setVisibility(isEditMode == false && !itemAddMode ? View.VISIBLE : View.GONE); // 추가
																											// 모드
																											// 에서도
																											// 수정
																											// 모드
																											// 에서도
																											// delete
																											// 버튼
																											// 소멸
				} else {
					close.setVisibility(View.GONE);
				}

				save.setVisibility((isEditMode == true) ? View.VISIBLE : View.GONE);

				// These tags feed mOnClickListener: the pencil gets the row position, while close
				// and save get the device data.
				pencil.setTag(R.id.tag_key, position);
				close.setTag(R.id.tag_key, mArrayList.get(arg0));
				save.setTag(R.id.tag_key, mArrayList.get(arg0));

				if (isEditMode) {

					// WPD devices show and edit b2bDvcNm and all others use dvcNickNm, matching
					// the rename request that onSave later picks by connMthdCd.
					if (mArrayList.get(arg0).connMthdCd.equalsIgnoreCase("WPD")) {
						edit.setText(mArrayList.get(arg0).b2bDvcNm);
					} else {
						edit.setText(mArrayList.get(arg0).dvcNickNm);
					}
					edit.setSelection(edit.getText().length());
					edit.focusEditText();

					((InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				} else {
					if (mArrayList.get(arg0).connMthdCd.equalsIgnoreCase("WPD")) {
						tvTitle.setText(mArrayList.get(arg0).b2bDvcNm.trim());
					} else {
						tvTitle.setText(mArrayList.get(arg0).dvcNickNm.trim());
					}
				}

				view.findViewById(R.id.pencil).setOnClickListener(mOnClickListener);
				view.findViewById(R.id.close).setOnClickListener(mOnClickListener);
				// Clearing the row click in modify mode stops a tap on the row from opening the
				// device while editing.
				view.setOnClickListener(null);

				save.setOnClickListener(mOnClickListener);
				edit.setTextWatcherEventListener(mEditEventListner);
			} else {
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView sub = (TextView) view.findViewById(R.id.sub);

				if (mArrayList.get(arg0).connMthdCd.equalsIgnoreCase("WPD")) {
					title.setText(mArrayList.get(arg0).b2bDvcNm.trim());
				} else {
					title.setText(mArrayList.get(arg0).dvcNickNm.trim());
				}

				// Outside modify mode the row opens the device through onItemClick, using the data
				// tagged on the row view.
				sub.setVisibility(isConnected == true ? View.GONE : View.VISIBLE);
				view.setTag(R.id.tag_key, mArrayList.get(arg0));

				// 아이템 클릭 이벤트 리스너 등록
				view.setOnClickListener(mOnClickListener);
			}

			DeviceKind kind = DeviceKind.strToDeviceKind(mArrayList.get(arg0).dvcKindCd);

			TextView subTitle = (TextView) view.findViewById(R.id.icon_title);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);

			// APTI items get a fixed icon and label, relying on the list response having set their
			// connMthdCd to 'APTI' during parsing.
			if (mArrayList.get(arg0).connMthdCd.equals("APTI")) {
				icon.setBackgroundResource(R.drawable.mode_icon_devide_42_on);
				icon.setImageResource(0);
				subTitle.setText(R.string.device_apti);
			} else {
				icon.setBackgroundResource(0);

				ImageLoader.getInstance().displayIncludeHolder(icon, DeviceUtils.getRegistrationIcon(mArrayList.get(arg0).dvcKindCd), R.drawable.device_icon_none);

				subTitle.setText(DeviceUtils.getKindName(mArrayList.get(arg0).dvcKindCd));

				// The kind label is hidden for ZWAVEBRIDGE and WPD items and shown for the rest.
				if (kind == DeviceKind.ZWAVEBRIDGE) {
					subTitle.setVisibility(View.GONE);
				} else if (mArrayList.get(arg0).connMthdCd.equals("WPD")) {
					subTitle.setVisibility(View.GONE);
				} else {
					subTitle.setVisibility(View.VISIBLE);
				}
			}

			view.findViewById(R.id.icon_fail).setVisibility(isConnected == true ? View.GONE : View.VISIBLE);

			((CheckStateLinearContainer) view).setChecked(true);

			LinearLayout listView = (LinearLayout) view.getTag(R.id.listviewforscrollview);

			if (listView != null) {
				// For contextYn 'Y' rows the switch hole views are rebuilt on every bind with a
				// fresh adapter. Holes show pencils only in modify mode, when this row is not the
				// edited one and no item edit is under way.
				if (TextUtils.equals(mArrayList.get(arg0).contextYn, "Y")) {
					listView.setVisibility(View.VISIBLE);

					SwitchHoleListAdapter adaper = new SwitchHoleListAdapter();

					adaper.setData(mArrayList.get(arg0), arg0, isAddMode ? (mEditPos != position) && !itemAddMode : false);

					// Old hole views are removed first so that a recycled row does not keep the
					// holes of the device it showed before.
					listView.removeAllViews();

					int count = adaper.getCount();
					for (int i = 0; i < count; i++) {
						View itemView = adaper.getView(i, null, listView);
						listView.addView(itemView);
					}

				} else {
					listView.setVisibility(View.GONE);
				}
			}
			return view;
		}
	}

	/**
	 * A single listener serves every request the fragment sends and branches on the concrete
	 * response class. Values a handler needs from the request side, such as the device being
	 * deleted and the delete count, travel in keyed tags. Because one instance is shared, a newer
	 * delete request replaces those tags.
	 */
	private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		private SparseArray<Object> mKeyedTags;

		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) {
				mKeyedTags = new SparseArray<Object>(2);
			}
			mKeyedTags.put(key, tag);
		}

		public Object getTag(int key) {
			if (mKeyedTags != null) {
				return mKeyedTags.get(key);
			}
			return null;
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase resbase, int reason) {
			// A failed band rename hides the loading indicator, as its success path does.
			if (resbase instanceof ReqDeviceUpdateBandUserInfo.ResDeviceUpdateBandUserInfo) {
				hideLoading();
			}

			// A failed B2C poll counts as an attempt. If the count is already 5, this failure
			// makes it 6 and ends the delete as not responding; otherwise the poll is retried
			// after 6000 ms.
			if (resbase instanceof ReqDeviceDelPolling.ResDeviceDelPolling) {
				if (++mRetryCount > POLLING_RETRY_COUNT) {
					onDeviceDeleteNotRespond();
				} else {
					mTimeoutHandler.sendEmptyMessageDelayed(MSG_CODE_DEVICE_DEL_POLLING, B2C_DELETE_POLLING_INTERVAL);
				}
			}

			// Only a failed list request gets mErrorListener, whose button leaves the screen.
			// Other failures show a popup with no follow-up action.
			if (resbase instanceof ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) {
				showNetworkErrorPopup(reason, resbase, mErrorListener);
			} else {
				showNetworkErrorPopup(reason, resbase, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase resbase) {
			if (resbase instanceof ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) {
				ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) resbase;
				// On success every category list and the Z containers are cleared before the new
				// result is sorted, so the screen shows only the latest response.
				if (res.resultCd == 1) {
					mArrayList.clear();
					mWallPadConList.clear();// 홈 단말 연결 단말
					mWifiConList.clear();
					mZConList.clear();
					mZContainer.clear();
					mBleConList.clear();
					mAptiConList.clear();
					mTrackerConList.clear();

					mNuguDvcYn = TextUtils.equals(res.nuguDvcYn, "Y");

					for (ReqDeviceDeviceListForGroup.DeviceListData data : res.resultList) {
						// BLE items are split into the tracker and other BLE sections by
						// dvcKindCd.
						if (TextUtils.equals("BLE", data.connMthdCd)) {
							if (data.dvcKindCd.equals(DeviceKind.TRACKER.getValue())) {
								mTrackerConList.add(data);
							} else {
								mBleConList.add(data);
							}
							continue;

						} else if (TextUtils.equals("ZWV", data.connMthdCd)) {
							// A ZWV item joins the first group whose head is a ZWV item with the
							// same masterId, or whose head's rtnDvcId equals its masterId;
							// otherwise it starts a new group. With arrival order bridge B
							// (rtnDvcId 'b') then device Z1 (masterId 'b'), the group becomes [B,
							// Z1].
							boolean isField = false;

							for (int i = 0; i < mZConList.size(); i++) {
								if (TextUtils.equals("ZWV", mZConList.get(i).get(0).connMthdCd)
										&& mZConList.get(i).get(0).masterId.equals(data.masterId)) {
									mZConList.get(i).add(data);
									isField = true;
									break;
								} else if (mZConList.get(i).get(0).rtnDvcId.equals(data.masterId)) {
									mZConList.get(i).add(data);
									isField = true;
									break;
								}
							}

							if (isField == false) {
								mZConList.add(new ArrayList<DeviceListData>());
								mZConList.get(mZConList.size() - 1).add(data);
							}
						} else if (TextUtils.equals("BRG", data.connMthdCd)) {
							// A BRG item goes to the front of a group headed by a ZWV item whose
							// masterId equals the bridge's rtnDvcId, so a bridge arriving after
							// its devices still heads the group: Z1 then B also gives [B, Z1].
							// Without a match the bridge starts a new group.
							boolean isField = false;

							for (int i = 0; i < mZConList.size(); i++) {
								if (TextUtils.equals("ZWV", mZConList.get(i).get(0).connMthdCd)
										&& mZConList.get(i).get(0).masterId.equals(data.rtnDvcId)) {
									mZConList.get(i).add(0, data);
									isField = true;
									break;
								}
							}

							if (isField == false) {
								mZConList.add(new ArrayList<DeviceListData>());
								mZConList.get(mZConList.size() - 1).add(data);
							}
							continue;
						}
						// Wpd 타입
						else if (TextUtils.equals("WPD", data.connMthdCd)) {

							// The WALLPAD item itself is not listed. It only supplies the section
							// title and the rtnDvcId used by the wallpad delete request.
							if (DeviceUtils.DeviceKind.strToDeviceKind(data.dvcKindCd) == DeviceUtils.DeviceKind.WALLPAD) {
								mWallPadContainer.setTitle(getString(R.string.device_manage_section_wallpad, Preferences.getB2bBusiNm()));
								mWallPadRtnDvcId = data.rtnDvcId;
							} else { // 그 외의 wpd 타입은 홈 단말에 연결된 단말로 분류함
								mWallPadConList.add(data);
							}
						} else {
							mWifiConList.add(data);
						}
					}

					// Containers are created in group order, so mZContainer.get(i) wraps
					// mZConList.get(i). Titles use the head item's nickname with the literal
					// 'Z-WAVE' removed, or a plain title when that nickname is null.
					for (int i = 0; i < mZConList.size(); i++) {
						mZContainer.add(new ViewContainer(mDeviceManageFragment, getActivity(), mZConList.get(i), mEventListenr));

						if (mZConList.get(i).get(0).dvcNickNm != null) {
							mZContainer.get(i).setTitle(getString(R.string.device_manage_section_zwave_n,
									mZConList.get(i).get(0).dvcNickNm.replace("Z-WAVE", "")));
						} else {
							mZContainer.get(i).setTitle(getString(R.string.device_manage_section_zwave));
						}
					}

					// APTI items arrive in a separate list and are marked APTI and connected, so
					// getView, onSave and the delete listener treat them as that type.
					for (DeviceListData aptiData : res.aptiItemList) {
						aptiData.connMthdCd = "APTI";
						aptiData.connStatYn = "Y";
						mAptiConList.add(aptiData);
					}

					// Sections are appended in a fixed order: WPD-connected, wifi, each ZWV/BRG
					// group, BLE, APTI and tracker, with empty categories skipped. The wallpad
					// header, and with it the wallpad delete button, appears only when at least
					// one non-wallpad WPD device exists.
					if (mWallPadConList.size() > 0) {
						mArrayList.add(mWallPadContainer);
					}

					if (mZConList.size() > 0) {
						// sort
						for (int i = 0; i < mZConList.size(); i++) {
							// Sorting after the containers are built still affects them, because
							// each container holds the same list object.
							Collections.sort(mZConList.get(i), mComparator);
						}
					}

					if (mWifiConList.size() > 0) {
						mArrayList.add(mWifiContainer);
					}

					if (mZConList.size() > 0) {
						for (int i = 0; i < mZConList.size(); i++) {
							// 뒤에 붙여서 리스트 관리
							mArrayList.add(mZContainer.get(i));
						}
					}

					if (mBleConList.size() > 0) {
						mArrayList.add(mBleContainer);
					}

					if (mAptiConList.size() > 0) {
						mArrayList.add(mAptiContainer);
					}

					// set tracker container
					if (mTrackerConList.size() > 0) {
						mArrayList.add(mTrackerContainer);
					}

					// This must run after the sections are rebuilt, because it reads mArrayList to
					// decide whether modify mode can continue.
					setActionBarOptionSatus();

					// With no sections, the empty guide replaces the list and the sub-account
					// header is hidden.
					if (mArrayList.size() <= 0) {
						mEmptyPageGuide.setVisibility(View.VISIBLE);
						mList.setVisibility(View.GONE);
						mHeaderSubId.setVisibility(View.GONE);
					} else {
						mEmptyPageGuide.setVisibility(View.GONE);
						mList.setVisibility(View.VISIBLE);
						// 서브계정 일 경우에만 표시
						if (Preferences.getUserAuthCode().equalsIgnoreCase("SUB")) {
							mHeaderSubId.setVisibility(View.VISIBLE);
						}
					}

					mAdapter.notifyDataSetChanged();

				} else {
					showNetworkErrorPopup(res.resultCd, resbase, null);
				}

			} // 밴드 delete
			else if (resbase instanceof ReqDeviceDeleteVrDvc.ResDeviceDeleteVrDvc) {
				ReqDeviceDeleteVrDvc.ResDeviceDeleteVrDvc res = (ReqDeviceDeleteVrDvc.ResDeviceDeleteVrDvc) resbase;
				if (res.resultCd == 1) // success
				{
					Activity activity = getActivity();
					if (activity != null) {
						DeviceListData deletedDevice = (DeviceListData) getTag(R.id.device_manage_delete_data);

						// The toast is the deleted device's nickname followed by the guide string;
						// the device comes from the tag set when the delete was requested.
						mDeleteGuide = deletedDevice.dvcNickNm + activity.getString(R.string.device_delete_guide);
						ToastHelper.showToast(mDeleteGuide);
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
					}
					refresh();
				} else {
					ToastHelper.showToast(getString(R.string.device_delete_failed));
				}
			} // 개인단말 delete
			else if (resbase instanceof ReqPersonalDeletePsnDvc.ResPersonalDeletePsnDvc) {
				ReqPersonalDeletePsnDvc.ResPersonalDeletePsnDvc res = (ReqPersonalDeletePsnDvc.ResPersonalDeletePsnDvc) resbase;
				if (res.resultCd == 1) // success
				{
					Activity activity = getActivity();
					if (activity != null) {
						DeviceListData deletedDevice = (DeviceListData) getTag(R.id.device_manage_delete_data);

						mDeleteGuide = deletedDevice.dvcNickNm + activity.getString(R.string.device_delete_guide);
						ToastHelper.showToast(mDeleteGuide);
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
					}
					refresh();
				} else {
					ToastHelper.showToast(getString(R.string.device_delete_failed));
				}
			} // btv delete
			else if (resbase instanceof ReqBtvBoxDelete.ResBtvBoxDelete) {
				ReqBtvBoxDelete.ResBtvBoxDelete res = (ReqBtvBoxDelete.ResBtvBoxDelete) resbase;
				if (res.resultCd == 1) // success
				{
					Activity activity = getActivity();
					if (activity != null) {
						DeviceListData deletedDevice = (DeviceListData) getTag(R.id.device_manage_delete_data);

						mDeleteGuide = deletedDevice.dvcNickNm + activity.getString(R.string.device_delete_guide);
						ToastHelper.showToast(mDeleteGuide);

						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
					}

					refresh();
				} else {
					ToastHelper.showToast(getString(R.string.device_delete_failed));
				}

			}

			else if (resbase instanceof ReqDeviceDeleteDevice.ResDeviceDeleteDevice) {
				ReqDeviceDeleteDevice.ResDeviceDeleteDevice res = (ReqDeviceDeleteDevice.ResDeviceDeleteDevice) resbase;
				if (res.resultCd == 1) // success
				{
					Activity activity = getActivity();
					if (activity != null) {

						// This reply only starts the delete. The device is then polled by
						// resultDvcId, and the guide text is stored for the toast shown when
						// polling reports success.
						startDeleteDevicePolling(res.resultDvcId);

						Object deleteSize = getTag(R.id.device_manage_delete_size);
						int size = 0;
						if (deleteSize instanceof Integer) {
							size = (Integer) deleteSize;
						}

						// A stored count above 1 uses the plural guide; for example, 3 gives '3'
						// followed by the plural string. A count of 0 or 1 uses the device
						// nickname.
						if (size > 1) {
							mDeleteGuide = size + activity.getString(R.string.device_delete_guide_more);
						} else {
							DeviceListData deletedDevice = (DeviceListData) getTag(R.id.device_manage_delete_data);
							mDeleteGuide = deletedDevice.dvcNickNm + activity.getString(R.string.device_delete_guide);
						}
					}
				} else {
					ToastHelper.showToast(res.resultMsg);
				}

			} else if (resbase instanceof ReqDeviceUpdateBandUserInfo.ResDeviceUpdateBandUserInfo) {
				hideLoading();
				ReqDeviceUpdateBandUserInfo.ResDeviceUpdateBandUserInfo res = (ReqDeviceUpdateBandUserInfo.ResDeviceUpdateBandUserInfo) resbase;
				if (res.resultCd == 1) {
					refresh();
				} else {
					if (getActivity() != null) {
						ToastHelper.showToast(res.resultMsg);
					}
				}
			} else if (resbase instanceof ReqDeviceDeviceNm.ResDeviceDeviceNm) {
				ReqDeviceDeviceNm.ResDeviceDeviceNm res = (ReqDeviceDeviceNm.ResDeviceDeviceNm) resbase;
				if (res.resultCd == 1) {
					refresh();
				} else {
					if (getActivity() != null) {
						ToastHelper.showToast(res.resultMsg);
					}
				}
			} else if (resbase instanceof ReqDeviceDeviceB2BNm.ResDeviceDeviceB2BNm) {
				ReqDeviceDeviceB2BNm.ResDeviceDeviceB2BNm res = (ReqDeviceDeviceB2BNm.ResDeviceDeviceB2BNm) resbase;
				if (res.resultCd == 1) {
					refresh();
				} else {
					if (getActivity() != null) {
						ToastHelper.showToast(res.resultMsg);
					}
				}
			} else if (resbase instanceof ReqPersonalRename.ResPersonalRename) {
				ReqPersonalRename.ResPersonalRename res = (ReqPersonalRename.ResPersonalRename) resbase;
				if (res.resultCd == 1) {
					refresh();
				} else {
					if (getActivity() != null) {
						ToastHelper.showToast(res.resultMsg);
					}
				}
			}
			// 일반단말 polling
			else if (resbase instanceof ReqDeviceDelPolling.ResDeviceDelPolling) {
				ReqDeviceDelPolling.ResDeviceDelPolling res = (ReqDeviceDelPolling.ResDeviceDelPolling) resbase;
				// A poll counts as answered only with resultCd 1 and a non-empty list. A result of
				// '1' in the first entry means the device was deleted, and any other value means
				// the delete failed. Any other reply is retried under the same limit as network
				// failures.
				if (res.resultCd == 1 && !res.pollingList.isEmpty()) {

					if (res.pollingList.get(0).result.equals("1")) {
						onDeviceDeleteSuccess();
					} else {
						onDeviceDeleteFailed();
					}

				} else {
					// 재시도
					if (++mRetryCount > POLLING_RETRY_COUNT) {
						onDeviceDeleteNotRespond();
					} else {
						mTimeoutHandler.sendEmptyMessageDelayed(MSG_CODE_DEVICE_DEL_POLLING, B2C_DELETE_POLLING_INTERVAL);
					}
				}

			}
			// wpd 삭제 polling
			else if (resbase instanceof ReqDeviceB2bDelPolling.ResDeviceB2bDelPolling) {
				ReqDeviceB2bDelPolling.ResDeviceB2bDelPolling res = (ReqDeviceB2bDelPolling.ResDeviceB2bDelPolling) resbase;
				// B2B polling ends early only when the first entry's delYn ends in 'Y'. Other
				// replies are ignored, and the handler's next scheduled tick polls again.
				if (res.resultCd == 1 && !res.pollingList.isEmpty() && res.pollingList.get(0).delYn != null && res.pollingList.get(0).delYn.endsWith("Y")) {
					Activity activity = getActivity();
					if (activity != null) {

						// Clears the stored B2B data, cancels the next tick and resets the
						// counters before asking the home screen to refresh.
						Preferences.clearB2BInfo();
						mTimeoutHandler.removeMessages(MSG_CODE_B2B_DEVICE_DEL_POLLING);
						mReqrGrpId = "";
						mRetryCount = 0;
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						hideLoading();
					}

					refresh();
				}
			}
			// apti edit nickename
			else if (resbase instanceof ReqAptiEditNickName.ResAptiEditNickName) {
				ReqAptiEditNickName.ResAptiEditNickName res = (ReqAptiEditNickName.ResAptiEditNickName) resbase;
				if (res.resultCd == 1) {
					refresh();
				} else {
					ToastHelper.showToast(res.resultMsg);
				}
			}
			// apti mem out
			else if (resbase instanceof ReqAptiMemOut.ResAptiMemOut) {
				ReqAptiMemOut.ResAptiMemOut res = (ReqAptiMemOut.ResAptiMemOut) resbase;
				if (res.resultCd == 1) {
					refresh();
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
					}
				} else {
					ToastHelper.showToast(res.resultMsg);
				}
			}
			// apti get pay data
			else if (resbase instanceof ReqAptiGetPayData.ResAptiGetPayData) {
				ReqAptiGetPayData.ResAptiGetPayData res = (ReqAptiGetPayData.ResAptiGetPayData) resbase;
				// resultCd 1 opens the web view prepared in onItemClick, 60103 asks for the
				// registration agreement, 60106 reports that there are no bills, and any other
				// code shows the server message.
				if (res.resultCd == 1) {
					WebViewManager.getInstance().showView(true);
				} else if (res.resultCd == 60103) {
					showRegAgrCheckPopup();
				} else if (res.resultCd == 60106) {
					ToastHelper.showToast(getString(R.string.apti_error_no_bills));
				} else {
					ToastHelper.showToast(res.resultMsg);
				}
			}
			// 홈단말 삭제 (wallpad)
			else if (resbase instanceof ReqDeviceDeleteWallpadDevice.ResDeviceDeleteWallpadDevice) {
				ReqDeviceDeleteWallpadDevice.ResDeviceDeleteWallpadDevice res = (ReqDeviceDeleteWallpadDevice.ResDeviceDeleteWallpadDevice) resbase;
				if (res.resultCd == 1) {
					Activity activity = getActivity();
					if (activity != null) {

						// A success without a body is reported, and no polling or loading
						// indicator starts.
						if (res.body == null) {
							AppLogger.report(new IllegalArgumentException("body is null"));
						}

						else {
							// The first B2B tick fires 5000 ms later; from then on the handler
							// sends each poll and schedules the next tick itself.
							showLoading();
							mReqrGrpId = res.body.reqrGrpId;
							mTimeoutHandler.sendEmptyMessageDelayed(MSG_CODE_B2B_DEVICE_DEL_POLLING, B2B_DELETE_POLLING_INTERVAL);
						}

					}
				} else {
					ToastHelper.showToast(res.resultMsg);
				}
			}

		}
	}

	/**
	 * The one listener instance used by every request in this fragment, so its tags always
	 * describe the latest delete.
	 */
	private OnDeviceResponseListener mOnDeviceResponseListener = new OnDeviceResponseListener();

	/**
	 * 디바이스 삭제 polling 요청을 위한 핸들러
	 */
	private Handler mTimeoutHandler = new Handler() {
		// Runs both delete polls on the main thread. The B2C case sends one poll and leaves the
		// response to schedule the next. The B2B case sends a poll and reschedules itself every
		// 5000 ms while mRetryCount is below 5, so at most 5 polls go out before it gives up,
		// clears B2B data and refreshes.
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CODE_DEVICE_DEL_POLLING:
				requestDeviceDelPolling();
				break;

			case MSG_CODE_B2B_DEVICE_DEL_POLLING:

			if (mRetryCount < POLLING_RETRY_COUNT) {
					requestDeviceB2BDelPolling(mReqrGrpId);
					sendEmptyMessageDelayed(MSG_CODE_B2B_DEVICE_DEL_POLLING, B2B_DELETE_POLLING_INTERVAL);
					
					// The count rises after scheduling, so ticks with counts 0 to 4 send polls and
					// the tick with count 5 gives up.
					mRetryCount++;
					
				} else {
					removeMessages(MSG_CODE_B2B_DEVICE_DEL_POLLING);
					
					mRetryCount = 0;
					mReqrGrpId = "";

					Preferences.clearB2BInfo(); // 홈 단말 삭제 처리를 위해 B2b 정보 모두
												// 클리어 한다.
					hideLoading();
					refresh(); // 목록 새로고침
				}
				break;
			}
		}
	};

	/**
	 * Each successful change ends here, and the list response then rebuilds every section.
	 */
	private void refresh() {
		ReqDeviceDeviceListForGroup req = new ReqDeviceDeviceListForGroup();
		req.request(mOnDeviceResponseListener);
	}

	/**
	 * Called only after the server accepts a generic delete. The first poll goes out after 6000
	 * ms, and resetting the count gives this delete the full retry budget.
	 */
	private void startDeleteDevicePolling(String deviceId)
	{
		showLoading();

		mDelDeviceId = deviceId;
		mRetryCount = 0;
		mTimeoutHandler.sendEmptyMessageDelayed(MSG_CODE_DEVICE_DEL_POLLING, B2C_DELETE_POLLING_INTERVAL);
	}

	/**
	 * Clearing mDelDeviceId to empty stops later register-completed broadcasts for this device
	 * from matching.
	 */
	private void stopDeleteDevicePolling() {
		hideLoading();

		mDelDeviceId = "";
		mRetryCount = 0;
		mTimeoutHandler.removeMessages(MSG_CODE_DEVICE_DEL_POLLING);
	}

	/**
	 * Reached from a poll result or a matching broadcast. The success event, carrying the elapsed
	 * seconds, is sent before polling stops and the home screen and list are refreshed.
	 */
	private void onDeviceDeleteSuccess() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		ShAnalytics.sendEvent(activity, new DeviceRemoveEvent.DeviceRemoveSuccess(mDeleteDeviceCd, getElapsedTimeOnDelete()));
		stopDeleteDevicePolling();

		ToastHelper.showToast(mDeleteGuide);
		activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));

		refresh();
	}

	/**
	 * The not-responding event carries no elapsed time, unlike the success and failure events.
	 */
	private void onDeviceDeleteNotRespond() {
		Context context = getContext();
		if (context != null) {
			ShAnalytics.sendEvent(context, new DeviceRemoveEvent.DeviceRemoveNotRespond(mDeleteDeviceCd));
		}
		stopDeleteDevicePolling();
		ToastHelper.showToast(getString(R.string.device_delete_failed));
	}

	private void onDeviceDeleteFailed() {
		Context context = getContext();
		if (context != null) {
			ShAnalytics.sendEvent(context, new DeviceRemoveEvent.DeviceRemoveFailed(mDeleteDeviceCd, getElapsedTimeOnDelete()));
		}
		stopDeleteDevicePolling();
		ToastHelper.showToast(getString(R.string.device_delete_failed));
	}

	/**
	 * @return 디바이스 삭제를 시도한 시점부터 실패 & 성공 까지의 시간
	 */
	private int getElapsedTimeOnDelete() {
		// Whole seconds since reqDeviceDeleteDevice stored the start time; for example, 18,500 ms
		// elapsed gives 18 because the division truncates.
		return (int) ((System.currentTimeMillis() - mStartDeviceDeleteTimeInMillis) / 1000);
	}

	private void requestDeviceDelPolling() {
		ReqDeviceDelPolling req = new ReqDeviceDelPolling();
		// The poll runs without the request's own loading indicator, because
		// startDeleteDevicePolling already shows one for the whole wait.
		req.setShowLoading(false);
		req.rtnDvcId = mDelDeviceId;
		req.request(mOnDeviceResponseListener);
	}

	private void requestDeviceB2BDelPolling(String reqrGrpId) {
		ReqDeviceB2bDelPolling req = new ReqDeviceB2bDelPolling();
		req.reqrGrpId = reqrGrpId;
		req.request(mOnDeviceResponseListener);
	}

	/**
	 * Leaves modify mode when the list has become empty, restoring the title, header and
	 * add-device footer. It then enables the edit option only if sections exist.
	 */
	private void setActionBarOptionSatus() {
		if ((mArrayList.size() <= 0) && mModify == true) {
			mModify = false;
			mActionbar.setOption(R.string.modify);
			mAdapter.setModifyMode(mModify);
			mActionbar.setTitle(R.string.device_manage);
			mNuguHeader.setVisibility(View.GONE);
			mFooter.setVisibility(View.VISIBLE);
			mFooter.setText(getString(R.string.home_add_device));
			mFooter.setIcon(R.drawable.selector_btn_f_add);
		}

		if (!mArrayList.isEmpty()) {
			mActionbar.setEnabledOption(true);

		} else {
			mActionbar.setEnabledOption(false);
		}

	}

	/**
	 * The footer has two roles. Outside modify mode it opens device registration, passing whether
	 * any listed device has lg10Yn 'y' as the device_lg10 extra; a SUB account sees a toast, but
	 * registration still opens. In modify mode it opens the alias list for a result.
	 */
	public void onAddDeviceClick() {
		if (!mModify) {
			if (Preferences.getUserAuthCode().equals("SUB")) {
				ToastHelper.showToast(getString(R.string.home_sub_member_regist_device));
			}

			// add device이면서 lg 10단일때
			boolean isLg10YnAuth = false;

			if (mArrayList != null && (mArrayList.size() > 0)) {
				for (int i = 0; i < mArrayList.size(); i++) {
					int count = mArrayList.get(i).getCount();

					for (int m = 0; m < count; m++) {
						ReqDeviceDeviceListForGroup.DeviceListData data = mArrayList.get(i).getItem(m);

						String lg10Yn = data.lg10Yn;
						// The break leaves only the inner loop; the outer loop keeps scanning, but
						// the flag stays true.
						if (lg10Yn != null && "y".equalsIgnoreCase(lg10Yn)) {
							isLg10YnAuth = true;
							break;
						}
					}
				}
			}

			Intent intent = new Intent(getActivity(), DeviceRegisterActivity.class);

			intent.putExtra("device_lg10", isLg10YnAuth);
			startActivity(intent);

			GaLogger.sendEvent("device_adddevice");
		} else {
			Intent intent = new Intent(getActivity(), NuguAliasListActivity.class);
			startActivityForResult(intent, REQUEST_CODE_NUGU_ALIAS);
		}
	}

	/**
	 * In modify mode, back leaves modify mode instead of closing the screen. Returning false lets
	 * other back handlers run.
	 */
	private BackPressedListener mOnBackPressed = new BackPressedListener() {
		@Override
		public boolean onBackPressed() {
			if (isVisible() == false) {
				return false;
			}
			if (mModify) {
				mListener.onOptionClick();
				return true;
			} else {
				return false;
			}
		}
	};

	public View.OnClickListener mOnClickListener = new DeviceManageFragmentOnClickListener(this);

	/**
	 * Only the wallpad header's delete button, with id R.id.delete, has an action here.
	 */
	void onDeleteButtonClick(View view) {
			switch (view.getId()) {
			case R.id.delete:
				showWallpadDeletePopup();
				break;
			default:
				break;
			}
	}

	private CommonButtonbarA.CommonButtonbarAListener mCommonButtonbarAListener = new DeviceManageFragmentButtonbarListener(this);

	void onFooterButtonClick() {
		onAddDeviceClick();
	}

	public static class DeviceInfo {
		public Type type;
		public String name;
		public boolean on;
		public int deviceType;
	}

	public enum Type {
		A, B
	}

	/**
	 * Builds the lists and their containers before the adapter is attached. Every container except
	 * the Z groups is created once here and reused across refreshes, while the Z containers are
	 * recreated for each response. The first list request is sent from onTransitionEnd, not here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.device_manage, container, false);
		final FragmentActivity activity = getActivity();

		mDeviceManageFragment = this;
		mActionbar = (ActionBarStyleA) root.findViewById(R.id.action_bar);
		mActionbar.setTitle(R.string.device_manage);
		mActionbar.setOption(R.string.modify);
		mActionbar.setEnabledOption(false);
		mActionbar.setEventListener(mListener);

		mFooter = (CommonButtonbarA) root.findViewById(R.id.footer);

		mArrayList = new ArrayList<ViewContainer>();
		mWallPadConList = new ArrayList<DeviceListData>();
		mWifiConList = new ArrayList<DeviceListData>();
		mZConList = new ArrayList<ArrayList<DeviceListData>>();
		mBleConList = new ArrayList<DeviceListData>();
		mAptiConList = new ArrayList<DeviceListData>();
		mTrackerConList = new ArrayList<DeviceListData>();

		mAdapter = new AddModeAdapter(activity, mArrayList, mOnClickListener);

		// Each container wraps the list field created just above, which the response handler later
		// clears and refills.
		mWallPadContainer = new ViewContainer(mDeviceManageFragment, getActivity(), mWallPadConList, mEventListenr);
		mWifiContainer = new ViewContainer(mDeviceManageFragment, getActivity(), mWifiConList, mEventListenr);
		mZContainer = new ArrayList<ViewContainer>();

		mBleContainer = new ViewContainer(mDeviceManageFragment, getActivity(), mBleConList, mEventListenr);
		mAptiContainer = new ViewContainer(mDeviceManageFragment, getActivity(), mAptiConList, mEventListenr);
		mTrackerContainer = new ViewContainer(mDeviceManageFragment, getActivity(), mTrackerConList, mEventListenr);

		// This default wallpad title is replaced by one with the business name once a WALLPAD item
		// arrives in a list response.
		mWallPadContainer.setTitle(getString(R.string.device_manage_section_wallpad));
		mWallPadContainer.setDeleteDevice(false); // 홈 단말을 삭제할 수 없다.
		mWifiContainer.setTitle(getString(R.string.device_manage_section_wifi));
		mBleContainer.setTitle(getString(R.string.device_manage_section_bluetooth));
		mAptiContainer.setTitle(getString(R.string.device_manage_section_apti));
		mTrackerContainer.setTitle(getString(R.string.device_manage_section_private_tracker));

		mFooter.setEventListener(mCommonButtonbarAListener);

		// display subid
		mHeaderSubId = (TextView) root.findViewById(R.id.header_subid);
		FontUtil.setFontNM(mHeaderSubId);

		mNuguHeader = (TextView) root.findViewById(R.id.nugu_user_header_subid);

		mNuguHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SimplePopup popup = new SimplePopup(
						getString(R.string.nugu_usage),
						null,
						getString(R.string.close),
						getString(R.string.go_nugu_app));

				popup.setDialogEventListener(new PopupListeners.SimplePopupListener() {
					@Override
					public void onClick(DialogHost dialog, int which) {
						if (which == Dialog.BUTTON_POSITIVE) {
							String pkgName = "com.skt.aladdin";
							CommonUtils.startDeviceAppOrMarket(getContext(), pkgName);
						}
					}
				});

				showDialog(popup);
			}
		});

		mList = (ListView) root.findViewById(R.id.list);
		mList.setAdapter(mAdapter);
		mList.setSelector(android.R.color.transparent);

		mEmptyPageGuide = (TextView) root.findViewById(R.id.empty_page_guide);
		FontUtil.setFontNR(mEmptyPageGuide);

		((BaseActivity) activity).addOnBackPressed(mOnBackPressed);

		// 서브계정일 때 안내 메시지 별도 처리
		if (Preferences.getUserAuthCode().equalsIgnoreCase("SUB")) {
			mEmptyPageGuide.setText(getString(R.string.device_manage_empty_page_subid_guide));
		}

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED");
		filter.addAction("com.skt.sh.ACTION_DEVICE_DELETE");
		filter.addAction("com.skt.sh.ACTION_FRAGMENT_POP");
		// Registered with a permission argument, so only senders holding that permission reach
		// mReceiver; the receiver is unregistered in onDestroyView.
		getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		GaLogger.sendScreenName("device");

		return root;
	}

	@Override
	protected ScreenId getScreenId() {
		// Analytics sees a different screen id while modify mode is on.
		return mModify ? ScreenId.MY3_4 : ScreenId.MY3;
	}

	@Override
	protected void onTransitionEnd() {
		// The list is first requested when the enter transition ends.
		refresh();
	}

	@Override
	public void onDestroyView() {
		Activity activity = getActivity();
		if (activity != null) {
			((BaseActivity) activity).removeOnBackPressed(mOnBackPressed);

			if (mReceiver != null) {
				getActivity().unregisterReceiver(mReceiver);
			}
		}

		// Drops pending poll ticks, so no request or UI update runs after the view is gone.
		mTimeoutHandler.removeCallbacksAndMessages(null);

		super.onDestroyView();
	}

	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onBack() { // x 아이콘 클릭 시
			CommonUtils.hideKeypad(getActivity(), mEmptyPageGuide);
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() { // 수정 / 완료 클릭 시
			// Toggles modify mode. In modify mode, mNuguDvcYn from the last list response decides
			// whether the alias header and alias footer show or the footer is hidden. Leaving
			// modify mode hides the keypad and restores the add-device footer, and setModifyMode
			// cancels any rename in both directions.
			mModify = !mModify;
			mActionbar.setOption(mModify ? R.string.done : R.string.modify);
			if (mModify) {
				mActionbar.setTitle(R.string.device_edite);
				mNuguHeader.setVisibility(mNuguDvcYn ? View.VISIBLE : View.GONE);
				if (mNuguDvcYn) {
					mFooter.setVisibility(View.VISIBLE);
					mFooter.setText(getString(R.string.load_nugu_nickname_list));
					mFooter.setIcon(R.drawable.img_logo_nugu);
				} else {
					mFooter.setVisibility(View.GONE);
				}
			} else {
				CommonUtils.hideKeypad(getActivity(), mEmptyPageGuide);
				mActionbar.setTitle(R.string.device_manage);
				mNuguHeader.setVisibility(View.GONE);
				mFooter.setVisibility(View.VISIBLE);
				mFooter.setText(getString(R.string.home_add_device));
				mFooter.setIcon(R.drawable.selector_btn_f_add);
			}
			mAdapter.setModifyMode(mModify);
			mAdapter.notifyDataSetChanged();
		}
	};

	private ViewContainer.EventListenr mEventListenr = new ViewContainer.EventListenr() {
		@Override
		public void onClose(ReqDeviceDeviceListForGroup.DeviceListData data) {
			// A BRG item can be deleted only when no non-master item in any Z container names it
			// as its master. Otherwise an error popup appears and no request is sent.
			if (TextUtils.equals("BRG", data.connMthdCd)) {
				// 브릿지에 연결된 디바이스 이름 목록
				ArrayList<String> slaveNames = new ArrayList<>();
				for (int i = 0; i < mZContainer.size(); i++) {
					for (int j = 0; j < mZContainer.get(i).getCount(); j++) {
						ReqDeviceDeviceListForGroup.DeviceListData item = mZContainer.get(i).getItem(j);
						if (!"master".equalsIgnoreCase(item.brgType) && TextUtils.equals(data.rtnDvcId, item.masterId)) {
							slaveNames.add(item.dvcNickNm);
						}
					}
				}

				if (slaveNames.isEmpty()) {
					SimplePopup popup = new SimplePopup(getString(R.string.device_manage_delete_guide), null,
							getString(R.string.confirm), getString(R.string.cancel));
					// Dialog id 1 marks a plain delete and id 2 a ZWV slave delete;
					// mDeleteListener branches on this id.
					popup.setDialogId(1);
					popup.setDialogEventListener(mDeleteListener);
					popup.setTag(R.id.tag_data, data);
					showDialog(popup);
				} else {
					// 연결된 디바이스가 남아 있으면 삭제 불가
					SimplePopup popup = new SimplePopup(getString(R.string.zwave_delete_error), "", getString(R.string.confirm));
					showDialog(popup);
				}
			} else {
				SimplePopup popup;
				if (TextUtils.equals("ZWV", data.connMthdCd)) {
					popup = new SimplePopup(getString(R.string.device_manage_zwave_slave_delete_guide), null,
							getString(R.string.confirm), getString(R.string.cancel));
					popup.setDialogId(2);
				} else {
					if (DeviceUtils.DeviceKind.strToDeviceKind(data.dvcKindCd) == DeviceUtils.DeviceKind.NUGUSPEAKER) {
						SimplePopup4ApplinkBtn applinkPopup = new SimplePopup4ApplinkBtn(
								getString(R.string.device_manage_delete_nugu_text1),
								getString(R.string.device_manage_delete_nugu_text2),
								getString(R.string.device_manage_delete_nugu_applink_text),
								data.packageUrl,
								getString(R.string.device_manage_delete_nugu_button_text),
								getString(R.string.cancel));
						applinkPopup.setDialogId(1);
						applinkPopup.setDialogEventListener(mDeleteListener);
						applinkPopup.setTag(R.id.tag_data, data);
						showDialog(applinkPopup);
						// The app-link popup is shown here and returns early, skipping the shared
						// listener setup below.
						return;
					}

					// The APTI popup keeps its default dialog id, because mDeleteListener chooses
					// its action by connMthdCd rather than by id.
					if (TextUtils.equals("APTI", data.connMthdCd)) {
						popup = new SimplePopup(getString(R.string.device_manage_apti_mem_out_guide_popup_msg), null,
								getString(R.string.confirm), getString(R.string.cancel));
					} else {
						popup = new SimplePopup(getString(R.string.device_manage_delete_guide), null,
								getString(R.string.confirm), getString(R.string.cancel));
						popup.setDialogId(1);
					}
				}
				popup.setDialogEventListener(mDeleteListener);
				popup.setTag(R.id.tag_data, data);
				showDialog(popup);
			}
		}

		@Override
		public void onItemClick(final ReqDeviceDeviceListForGroup.DeviceListData deviceData) {
			String lg10Yn = deviceData.lg10Yn;
			// Devices with lg10Yn 'y' open the target change popup instead of any device screen.
			if (lg10Yn != null && lg10Yn.equalsIgnoreCase("y")) {
				LgThinQ2ChangeTargetPopup popup = new LgThinQ2ChangeTargetPopup(deviceData.oauthLoginUrl,
						deviceData.dvcCd, deviceData.makerCd);
				showDialog(popup);
				return;
			}

			// WPD devices open the web view with b2b request info, and a controlYn other than 'Y'
			// adds a payment hint toast.
			if (deviceData.connMthdCd.equalsIgnoreCase("WPD")) {
				WebViewManager.getInstance().setRequestInfo("b2b", deviceData.dvcId, Preferences.getB2bBusiCd(),
						deviceData.dvcKindCd, deviceData.dvcCd, null, deviceData.rtnDvcId, null, null, null);
				WebViewManager.getInstance().showView(true);
				String controlYn = deviceData.controlYn;
				if (controlYn != null && !controlYn.equals("Y")) {
					ToastHelper.showToast(getResources().getString(R.string.payment_recommend_info_for_sub_member));
				}
			} else if (deviceData.connMthdCd.equalsIgnoreCase("APTI")) {
				// The web view opens only when the pay data response returns resultCd 1.
				WebViewManager.getInstance().setRequestInfo("apti", null, deviceData.svcItemCd, null, null, deviceData.dvcNickNm);
				getPayData();
			} else if (!"DVC0000162".equalsIgnoreCase(deviceData.dvcCd)) {
				if (DeviceUtils.DeviceKind.strToDeviceKind(deviceData.dvcKindCd) == DeviceUtils.DeviceKind.KIDSBAND) {
					LineablebandServiceEndPopup popup = new LineablebandServiceEndPopup();
					showDialog(popup);
				} else if (DeviceUtils.DeviceKind.strToDeviceKind(deviceData.dvcKindCd) == DeviceUtils.DeviceKind.CAR) {
					ToastHelper.showToast(getString(R.string.car_device_main_disable_toast));
				} else if (DeviceUtils.DeviceMaker.strToDeviceMaker(deviceData.makerCd) == DeviceUtils.DeviceMaker.TRACKER_SOS
						&& (!Preferences.getLocAgrYn() || !Preferences.getPtbAgrYn())) {
					// 약관 동의 후 다시 진입
					AgreementTwoTermsPopup popup = new AgreementTwoTermsPopup(0);
					// After the user agrees to both terms the same click is replayed, and it now
					// passes the agreement check; disagreeing does nothing.
					popup.setAgreePopupListener(new PopupListeners.AgreePopupListener() {
						@Override
						public void onAgree() {
							onItemClick(deviceData);
						}

						@Override
						public void onDisagree() {
						}
					});
					((BaseActivity) getActivity()).showDialog(popup);
				} else {
					// One dvcCd is opened as the SECURITY kind regardless of its dvcKindCd.
					String dvcKindCd = "DVC0000163".equals(deviceData.dvcCd)
							? DeviceUtils.DeviceKind.SECURITY.getValue() : deviceData.dvcKindCd;
					Bundle bundle = new Bundle();
					if ("MagicWeb".equals(deviceData.dvcMainNavi)) {
						bundle.putString("companyUserId", deviceData.companyUserId);
					}
					if (!TextUtils.isEmpty(deviceData.info1)) {
						bundle.putString("SkMagicAccessToken", deviceData.info1);
					}

					Fragment fragment = DeviceUtils.createDeviceMainFragment(getActivity(), deviceData.dvcMainNavi,
							deviceData.makerCd, deviceData.dvcId, dvcKindCd, deviceData.dvcType, deviceData.dvcCd,
							deviceData.dvcNickNm, deviceData.packageUrl, deviceData.regSerialNo, deviceData.rtnDvcId,
							deviceData.autoDvcYn, bundle);
					// A null fragment opens nothing; for the 'Web' navigation type only the
					// controlYn toast can still appear.
					if (fragment != null) {
						mNavigationFragment.pushFragment(fragment, true);
						String controlYn = deviceData.controlYn;
						if (controlYn != null && !controlYn.equals("Y")) {
							ToastHelper.showToast(getResources().getString(R.string.payment_recommend_info_for_sub_member));
						}
					} else if (fragment == null && deviceData.dvcMainNavi.equals("Web")) {
						String controlYn = deviceData.controlYn;
						if (controlYn != null && !controlYn.equals("Y")) {
							ToastHelper.showToast(getResources().getString(R.string.payment_recommend_info_for_sub_member));
						}
					}
				}
			}
		}

		@Override
		public void onModify(int position) {
			// The row position was already recorded by the pencil's click handler, so this only
			// switches item edit mode on and redraws.
			mAdapter.setItemModifyMode(true);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onSave(ReqDeviceDeviceListForGroup.DeviceListData data, String fncCd, String dvcNickNm) {
			// Leaves item edit mode first so the next redraw shows plain titles, then picks the
			// rename request by connMthdCd and kind. A BLE device that is neither KIDSBAND nor
			// TRACKER sends nothing. Each response refreshes on success or shows resultMsg.
			mAdapter.setItemModifyMode(false);

			Activity activity = getActivity();
			if (activity != null && activity.getCurrentFocus() != null) {
				((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			if (data.connMthdCd.equalsIgnoreCase("BLE")) {
				if (DeviceUtils.DeviceKind.strToDeviceKind(data.dvcKindCd) == DeviceUtils.DeviceKind.KIDSBAND) {
					ReqDeviceUpdateBandUserInfo req = new ReqDeviceUpdateBandUserInfo();
					req.rtnDvcId = data.rtnDvcId;
					req.dvcNickNm = dvcNickNm;
					req.request(mOnDeviceResponseListener);
				} else if (DeviceUtils.DeviceKind.strToDeviceKind(data.dvcKindCd) == DeviceUtils.DeviceKind.TRACKER) {
					ReqPersonalRename req = new ReqPersonalRename();
					req.rtnDvcId = data.rtnDvcId;
					req.dvcNickNm = dvcNickNm;
					req.request(mOnDeviceResponseListener);
				}
			} else if (data.connMthdCd.equalsIgnoreCase("WPD")) {
				ReqDeviceDeviceB2BNm req = new ReqDeviceDeviceB2BNm();
				req.dvcId = data.dvcId;
				req.dvcNickNm = dvcNickNm;
				req.request(mOnDeviceResponseListener);
			} else if (data.connMthdCd.equalsIgnoreCase("APTI")) {
				editNickName(dvcNickNm);
			} else {
				ReqDeviceDeviceNm req = new ReqDeviceDeviceNm();
				req.dvcId = data.dvcId;
				req.dvcNickNm = dvcNickNm;
				// fncCd is null for a whole-device rename and set for a switch hole rename.
				req.fncCd = fncCd;
				req.request(mOnDeviceResponseListener);
			}
		}
	};

	private void showRegAgrCheckPopup() {
		String msg = getContext().getString(R.string.apti_reg_agr_check_popup_msg_2);
		SimplePopup2 popup = new SimplePopup2(null, getContext().getString(R.string.confirm));
		popup.setMessage(msg);
		popup.setDialogEventListener(DeviceManageFragmentRegAgrPopupListener.INSTANCE);
		showDialog(popup);
	}

	static void onRegAgrCheckPopupClick(DialogHost dialog, int which) {
	}

	/**
	 * 디바이스 별명 수정 안내 팝업 호출 함수 ( 별명 특정단어 및 차량 서비스시 )
	 */
	private void showAliasNicknameGuidePopup(ReqDeviceDeviceListForGroup.DeviceListData data, String fncCd, String name, int id) {
		String msg = getString(id);
		SimplePopup2 popup = new SimplePopup2(null, getString(R.string.yes), getString(R.string.no));
		// The message string is parsed as HTML. Answering yes saves the name anyway, so this popup
		// warns rather than blocks.
		popup.setMessage(Html.fromHtml(msg));
		popup.setDialogEventListener(new DeviceManageFragmentAliasPopupListener(this, data, fncCd, name));
		mDeviceManageFragment.showDialog(popup);
	}

	void onAliasNicknameGuidePopupClick(ReqDeviceDeviceListForGroup.DeviceListData data, String fncCd, String name, DialogHost dialog, int which) {
				// Only STATE_OK saves; any other button drops the typed name.
				if (which == BasePopup.BaseDialogListener.STATE_OK) {
					mEventListenr.onSave(data, fncCd, name);
				}
	}

	/*
	 * 디바이스 목록 조회 실패 error listener
	 */
	private PopupListeners.SimplePopupListener mErrorListener = new DeviceManageFragmentPopupListener(this);

	void onErrorPopupClick(DialogHost dialog, int which) {
			// After a failed list request, the popup button leaves the screen.
			mNavigationFragment.popFragment(true);
	}

	/* 삭제 팝업 * */
	private PopupListeners.SimplePopupListener mDeleteListener = new PopupListeners.SimplePopupListener() {
		@Override
		public void onClick(DialogHost testDialog, int which) {

			// Runs the delete chosen in onClose. Dialog id 2 hands a ZWV device to the slave
			// delete flow. Otherwise the kind picks the request: KIDSBAND deletes the band,
			// TRACKER unregisters locally and then deletes on the server, APTI leaves membership,
			// BTV deletes the box, and anything else uses the polled generic delete.
			if (which == BasePopup.BaseDialogListener.STATE_OK) // yes
			{
				int dialogId = testDialog.getDialogId();
				final DeviceListData data = (DeviceListData) testDialog.getTag(R.id.tag_data);
				if (dialogId == 2) {
					mNavigationFragment.pushFragment(new DeviceRegistFlowMainSlaveDeleteFragment(data), true);
					return;
				}

				else if (DeviceUtils.DeviceKind.strToDeviceKind(data.dvcKindCd) == DeviceUtils.DeviceKind.KIDSBAND) {
					reqDeleteBand(data);
				} else if (DeviceUtils.DeviceKind.strToDeviceKind(data.dvcKindCd) == DeviceUtils.DeviceKind.TRACKER) {
					// The server delete runs whether the local unregister succeeds or fails, and
					// foreground mode is switched off in both cases.
					TrackerManager.getInstance().unregisterTracker(data.regSerialNo, new TrackerManager.TrackerResponseListener() {
						@Override
						public void onSuccess(TrackerDevice device) {
							reqDeleteTracker(data);
							TrackerManager.getInstance().setForegroundMode(false);
						}

						@Override
						public void onFail() {
							reqDeleteTracker(data);
							TrackerManager.getInstance().setForegroundMode(false);
						}
					});
				} else if (data.connMthdCd.equals("APTI")) {
					memOut();
				} else if (DeviceUtils.DeviceKind.strToDeviceKind(data.dvcKindCd) == DeviceUtils.DeviceKind.BTV) {
					ReqBtvBoxDelete req = new ReqBtvBoxDelete();
					req.rtnDvcId = data.rtnDvcId;
					mOnDeviceResponseListener.setTag(R.id.device_manage_delete_data, data);
					req.request(mOnDeviceResponseListener);
				} else {
					// The count comes from tag_index only for dialog id 0. Other ids send 0, which
					// the response treats like a single device.
					int size = (dialogId == 0) ? ((Integer) testDialog.getTag(R.id.tag_index)) : 0;
					reqDeviceDeleteDevice(data, size);
				}
			}
		}
	};

	private void reqDeleteTracker(final DeviceListData data) {
		ReqPersonalDeletePsnDvc req = new ReqPersonalDeletePsnDvc();
		req.rtnDvcId = data.rtnDvcId;
		mOnDeviceResponseListener.setTag(R.id.device_manage_delete_data, data);
		req.request(mOnDeviceResponseListener);
	}

	private void reqDeleteBand(final DeviceListData data) {
		ReqDeviceDeleteVrDvc req = new ReqDeviceDeleteVrDvc();
		req.rtnDvcId = data.rtnDvcId;
		mOnDeviceResponseListener.setTag(R.id.device_manage_delete_data, data);
		req.request(mOnDeviceResponseListener);
	}

	/**
	 * Stores the start time and dvcCd for the analytics events, and the count and device tags,
	 * before sending, because the response and poll handlers read them later.
	 */
	private void reqDeviceDeleteDevice(DeviceListData data, int size) {
		mStartDeviceDeleteTimeInMillis = System.currentTimeMillis();
		mDeleteDeviceCd = data.dvcCd;

		mOnDeviceResponseListener.setTag(R.id.device_manage_delete_size, size);
		mOnDeviceResponseListener.setTag(R.id.device_manage_delete_data, data);

		ReqDeviceDeleteDevice req = new ReqDeviceDeleteDevice();
		req.rtnDvcId = data.rtnDvcId;
		req.request(mOnDeviceResponseListener);
	}

	private void memOut() {
		new ReqAptiMemOut().request(mOnDeviceResponseListener);
	}

	private void getPayData() {
		new ReqAptiGetPayData().request(mOnDeviceResponseListener);
	}

	private void editNickName(String dvcNickNm) {
		ReqAptiEditNickName req = new ReqAptiEditNickName();
		req.dvc_nick_nm = dvcNickNm;
		req.request(mOnDeviceResponseListener);
	}

	/**
	 * Keys each item by its group's master: its own rtnDvcId when brgType is 'master', otherwise
	 * its masterId, so a master and its slaves share a key, with nulls turned into empty strings.
	 * Equal keys fall back to brgType, and an item with a null brgType sorts after one with a
	 * value. For example, a master with rtnDvcId 'm1' and a slave with masterId 'm1' tie on the
	 * key and are then ordered by brgType.
	 */
	private Comparator<ReqDeviceDeviceListForGroup.DeviceListData> mComparator = new Comparator<ReqDeviceDeviceListForGroup.DeviceListData>() {
		private final Collator collator = Collator.getInstance();

		@Override
		public int compare(ReqDeviceDeviceListForGroup.DeviceListData o1, ReqDeviceDeviceListForGroup.DeviceListData o2) {
			String dvcId1 = "master".equalsIgnoreCase(o1.brgType) ? o1.rtnDvcId : o1.masterId;
			String dvcId2 = "master".equalsIgnoreCase(o2.brgType) ? o2.rtnDvcId : o2.masterId;
			if (dvcId1 == null) {
				dvcId1 = "";
			}
			if (dvcId2 == null) {
				dvcId2 = "";
			}

			int diff = this.collator.compare(dvcId1, dvcId2);

			// 같은 master 기준이면 brgType 으로 비교
			if (diff == 0 && o1.brgType != null && o2.brgType != null) {
				diff = collator.compare(o1.brgType, o2.brgType);
			} else if (diff == 0 && o1.brgType != null && o2.brgType == null) {
				diff = -1;
			} else if (diff == 0 && o1.brgType == null && o2.brgType != null) {
				diff = 1;
			}

			return diff;
		}
	};

	public void showWallpadDeletePopup() {
		String msg = getString(R.string.popup_wallpad_device_delete_guide, Preferences.getB2bBusiNm());
		SimplePopup popup = new SimplePopup(msg, null, getString(R.string.confirm), getString(R.string.cancel));

		SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
		// The accent colour runs from one past the start of the first blank line to the end. For
		// 'Delete?\n\nNote', indexOf returns 7 and the span starts at 8. Without a blank line
		// indexOf gives -1, so the whole message is coloured.
		int startIndex = msg.indexOf("\n\n");
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.accent));
		ssb.setSpan(fcs, startIndex + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		popup.setMsgSappanableText(ssb);

		popup.setDialogEventListener(new DeviceManageFragmentDeletePopupListener(this));
		showDialog(popup);
	}

	/**
	 * A B2B delete is marked before the request, so an ACTION_DEVICE_DELETE broadcast can cancel
	 * the polling it starts. mWallPadRtnDvcId comes from the WALLPAD item in the last list
	 * response.
	 */
	void onWallpadDeletePopupClick(DialogHost dialog, int which) {
				if (which == BasePopup.BaseDialogListener.STATE_OK) // yes
				{
					isB2BDeviceDelete = true;

					ReqDeviceDeleteWallpadDevice req = new ReqDeviceDeleteWallpadDevice();
					req.rtnDvcId = mWallPadRtnDvcId;
					req.request(mOnDeviceResponseListener);
				}
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The list is refreshed only when the alias list activity returns RESULT_OK.
		if( requestCode == REQUEST_CODE_NUGU_ALIAS ) {
			if( resultCode == Activity.RESULT_OK ) {
				refresh();
			}
		}
	}
}
