package com.skt.sh.ui.control.device.kimchifridge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqDeviceRecpTip;
import com.skt.sh.network.model.ReqDeviceRecpTip.RecpTipInfo;
import com.skt.sh.network.model.ReqDeviceRecpTip.ResDeviceRecpTip;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.popup.SimpleWebViewPopup;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 김치 레시피 화면<br>
 * 추천 레시피와 레시피 목록을 표시합니다.
 */
public class DeviceKimchiFoodRecipeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	
	private ActionBarStyleA mActionBar = null;
	private LinearLayout mRcmdRecp = null;
	ListView mFoodListView = null;
	FoodRecipeAdapter mFoodRecipeAdapter = null;
	TextView mContent = null;
	Button mMonth = null;
	TextView mTitle;
	ImageView mRecpImage = null;

	RecpTipInfo mRcmdRecpInfo = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.device_kimchi_food_recipe, container, false);

		mActionBar = (ActionBarStyleA) v.findViewById(R.id.action_bar);
		mRcmdRecp = (LinearLayout)v.findViewById(R.id.rcmd_recp);
		mFoodListView = (ListView)v.findViewById(R.id.food_list);
		mTitle = (TextView)v.findViewById(R.id.recm_title);
		mMonth = (Button)v.findViewById(R.id.month);
		mContent = (TextView)v.findViewById(R.id.content);
		mRecpImage = (ImageView) v.findViewById(R.id.recp_img);
		
		mRcmdRecp.setOnClickListener(this);
		mFoodListView.setOnItemClickListener(this);
		mActionBar.setEventListener(mActionBarListener);
		mActionBar.setTitle(R.string.kimchi_recipes);
		mActionBar.enableDivider(true);

		reqDeviceRecpTip();
		
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mMonth);
		FontUtil.setFontNR(mContent);
		
		return v;
	}

	/** 추천 레시피 Web page 호출 */
	@Override
	public void onClick(View v) {
		try{
			// mRcmdRecpInfo stays null until a response holds an item whose rcmdRecpYn is "Y". A
			// tap on the recommended panel before that throws on the field access, the catch
			// swallows it, and no popup opens.
			SimpleWebViewPopup p = new SimpleWebViewPopup(mRcmdRecpInfo.title, mRcmdRecpInfo.recpDetailUrl);
			showDialog(p);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 레시피 Listview item의 OnItemClick Listener입니다.<br>
	 * Web View Popup이 호출되어 item의 web page Url을 표시합니다.<br>
	 *
	 * @param parent     Listview instance
	 * @param view       클릭된 item의 view
	 * @param position   list에서 item의 index
	 * @param id         item의 row id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's list is the server list with the recommended item removed and the rest
		// sorted. Position therefore follows that sorted order, not the order of the response.
		RecpTipInfo recpTipInfo = (RecpTipInfo)parent.getAdapter().getItem(position);

		SimpleWebViewPopup p = new SimpleWebViewPopup(recpTipInfo.title, recpTipInfo.recpDetailUrl);
		showDialog(p);
	}

	/**
	 * 레시피 정보를 얻기 위하여 server에 레시피 정보를 요청<br>
	 * 응답은 mOnNetworkResponseListener에서 처리한다.
	 */
	private void reqDeviceRecpTip(){
		ReqDeviceRecpTip request = new ReqDeviceRecpTip();
		request.recpTipCd = "01";	// 레시피 요청 코드
		request.request(mOnNetworkResponseListener);
	}

	/**
	 * Actionbar event listener<br>
	 * 뒤로가기 버튼 클릭을 처리한다.
	 */
	public BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

		@Override
		public void onOptionClick() {

		}

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};

	/**
	 * 레시피 List를 표시하여줄 Adapter<br>
	 * Listview item별로 레시피의 title값을 표시한다.
	 *
	 */
	class FoodRecipeAdapter extends BaseAdapter {
		private ArrayList<RecpTipInfo> mFoodList;
		private LayoutInflater mInflater;

		/**
		 * Layout inflater 생성
		 *
		 * @param c    context
		 * @param list 레시피 목록 list
		 */
		public FoodRecipeAdapter(Context c, ArrayList<RecpTipInfo> list) {
			mFoodList = list;
			mInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mFoodList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFoodList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just the positions, so they change whenever the list order changes.
			return position;
		}

		/**
		 * 레시피 list view의 row를 설정하는 method<br>
		 * 레시피 list의 해당 position에 있는 title값을 row의 title로 넣는다.
		 *
		 * @param position    Listview의 index
		 * @param convertView 재사용할 row view
		 * @param parent      Layout parent
		 *
		 * @return convertView Updated row view
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.kimchi_food_recipe_tip_row, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.food_title);
			title.setText(mFoodList.get(position).title);
			
			FontUtil.setFontNM(title);
			
			return convertView;
		}
	}

	/**
	 * 추천 메뉴 network response handling을 위한 response listener 정의
	 */
	private OnNetworkResponseListener mOnNetworkResponseListener = new OnNetworkResponseListener() {

		@Override
		public void onNetworkSuccess(ResBase response) {

			// The response arrives after an asynchronous request. If the fragment is no longer
			// visible by then, its views are left untouched.
			if(!isVisible())	{
				return;
			}

			if (response instanceof ResDeviceRecpTip){
				ResDeviceRecpTip recpTip = (ResDeviceRecpTip)response;
				if (recpTip.resultCd == 1){
					ArrayList<RecpTipInfo> list = recpTip.recpTipInfoList;
					for (int i=0; i<list.size(); i++){
						// The item flagged "Y" fills the recommended panel at the top and is taken
						// out of the list, so the list below does not show it again. rcmdRecpYn
						// must be non-null for every item checked here.
						if (list.get(i).rcmdRecpYn.equals("Y")){
							ImageLoader.getInstance().roundDisplay(mRecpImage, list.get(i).recpImgUrl);
							mMonth.setText(String.format(getString(R.string.recommend_month), list.get(i).rcmdMth));
							mTitle.setText(list.get(i).title);
							mContent.setText(list.get(i).content);
							mRcmdRecpInfo = list.get(i);
							list.remove(i);
						}
					}

					//sort
					Collections.sort(list, (a, b) -> a.title.compareToIgnoreCase(b.title));

					// The adapter keeps a reference to this same list, not a copy of it.
					mFoodRecipeAdapter = new FoodRecipeAdapter(getActivity(), list);
					mFoodListView.setAdapter(mFoodRecipeAdapter);
				}else
					return;
			}
		}

		@Override
		public void onNetworkFail(ResBase response, int failCode) {

			// No error popup is shown for a screen the user has already left.
			if(!isVisible())	{
				return;
			}

			showNetworkErrorPopup(failCode, response, null);
		}
	};
}
