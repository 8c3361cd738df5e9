/*
 * Fragment that lists the access cards of one device, whose id comes from the constructor, and
 * lets the user rename a card's user or reset the cards. onCreateView inflates the layout and
 * immediately requests card info; the response replaces the list and adapter and switches between
 * the registered and unregistered panels. Tapping a row stores its card number and position, then
 * opens a wheel popup; OK sends a rename request, and its success patches the stored entry at that
 * position. The init button sends a delete request, and a successful delete fetches card info
 * again. All three requests share one response listener that dispatches on the response type.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCardInfo;
import com.skt.sh.network.model.ReqDeviceDeleteCard;
import com.skt.sh.network.model.ReqDeviceUpdateCardNm;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.DoorlockUserSettingWheelPopup;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class DeviceDoorlockCardUserSetLayout extends BaseFragment{
	
	private ActionBarStyleA mActionBar;
	private LinearLayout mRegistLayout;
	private LinearLayout mUnregistLayout = null;
	private ListView mCardUserListView = null;
	private TextView mDoorlock = null;
	private TextView mInitGuide;
	private TextView mUnregistGuide;
	private Button mInitBtn = null;
	private UserAdapter mUseradAdapter = null;
	private ArrayList<ReqDeviceCardInfo.CardData> mUserArray;
	/**
	 * Card number and list position of the last tapped row; the rename request reads mCardNo and
	 * the rename success handler reads mIndex, and a row tap sets both before the popup opens.
	 */
	private String mCardNo = "01";
	private int mIndex = 0;
	/**
	 * Name chosen in the popup; it is written into the list only when the rename response reports
	 * success.
	 */
	private String mCardUserNm;
	
	View.OnClickListener mOnCardInitClickListener = v -> {
		reqDeviceDeleteCard();
	};
	
	private View.OnClickListener mOnCardClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Reads the tags set in getView: tag_data holds the current user name (possibly empty
			// or null), tag_key the card number, and tag_index the position, stored as an Integer
			// and unboxed by the cast.
			String cardUserNm = (String) v.getTag(R.id.tag_data);
			mCardNo = (String) v.getTag(R.id.tag_key);
			mIndex = (int) v.getTag(R.id.tag_index);
			DoorlockUserSettingWheelPopup popup = new DoorlockUserSettingWheelPopup(getActivity(), null, null, cardUserNm);
			popup.setDialogId(v.getId());
			popup.setMatchParentHeight(true);
			popup.setDialogEventListener(mUserTypeListener);
			showDialog(popup);
		}
	};
	
	private PopupListeners.FoodTypeSettingPopupListener mUserTypeListener = new PopupListeners.FoodTypeSettingPopupListener() {
		
		@Override
		public void onClick(DialogHost popup, int buttonId, String userNm) {

			// Only the OK button sends a rename; every other button closes without a request.
			if(buttonId == BasePopup.BaseDialogListener.STATE_OK) {
				reqDeviceUpdateCardNm(userNm);
				mCardUserNm = userNm;
			}
		}
	};
	
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		
		@Override
		public void onNetworkSuccess(ReqBase.ResBase resBase) {

			// Responses that arrive while the fragment is not visible are dropped, so views are
			// not touched off screen.
			if(!isVisible()) {
				return;
			}
			
			if(resBase instanceof ReqDeviceCardInfo.ResDeviceCardInfo) {

				ReqDeviceCardInfo.ResDeviceCardInfo response = (ReqDeviceCardInfo.ResDeviceCardInfo) resBase;
				// Only resultCd 1 changes the screen; any other code leaves the list and panels as
				// they were.
				if(response.resultCd == 1) {
					
					// A new adapter is built around the response list each time. Because the
					// adapter keeps that same list, later edits to mUserArray show after
					// notifyDataSetChanged.
					mUserArray = response.cardInfo;
					mUseradAdapter = new UserAdapter(getActivity(), mUserArray, mOnCardClickListener);
					mCardUserListView.setAdapter(mUseradAdapter);
					mUseradAdapter.notifyDataSetChanged();
					// Example: an empty card list shows the unregistered panel and hides the list;
					// one or more cards do the reverse.
					mUnregistLayout.setVisibility(mUserArray.isEmpty() ? View.VISIBLE : View.GONE);
					mRegistLayout.setVisibility(mUserArray.isEmpty() ? View.GONE : View.VISIBLE);
				}

			} else if(resBase instanceof ReqDeviceUpdateCardNm.ResDeviceUpdateCardNm) {

				ReqDeviceUpdateCardNm.ResDeviceUpdateCardNm response = (ReqDeviceUpdateCardNm.ResDeviceUpdateCardNm) resBase;
				if(response.resultCd == 1) {
					// Example: tapping the third row sets mIndex to 2, so on success entry 2 takes
					// mCardUserNm and the adapter redraws.
					if(!mUserArray.isEmpty()) {
						ReqDeviceCardInfo.CardData cardData = mUserArray.get(mIndex);
						cardData.cardUserNm = mCardUserNm;
						mUserArray.set(mIndex, cardData);
						mUseradAdapter.notifyDataSetChanged();
					}
				}
			} else if(resBase instanceof ReqDeviceDeleteCard.ResDeviceDeleteCard) {

				ReqDeviceDeleteCard.ResDeviceDeleteCard response = (ReqDeviceDeleteCard.ResDeviceDeleteCard) resBase;
				// Instead of editing the list locally, a successful reset fetches card info again,
				// which rebuilds the list and panels.
				if(response.resultCd == 1) {
					reqDeviceCardInfo();
				}
			}
		}
		
		@Override
		public void onNetworkFail(ReqBase.ResBase resBase, int statusCode) {
			
			if(!isVisible()) {
				return;
			}
			
			// A failure of any of the three requests shows the shared network error popup with its
			// status code.
			showNetworkErrorPopup(statusCode, resBase, null);
		}
	};
	
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener()
	{
		@Override
		public void onBack()
		{
			mNavigationFragment.popFragment(true);
		}
		
		@Override
		public void onOptionClick() {
		}
	};

	private String mRtnDvcId;
	
	/**
	 * With the no-argument constructor mRtnDvcId stays null, and every request is sent with that
	 * null id.
	 */
	public DeviceDoorlockCardUserSetLayout() {}
	public DeviceDoorlockCardUserSetLayout(String rtnDvcId) {
		mRtnDvcId = rtnDvcId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.doorlock_card_user_managment, container, false);
		
		mActionBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
		mActionBar.setTitle(R.string.card_user_management);
		mActionBar.setEventListener(mActionBarListener);
		
		mDoorlock = (TextView) view.findViewById(R.id.doorlock);
		mInitGuide = (TextView) view.findViewById(R.id.init_guide);
		mUnregistGuide = (TextView) view.findViewById(R.id.unregist_guide);
		mInitBtn = (Button) view.findViewById(R.id.init_card_btn);
		mRegistLayout = (LinearLayout) view.findViewById(R.id.registered_layout);
		mUnregistLayout = (LinearLayout) view.findViewById(R.id.unregistered_layout);
		mCardUserListView = (ListView) view.findViewById(R.id.listView);
		
		// Starts empty so the rename handler's isEmpty check works even before the first card info
		// response.
		mUserArray = new ArrayList<ReqDeviceCardInfo.CardData>();
		mInitBtn.setOnClickListener(mOnCardInitClickListener);
		
		FontUtil.setFontNM(mInitBtn);
		FontUtil.setFontNM(mDoorlock);
		FontUtil.setFontNR(mInitGuide);
		FontUtil.setFontNR(mUnregistGuide);
		
		// Card info is fetched each time the view is created.
		reqDeviceCardInfo();
		
		return view;
	}
	
	private void finish() {
		
		// Drops the action bar listener reference when the view is destroyed.
		mActionBarListener = null;
	}
	
	@Override
	public void onDestroyView() {
		finish();
		super.onDestroyView();
	}
	
	private void reqDeviceCardInfo() {
		
		ReqDeviceCardInfo req = new ReqDeviceCardInfo();
		req.rtnDvcId = mRtnDvcId;
		req.request(mOnNetworkResponseListener);
	}
	
	private void reqDeviceDeleteCard() {
		
		ReqDeviceDeleteCard req = new ReqDeviceDeleteCard();
		req.rtnDvcId = mRtnDvcId;
		req.request(mOnNetworkResponseListener);
	}
	
	private void reqDeviceUpdateCardNm(String cardUserNm) {
		
		ReqDeviceUpdateCardNm req = new ReqDeviceUpdateCardNm();
		req.rtnDvcId = mRtnDvcId;
		req.cardNo = mCardNo;
		req.cardUserNm = cardUserNm;
		req.request(mOnNetworkResponseListener);
	}
	
	/**
	 * Adapter that reads the given list directly and binds one row per card.
	 */
	class UserAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<ReqDeviceCardInfo.CardData> mArray;
		private View.OnClickListener mOnClickListener;

		public UserAdapter(Context context, ArrayList<ReqDeviceCardInfo.CardData> array, View.OnClickListener listener) {
			
			mContext = context;
			mArray = array;
			mOnClickListener = listener;
			mInflater = LayoutInflater.from(mContext);
		}
		
		@Override
		public int getCount() {
			return mArray.size();
		}

		@Override
		public Object getItem(int position) {
			return mArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row when given one; every text, tag and listener is set again
			// below, so a reused row keeps no data from its previous card.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_doorlock_card_user, null);
			}
			
			LinearLayout userLayout = (LinearLayout) convertView.findViewById(R.id.card_user_layout);
			TextView card = (TextView) convertView.findViewById(R.id.card);
			TextView userType = (TextView) convertView.findViewById(R.id.user_type);

			String cardUserNm = mArray.get(position).cardUserNm;
			card.setText(mArray.get(position).cardNm);
			// A null or empty name shows the unregistered_user string instead.
			userType.setText(TextUtils.isEmpty(cardUserNm) ? getString(R.string.unregistered_user) : cardUserNm);
			// These tags are what mOnCardClickListener reads when the row is tapped.
			userLayout.setTag(R.id.tag_data, cardUserNm);
			userLayout.setTag(R.id.tag_index, position);
			userLayout.setTag(R.id.tag_key, mArray.get(position).cardNo);
			userLayout.setOnClickListener(mOnClickListener);

			FontUtil.setFontNM(card);
			FontUtil.setFontNR(userType);
			
			return convertView;
		}
	}
}
