/*
 * Shows history entries grouped by day in an expandable list. Group keys are yyyyMMdd strings held
 * in mGroupList, and each key maps to its entries in mCollections. getGroupView formats the key as
 * month and day and hides the start marker on group 0, while getChildView builds each entry row
 * through getDeviceView. Row builders inflate a fresh layout on every call and ignore convertView,
 * so no state carries over between rows. getChild and getChildrenCount look up mCollections by
 * key, so every key in mGroupList needs a list in the map.
 */
package com.skt.sh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqCommonDeviceOpr.HistoryList;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 히스토리 목록 어댑터 클래스
 */
public class HistoryListAdapter extends BaseExpandableListAdapter {
	private Activity mContext;
	/**
	 * Entries per day key. A key without an entry here makes get return null, and the lookups in
	 * getChild and getChildrenCount then throw.
	 */
	private Map<String, List<HistoryList>> mCollections;
	/**
	 * Order of this list is the display order of the day groups; position 0 is the first group
	 * shown.
	 */
	private List<String> mGroupList;

	public HistoryListAdapter(Activity context, Map<String, List<HistoryList>> collections, List<String> groupList) {
		mContext = context;
		mCollections = collections;
		mGroupList = groupList;
	}

	/**
	 * get Device View
	 * @param groupPosition
	 * @param childPosition
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View getDeviceView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		LayoutInflater inflater = mContext.getLayoutInflater();

		HistoryList historyList = (HistoryList) getChild(groupPosition, childPosition);

		// A new row is inflated every time and convertView is never reused, which trades recycling
		// for rows with no leftover state.
		View convertViewNew = inflater.inflate(R.layout.row_dev_history, parent, false);
		TextView actMsg = (TextView) convertViewNew.findViewById(R.id.history_msg);
		TextView sendTime = (TextView) convertViewNew.findViewById(R.id.history_time);
		ImageView pressing = (ImageView) convertViewNew.findViewById(R.id.pressing);
		ImageView profileImg = (ImageView) convertViewNew.findViewById(R.id.profile_image);

		// -999 is kept when fileNm is not an integer string; Integer.valueOf throws for null or
		// non-numeric text, and that is caught below. The value is then passed to
		// roundDisplayError together with fileNm.
		int memId = -999;

		try {
			// A numeric fileNm such as "3" is mapped by CommonUtils to a default profile drawable
			// id.
			memId = CommonUtils.getMemberProfileDefaultDrawableId(Integer.valueOf(historyList.fileNm));
		} catch (Exception e) {
			memId = -999;
		}

		ImageLoader.getInstance().roundDisplayError(profileImg, historyList.fileNm, memId);

		actMsg.setText(historyList.actMsg);

		sendTime.setText(setChangeTimeFormat(historyList.sendHm));

		// emgYn must not be null. "Y" shows the pressing marker and, below, switches the message
		// to the red color; any other value hides the marker and uses the dark color.
		if (historyList.emgYn.equals("Y")) {
			pressing.setVisibility(View.VISIBLE);
		} else {
			pressing.setVisibility(View.GONE);
		}

		if (historyList.emgYn.equals("Y")) {
			actMsg.setTextColor(mContext.getResources().getColor(R.color.color_ed1c24));
		} else {
			actMsg.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		}

		FontUtil.setFontNR(actMsg);
		FontUtil.setFontNR(sendTime);
		return convertViewNew;
	}

	/**
	 * get History View
	 * @param groupPosition
	 * @param childPosition
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View getHistoryView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		LayoutInflater inflater = mContext.getLayoutInflater();

		HistoryList historyList = (HistoryList) getChild(groupPosition, childPosition);

		View convertViewNew = inflater.inflate(R.layout.row_history, parent, false);
		TextView dvcNm = (TextView) convertViewNew.findViewById(R.id.dev_name);
		TextView actMsg = (TextView) convertViewNew.findViewById(R.id.history_msg);
		TextView sendTime = (TextView) convertViewNew.findViewById(R.id.history_time);
		ImageView pressing = (ImageView) convertViewNew.findViewById(R.id.pressing);
		ImageView dvcIcon = (ImageView) convertViewNew.findViewById(R.id.dev_icon);
		ImageView profileImg = (ImageView) convertViewNew.findViewById(R.id.profile_image);

		int memId = -999;

		try {
			memId = CommonUtils.getMemberProfileDefaultDrawableId(Integer.valueOf(historyList.fileNm));
		} catch (Exception e) {
			memId = -999;
		}

		ImageLoader.getInstance().roundDisplayError(profileImg, historyList.fileNm, memId);

		dvcNm.setText(historyList.dvcNm);
		actMsg.setText(historyList.actMsg);
		sendTime.setText(setChangeTimeFormat(historyList.sendHm));
		if (historyList.emgYn.equals("Y")) {
			pressing.setVisibility(View.VISIBLE);
		} else {
			pressing.setVisibility(View.GONE);
		}

		// Unlike the device row, this row hides the profile image entirely when fileNm is null or
		// empty.
		profileImg.setVisibility(android.text.TextUtils.isEmpty(historyList.fileNm) ? View.GONE : View.VISIBLE);

		if (historyList.emgYn.equals("Y")) {
			actMsg.setTextColor(mContext.getResources().getColor(R.color.color_ed1c24));
		} else {
			actMsg.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		}

		// Chooses the device icon and name text from the kind code; see setDatas.
		setDatas(historyList.dvcKindCd, dvcIcon, dvcNm);
		FontUtil.setFontNR(dvcNm);
		FontUtil.setFontNR(actMsg);
		FontUtil.setFontNR(sendTime);
		return convertViewNew;
	}

	/**
	 * 날짜 텍스트 뷰 처리, yyyyMMdd -> MM월 dd일
	 *
	 * @param date
	 * @return String
	 */
	private String setChangeDateFormat(String date) {
		Date d = null;
		try {
			d = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Output uses month and day with the Korean 월/일 suffixes; the year from the key is not
		// shown.
		return new SimpleDateFormat("MM월 dd일", Locale.KOREA).format(d);
	}

	/**
	 * 시간 텍스트 뷰 처리, 0850 -> 오전 08:50
	 *
	 * @param time
	 * @return String
	 */
	private String setChangeTimeFormat(String time) {
		Date d = null;
		try {
			d = new SimpleDateFormat("HHmm", Locale.KOREA).parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// "a" gives the Korean AM/PM marker and "hh" gives a zero-padded 12-hour clock, so "1730"
		// becomes 오후 05:30.
		return new SimpleDateFormat("a hh:mm", Locale.KOREA).format(d);
	}

	public void addGroup(Map<String, List<HistoryList>> items) {
		for (String key : items.keySet()) {
			// Keys are appended in the map's iteration order and are not checked against the
			// existing list, so a key that is already present becomes a second group. The entry
			// lists in items are not added to mCollections here.
			mGroupList.add(key);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mCollections.get(mGroupList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return (long) childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Every child is built with the device-row layout; isLastChild and convertView are not
		// used.
		return getDeviceView(groupPosition, childPosition, convertView, parent);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mCollections.get(mGroupList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String strDate = (String) getGroup(groupPosition);

		// The row is inflated fresh, so the start marker below starts from the layout's own
		// visibility on every call.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.row_history_date, parent, false);

		ImageView start_date = (ImageView) convertView.findViewById(R.id.start_date);

		// Only the first group hides the start marker; every other group keeps it as the layout
		// defines it.
		if (groupPosition == 0) {
			start_date.setVisibility(View.GONE);
		}

		TextView date = (TextView) convertView.findViewById(R.id.histroy_date);
		date.setText(setChangeDateFormat(strDate));

		FontUtil.setFontNR(date);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setDatas(String dvcKindCd, ImageView icon, TextView title) {

		// An empty kind name marks an unrecognised kind: the generic history icon is set and the
		// name view is hidden. Otherwise the registration icon is loaded and the kind name is
		// shown in place of any text set earlier.
		if (TextUtils.isEmpty(DeviceUtils.getKindName(dvcKindCd))) {
			icon.setBackgroundResource(R.drawable.history_icon_i);
			title.setVisibility(View.GONE);
		} else {
			ImageLoader cacheManager = ImageLoader.getInstance();
			cacheManager.display(icon, DeviceUtils.getRegistrationIcon(dvcKindCd));

			title.setText(DeviceUtils.getKindName(dvcKindCd));
			title.setVisibility(View.VISIBLE);
		}
	}
}
