/*
 * Shows a list of rental-device date entries as rows and turns row taps into server requests.
 * getView binds each row from two parallel lists and tags every clickable view with its
 * RentInfoListArr item. onClick reads that tag back and then deletes the day, sets the visit flag,
 * or opens a date wheel popup. The date picked in the popup comes back through mDateListener into
 * onRentallDateSet, which reformats it and sends an update. Every request reports to
 * mOnNetworkResponseListener, which forwards success or failure to the registered onClickListener,
 * so taps do nothing until setEventListener has supplied one.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceRentInfo;
import com.skt.sh.network.model.ReqDeviceRentInfoDeleteDay;
import com.skt.sh.network.model.ReqDeviceRentInfoInsertArr;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.popup.RentallDateSettingWheelPopup;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RentallWaterListAdapter extends BaseAdapter implements View.OnClickListener
{
	private static final int MINYEAR = 0;
	private static final int MAXYEAR = 45;
	
	private Context mContext = null;
	/**
	 * Parallel to mRentallDataListArr: getView reads both lists at the same position, so this list
	 * needs at least as many entries as the array list, which alone sets getCount.
	 */
	private ArrayList<ReqDeviceRentInfo.RentInfoList> mRentallDataList = null;
	private ArrayList<ReqDeviceRentInfo.RentInfoListArr> mRentallDataListArr = null;
	private LayoutInflater mInflater = null;
	public onClickListener listener;

	/**
	 * When true, rows show the delete icon; in both modes the check and clock icons stay hidden.
	 */
	private boolean mModify = false;
	
	/**
	 * Keeps a row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated, not each time a row is recycled.
	 */
	class ViewHolder
	{
		public RelativeLayout cardBg = null;
		public RelativeLayout mRentallDate = null;
		public TextView mRentallMsg = null;
		public ImageView mRentallDelete = null;
		public TextView mRentallYear;
		public TextView mRentallDay;
		public ImageView mRentallCheck;
		public ImageView mRentallClock;
	}

	/**
	 * Passes the date wheel popup's result, together with the row's device id, previous date and
	 * text, to onRentallDateSet.
	 */
	private PopupListeners.RentallDateSettingPopupListener mDateListener = (setting, position, year, month, day, dvcId, originDtm, contTxt) -> {
		onRentallDateSet(setting, position, year, month, day, dvcId, originDtm, contTxt);
	};
	
	public RentallWaterListAdapter(Context context, ArrayList<ReqDeviceRentInfo.RentInfoList> dataList, ArrayList<ReqDeviceRentInfo.RentInfoListArr> dataArrList)
	{
		mContext = context;
		mRentallDataList = dataList;
		mRentallDataListArr = dataArrList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public interface onClickListener
	{
		public void onCheckClick();
		public void onDeleteClick();
		public void onNetworkFail(ReqBase.ResBase resBase, int resultCode);
	}

	/**
	 * All requests this adapter sends report here, and the response type tells them apart: an
	 * insert or update is reported as onCheckClick, a day deletion as onDeleteClick. listener is
	 * called without a null check; requests start only from onClick, which returns early when
	 * listener is null.
	 */
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener()
	{
		@Override
		public void onNetworkSuccess(ReqBase.ResBase resBase)
		{
			if (resBase instanceof ReqDeviceRentInfoInsertArr.ResDeviceRentInfoInsertArr)
			{
				listener.onCheckClick();
			}
			else if (resBase instanceof ReqDeviceRentInfoDeleteDay.ResDeviceRentInfoDeleteDay)
			{
				listener.onDeleteClick();
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase resBase, int resultCode)
		{
			listener.onNetworkFail( resBase, resultCode );
		}
	};

	public void setEventListener(onClickListener l)
	{
		listener = l;
    }
	
	public void setModifyMode(boolean mode)
	{
		mModify = mode;
	}
	
	/**
	 * Replaces both backing lists by reference; the two must stay index-aligned, as in the
	 * constructor.
	 */
	public void setData(ArrayList<ReqDeviceRentInfo.RentInfoList> dataList, ArrayList<ReqDeviceRentInfo.RentInfoListArr> dataArrList)
	{
		mRentallDataList = dataList;
		mRentallDataListArr = dataArrList;
	}
	
	@Override
	public int getCount()
	{
		return mRentallDataListArr.size();
	}

	@Override
	public ReqDeviceRentInfo.RentInfoListArr getItem(int position)
	{
		return mRentallDataListArr.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View view = convertView;

		if (view == null)
		{
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.device_info_rental_row, null);

			holder.mRentallDate = (RelativeLayout) view.findViewById(R.id.rentall_date);
			holder.mRentallYear = (TextView) view.findViewById(R.id.date_year);
			holder.mRentallDay = (TextView) view.findViewById(R.id.date_day);
			holder.mRentallMsg = (TextView) view.findViewById(R.id.rentall_msg);
			holder.mRentallCheck = (ImageView) view.findViewById(R.id.rentall_check);
			holder.mRentallClock = (ImageView) view.findViewById(R.id.rentall_clock);
			holder.mRentallDelete = (ImageView) view.findViewById(R.id.rentall_delete);
			
			// One adapter instance handles clicks for every row, and the row is identified by the
			// tag set below rather than by the view itself.
			holder.mRentallDate.setOnClickListener(this);
			holder.mRentallDelete.setOnClickListener(this);
			holder.mRentallCheck.setOnClickListener(this);
			holder.mRentallClock.setOnClickListener(this);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		ReqDeviceRentInfo.RentInfoList item = mRentallDataList.get(position);
		ReqDeviceRentInfo.RentInfoListArr arrItem = mRentallDataListArr.get(position);
		
		// Tags are set again on every bind because a recycled row may have shown another item
		// before; onClick reads R.id.tag_data to find which entry was tapped.
		holder.mRentallCheck.setTag(R.id.tag_data, arrItem);
		holder.mRentallClock.setTag(R.id.tag_data, arrItem);
		holder.mRentallDelete.setTag(R.id.tag_data, arrItem);
		holder.mRentallDate.setTag(R.id.tag_data, arrItem);

		String year = getDateYear(arrItem.regDtm);
		String day = getDateDay(arrItem.regDtm);
		String contTxt = ReqDeviceRentInfo.RentInfoListArr.getRentInfoString(arrItem.contTxtArr);
		// Entries joined by "::" are shown on separate lines.
		contTxt = contTxt.replace("::", "\n");
		
		holder.mRentallYear.setText(year);
		holder.mRentallDay.setText(day);
		holder.mRentallMsg.setText(contTxt);

		item.visitYn.equals("Y");

		if (mModify)
		{
			holder.mRentallCheck.setVisibility(View.INVISIBLE);
			holder.mRentallClock.setVisibility(View.INVISIBLE);
			holder.mRentallDelete.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mRentallCheck.setVisibility(View.INVISIBLE);
			holder.mRentallClock.setVisibility(View.INVISIBLE);
			holder.mRentallDelete.setVisibility(View.INVISIBLE);
		}

		FontUtil.setFontNR(holder.mRentallYear);
		FontUtil.setFontNR(holder.mRentallDay);
		FontUtil.setFontNM(holder.mRentallMsg);

		
		return view;
	}
	
	/**
	 * Turns the year, month and day picked in the popup into a yyyyMMdd string and sends it as the
	 * entry's new date. The numbers are concatenated and parsed with a pattern chosen by how many
	 * digits the month has. For example, 2024, 3, 15 gives "2024315", which is parsed with
	 * "yyyyMdd" and reformatted as "20240315". If parsing fails, the stack trace is printed and no
	 * request is sent.
	 */
	public void onRentallDateSet(DialogHost setting, int id, int year, int month, int day, final String dvcId, final String originDtm, final String codeTxt)
	{
		Calendar currentCal = Calendar.getInstance();
		currentCal.setTime(new Date());
		
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		Date date;

		String dateString = Integer.toString(year) + month + day;
		
		SimpleDateFormat dateFormat;
		if (month >= 10)
			dateFormat = new SimpleDateFormat("yyyyMMdd");
		else
			dateFormat = new SimpleDateFormat("yyyyMdd");
		
		try
		{
			date = dateFormat.parse(dateString);
			dateFormat = new SimpleDateFormat("yyyy년 MM월 dd일");
			
			dateFormat = new SimpleDateFormat("yyyyMMdd");
			dateString = dateFormat.format((date));
			
			reqDeviceUpdateInstallDtm(dateString, dvcId, originDtm, codeTxt);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (listener == null)
		{
			return;
		}
		
		// getView set this tag on every clickable view, so the cast yields the tapped row's
		// current entry.
		ReqDeviceRentInfo.RentInfoListArr item = (ReqDeviceRentInfo.RentInfoListArr) v.getTag(R.id.tag_data);
		
		switch (v.getId())
		{
		case R.id.rentall_delete:
			reqDeviceRentInfoDeleteDay(item);
			break;
		case R.id.rentall_date:
			// These stay 0 if regDtm does not parse as yyyyMMdd, and the popup then opens with
			// zeros.
			int year = 0;
			int month = 0;
			int day = 0;
			
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
			Date date;
			try {
				date = simpleDate.parse(item.regDtm);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				
				year = cal.get( Calendar.YEAR );
				// Calendar months are zero-based, so 1 is added to get 1 to 12, matching the month
				// - 1 in onRentallDateSet.
				month = cal.get( Calendar.MONTH ) + 1;
				day = cal.get(Calendar.DAY_OF_MONTH);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			
			String contTxt = ReqDeviceRentInfo.RentInfoListArr.getRentInfoString(item.contTxtArr);
			contTxt = contTxt.replace("::", "\n");
			
			// The entry's device id, current regDtm and joined text pass through the popup and
			// come back through mDateListener, so the update can send the old date as originDtm.
			RentallDateSettingWheelPopup popup = new RentallDateSettingWheelPopup(mContext, mContext.getResources().getString( R.string.dvc_rentall_date_setting), null, null,
					year, month, day, item.dvcId, item.regDtm, ReqDeviceRentInfo.RentInfoListArr.getRentInfoString(item.contTxtArr));
			popup.setMinYear(MINYEAR);
			popup.setMaxYear(MAXYEAR);
			popup.setMatchParentHeight( true );
			popup.setDialogEventListener(mDateListener);
			((BaseActivity) mContext).showDialog(popup);
			break;
		case R.id.rentall_check:
			// The check icon sends visitYn "N" and the clock icon sends "Y"; both keep the entry's
			// date.
			reqDeviceRentInfoUpdate(item, false);
			break;
		case R.id.rentall_clock:
			reqDeviceRentInfoUpdate(item, true);
			break;
		}
	}
	
	private void reqDeviceRentInfoDeleteDay(ReqDeviceRentInfo.RentInfoListArr item)
	{
		final ReqDeviceRentInfoDeleteDay req = new ReqDeviceRentInfoDeleteDay();
		req.dvcId = item.dvcId;
		req.regDtm = item.regDtm;
		
		req.request(mOnNetworkResponseListener);
	}
	
	private void reqDeviceRentInfoUpdate(ReqDeviceRentInfo.RentInfoListArr item, boolean flag)
	{
		final ReqDeviceRentInfoInsertArr updateReq = new ReqDeviceRentInfoInsertArr();
		
		updateReq.dvcId = item.dvcId;
		updateReq.regDtm = item.regDtm;
		// The date does not change here, so the original date sent is the same as the new one.
		updateReq.originDtm = updateReq.regDtm;
		updateReq.contTxt = ReqDeviceRentInfo.RentInfoListArr.getRentInfoString(item.contTxtArr);

		if (flag)
			updateReq.visitYn = "Y";
		else 
			updateReq.visitYn = "N";
		
		updateReq.request(mOnNetworkResponseListener);
		
	}
	
	/**
	 * Unlike reqDeviceRentInfoUpdate, regDtm carries the newly picked date while originDtm keeps
	 * the entry's previous date; visitYn is left unset.
	 */
	private void reqDeviceUpdateInstallDtm(final String maDtm, final String dvcId, final String originDtm, final String codeTxt)
	{
		final ReqDeviceRentInfoInsertArr updateReq = new ReqDeviceRentInfoInsertArr();
		
		updateReq.dvcId = dvcId;
		updateReq.regDtm = maDtm;
		updateReq.originDtm = originDtm;
		updateReq.contTxt = codeTxt;
		
		updateReq.request(mOnNetworkResponseListener);
	}
	
	/**
	 * Turns a yyyyMMdd string into "yyyy.MM", e.g. "20240315" becomes "2024.03"; returns "" if the
	 * string does not parse.
	 */
	public static String getDateYear(String string)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date date;
		String year = "";
		try {
			date = format.parse(string);
			format = new SimpleDateFormat("yyyy.MM");
			year = format.format(date);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return year;
	}
	
	/**
	 * Returns the two-digit day of a yyyyMMdd string, e.g. "20240315" gives "15", or "" if the
	 * string does not parse.
	 */
	public static String getDateDay(String string)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date date;
		String day = "";
		try {
			date = format.parse(string);
			format = new SimpleDateFormat("dd");
			day = format.format(date);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return day;
	}
}
