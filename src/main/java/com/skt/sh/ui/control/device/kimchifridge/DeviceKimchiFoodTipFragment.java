package com.skt.sh.ui.control.device.kimchifridge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqDeviceRecpTip;
import com.skt.sh.network.model.ReqDeviceRecpTip.RecpSubTipInfo;
import com.skt.sh.network.model.ReqDeviceRecpTip.RecpTipInfo;
import com.skt.sh.network.model.ReqDeviceRecpTip.ResDeviceRecpTip;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.popup.SimpleWebViewPopup;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 음식물 보관법 화면<br>
 * 음식물 보관법 목록을 group별로 표시합니다.
 */
public class DeviceKimchiFoodTipFragment extends BaseFragment implements
OnChildClickListener {

	private BaseExpandableAdapter mBaseAdapter;
	ArrayList<String> mTitleList = null;
	ArrayList<ArrayList<RecpSubTipInfo>> mFoodList = null;
	ExpandableListView mExList = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.device_kimchi_food, container, false);

		ActionBarStyleA mActionBar = (ActionBarStyleA) v
				.findViewById(R.id.action_bar);
		mActionBar.setTitle(R.string.keep_food_tip);
		mActionBar.setEventListener(mActionBarListener);
		
		mExList = (ExpandableListView) v.findViewById(R.id.food_ex_list);

		mTitleList = new ArrayList<String>();
		mFoodList = new ArrayList<ArrayList<RecpSubTipInfo>>();
		// mBaseAdapter is never set on the list view. It shares mTitleList and mFoodList with the
		// adapters set when a response arrives, so onChildClick reads the same data the view
		// shows.
		mBaseAdapter = new BaseExpandableAdapter(getActivity(), mTitleList, mFoodList);
		
		mExList.setOnChildClickListener(this);
		reqDeviceRecpTip();
		return v;
	}

	/**
	 * 음식물 보관법 정보를 얻기 위하여 server에 음식물 보관법 정보(김치)를 요청<br>
	 * 응답은 mOnNetworkResponseListener에서 처리한다.
	 */
	private void reqDeviceRecpTip(){
		ReqDeviceRecpTip request = new ReqDeviceRecpTip();
		request.recpTipCd = "02";	// 음식물 보관법 인덱스
		request.request(mOnNetworkResponseListener);
	}

	/**
	 * Actionbar event listener<br>
	 * 뒤로가기 버튼 클릭을 처리한다.
	 */
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {		
		}

	};

	/**
	 * 음식물 보관법 network response handling을 위한 response listener 정의
	 */
	private OnNetworkResponseListener mOnNetworkResponseListener = new OnNetworkResponseListener() {

		@Override
		public void onNetworkSuccess(ResBase response) {
			
			// The response arrives after an asynchronous request. If the fragment is no longer
			// visible by then, the lists and views are left untouched.
			if(!isVisible())	{
				return;
			}
			
			if (response instanceof ResDeviceRecpTip){
				ResDeviceRecpTip recpTip = (ResDeviceRecpTip)response;
				if (recpTip.resultCd == 1){
					ArrayList<RecpTipInfo> list = recpTip.recpTipInfoList;
					for (int i=0; i<list.size(); i++){
						// Groups with no sub-tips are skipped, which keeps mTitleList and
						// mFoodList index-aligned. Group k is the k-th non-empty entry of the
						// response, not its k-th entry. foodSubTypList must be non-null for every
						// entry.
						if (list.get(i).foodSubTypList.size() != 0){
							mTitleList.add(list.get(i).title);
							
							//sort
							Collections.sort(list.get(i).foodSubTypList, (a, b) -> a.subTitle.compareToIgnoreCase(b.subTitle));
							
							// This is the same list object that was just sorted in place, so the
							// children appear ordered by subTitle with case ignored. A null
							// subTitle would throw in that sort.
							mFoodList.add(recpTip.recpTipInfoList.get(i).foodSubTypList);
						}
						// A new adapter over the same two lists is set on each pass of the loop,
						// and after the last pass it covers every non-empty group. If the response
						// list is empty, no adapter is set and the list view stays empty.
						mExList.setAdapter(new BaseExpandableAdapter(getActivity(), mTitleList, mFoodList));
					}
				}else
					return;
			}
		}

		@Override
		public void onNetworkFail(ResBase response, int failCode) {
			
			if(!isVisible())	{
				return;
			}
			
			showNetworkErrorPopup(failCode, response, null);
		}
	};

	/**
	 * 음식물 보관법 ExpandableListview child item의 OnChildClick Listener입니다.<br>
	 * Web View Popup이 호출되어 item의 web page Url을 표시합니다.<br>
	 *
	 * @param parent     ExpandableListview instance
	 * @param view       클릭된 child item의 view
	 * @param groupposition 음식물 보관법 title item의 index
	 * @param position 음식물 보관법 subtitle item의 index
	 * @param id         child item의 id
	 * @return boolean (click 이벤트 처리 여부, 항상 false)
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupposition, int position,
			long id) {
		// Group and child positions come from the view, which is built from the same shared lists,
		// so this lookup returns the tapped row's item.
		RecpSubTipInfo foodRecipeInfo = mBaseAdapter.getChild(groupposition, position);
		SimpleWebViewPopup p = new SimpleWebViewPopup(foodRecipeInfo.subTitle, foodRecipeInfo.tipDetailUrl);
		showDialog(p);	
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}

	/**
	 * 음식물 보관법 group title의 title을 담고있는 arraylist와 list item이 들어있는 2차원 array를 adapter로 하는 expandable list view를 위한 Adapter<br>
	 * Expandablelistview item별로 Grouptitle과 Groupitem에 맞게 각각 표시한다.
	 *
	 */
	public class BaseExpandableAdapter extends BaseExpandableListAdapter {

		private ArrayList<String> groupList = null;
		private ArrayList<ArrayList<RecpSubTipInfo>> childList = null;
		private LayoutInflater inflater = null;
		/**
		 * A single holder field is reused for whichever row is being bound. A holder created for a
		 * group row has only title set, and one created for a child row has only subTitle set.
		 * Each row kind's recycled views must therefore come back only to the same kind.
		 */
		private ViewHolder viewHolder = null;

		/**
		 * expandablelistview adapter 생성자
		 *
		 * @param c    context
		 *
		 * @param _groupList title group의 title을 담고 있는 arraylist
		 * @param _childList group별 item list
		 */
		public BaseExpandableAdapter(Context c, ArrayList<String> _groupList, ArrayList<ArrayList<RecpSubTipInfo>> _childList) {
			// The adapter keeps references to the passed lists rather than copies. Later additions
			// to those lists show up here without building a new adapter.
			super();
			this.inflater = LayoutInflater.from(c);
			this.groupList = _groupList;
			this.childList = _childList;
		}

		/**
		 * groupPosition, childPosition 위치의 child item을 반환한다.
		 * @param groupPosition group title이 표시되는 position
		 * @param childPosition group item이 표시되는 position
		 *
		 * @return childList[groupPosition][childPosition]
		 */
		@Override
		public RecpSubTipInfo getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		/**
		 * Child의 Positon（childPosition）을 ID로 return한다.
		 * @param groupPosition group title이 표시되는 position
		 * @param childPosition group item이 표시되는 position
		 *
		 * @return Child의 ID(child position)
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Child의 position에 맞는 View를 보여주기 위해 사용 된다<br>
		 * GroupPosition（ExpandableListView의 상단 대제목）의 Position과 ChildPosition（ExpandableListView의 중단 소제목）의 Position으로 View를 표시한다.
		 * @param groupPosition group title이 표시되는 position
		 * @param childPosition group item이 표시되는 position
		 *
		 * @return Child 아이템 한개의 View(list의 현재 row)
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.kimchi_food_recipe_tip_row, null);
				viewHolder.subTitle = (TextView) convertView.findViewById(R.id.food_title);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.subTitle.setText(getChild(groupPosition, childPosition).subTitle);
			FontUtil.setFontNM(viewHolder.subTitle);
			return convertView;
		}

		/**
		 * group title의 position의 listitem의 개수를 가지고 있는 child array list의 개수를 반환한다<br>
		 * @param groupPosition group title이 표시되는 position
		 *
		 * @return childList[groupPosition]의 arraylist size
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return childList.get(groupPosition).size();
		}

		/**
		 * grouptitle list의 position의 item(title)을 반환한다<br>
		 * @param groupPosition group title이 표시되는 position
		 *
		 * @return group title
		 */  
		@Override
		public String getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		/**
		 * grouplist의 항목(title개수) 개수 return<br>
		 * @return groupList.size() (grouplist array의 item개수)
		 */
		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		/**
		 * Grouplist의 position 변수를 return (ID 활용 가능)<br>
		 * @param groupPosition group title이 표시되는 position
		 *
		 * @return Group ID
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		/**
		 * Group의 position에 맞는 View를 보여주기 위해 사용 된다<br>
		 * 표시할 때 해당 group을 항상 펼친다.
		 * @param groupPosition group title이 표시되는 position
		 * @param isExpend isGroupExpend 확인(group item들을 갖고 있는 배열이 펼쳐졌는지 아닌지 확인)
		 *
		 * @return Group 아이템 한개의 View(list의 현재 row)
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpend, View convertView,
				ViewGroup parent) {
			
			((ExpandableListView) parent).expandGroup(groupPosition);
			
			// The expandGroup call above runs every time a group row is drawn. Groups are forced
			// open again and cannot stay collapsed, and parent must be an ExpandableListView for
			// the cast to succeed.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.member_type_separator, parent, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.member_separator_text);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.title.setText(getGroup(groupPosition));		
			FontUtil.setFontNR(viewHolder.title);
			
			return convertView;
		}

		/**
		 * Group ID와 Child ID가 고정된 상태를 유지할 것인지 return
		 * @return true
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Child가 Selectable 상태인지를 return (true, false로 반환) (Grouping Child를 선택할 수 있게 하려면 true Return, 아니면 false Return)
		 * @return true
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Group rows use title and child rows use subTitle. The other field of each holder stays
		 * null.
		 */
		class ViewHolder {
			public TextView title;
			public TextView subTitle;
		}

	}

}
