/*
 * Binds modes to rows for managing them. Each row shows the mode name and a device summary, and a
 * delete button appears only on the mode whose modeNo is "MODE0005". The row and its delete button
 * each carry the position as a plain tag. onClick tells them apart by view id and calls onDelete
 * or onManage on the DeleteManageListener.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v3.ModeDataV3;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.ui.data.DeleteManageListener;
import com.skt.sh.util.FontUtil;

/**
 * 모드 관리 목록 리스트 어댑터
 */
public class ModeManageListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Supplies the strings used in the device summary and creates the inflater.
     */
    private Context mContext;

    /**
     * 레이아웃 인플레이터
     */
    private LayoutInflater mInflater;

    // 모드 목록 데이터
    private ReqModeListV3.ResModeListV3 mData;


    // 모드 관리 리스너
    private DeleteManageListener mListener;

    /**
     * data and its resultList must be non-null, because counting and binding read them directly.
     */
    public ModeManageListAdapter(Context context, ReqModeListV3.ResModeListV3 data, DeleteManageListener listener) {
        super();
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);

        mListener = listener;
    }

    /**
     * 폰트 설정
     * @param v
     */
    private void setFont(View v) {

        // Runs on every bind, so fonts are applied again even to reused rows.
        TextView name = (TextView)v.findViewById(R.id.mode_name);
        TextView device = (TextView)v.findViewById(R.id.device_setting);

        FontUtil.setFontNM(name);
        FontUtil.setFontNR(device);
    }

    /**
     * 관리 모드 설정
     * @param position
     * @param root
     */
    private void setModeData(final int position, final View root ) {

        ModeDataV3 data = mData.resultList.get(position);

        // The delete button shows only when modeNo equals "MODE0005"; every other row hides it.
        root.findViewById(R.id.mode_delete).setVisibility(TextUtils.equals("MODE0005", data.modeNo) ? View.VISIBLE : View.GONE);
        // onClick casts this plain tag to Integer, so both the button and the row root must carry
        // it.
        root.findViewById(R.id.mode_delete).setTag(position);
        // 삭제 메시지 이벤트
        root.findViewById(R.id.mode_delete).setOnClickListener(this);

        // The row root reuses the same click handler; any click whose view id is not mode_delete
        // counts as a manage click.
        root.setTag(position);
        // 상세 화면 이동
        root.setOnClickListener(this);

        TextView name = (TextView)root.findViewById(R.id.mode_name);
        TextView device = (TextView)root.findViewById(R.id.device_setting);

        name.setText(data.modeNm);

        String deviceSetting = mContext.getString(R.string.mode_setting_device_none_info);

        // A count of 2 or more shows the count text, 1 shows the device nickname, and 0 or less
        // keeps the no-device text.
        if(data.dvcCnt > 1 )
            deviceSetting = String.format(mContext.getString(R.string.mode_setting_device_count_info), data.dvcCnt);
        else if(data.dvcCnt > 0)
            deviceSetting = String.format(mContext.getString(R.string.mode_setting_device_info), data.dvcNickNm);

        device.setText(deviceSetting);

    }

    @Override
    public int getCount() {
        return mData.resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.mode_manage_list_row, parent, false);
        }

        // The bottom margin shows only on the last row, such as position 2 of 3.
        convertView.findViewById(R.id.mode_manage_list_bottom_margin).setVisibility(position == mData.resultList.size() - 1 ? View.VISIBLE : View.GONE);

        setFont(convertView);
        setModeData(position, convertView);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // 모드 삭제 또는 모드 아이템 클릭.
        int id = v.getId();
        // Works only for views bound in setModeData, which store an Integer tag.
        int position = (Integer)v.getTag();

        // Delete goes to onDelete, and everything else goes to onManage.
        if(id == R.id.mode_delete) {
            mListener.onDelete(position);
        } else {
            mListener.onManage(position);
        }

    }

    /**
     * Replaces the list and asks the attached list to rebind every visible row.
     */
    public void setData(ReqModeListV3.ResModeListV3 data) {

        mData = data;
        notifyDataSetChanged();
    }
}
