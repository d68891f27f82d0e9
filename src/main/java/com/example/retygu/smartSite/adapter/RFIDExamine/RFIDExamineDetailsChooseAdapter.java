/*
 * Shows examined items as read-only rows, each with the item's text and a result label chosen from
 * its numeric status. getView inflates a row or reuses one and fills its two text views. It
 * attaches no click listener and changes nothing in the data while binding. The row layout and
 * holder are the same as those of the editable details list.
 */
package com.example.retygu.smartSite.adapter.RFIDExamine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.RFIDExamine.RFIDFragmentModel;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentClickModel;
import com.example.retygu.smartSite.view.RFIDExamine.RFIDExamineContentListDialog;

import java.util.ArrayList;
import java.util.List;

public class RFIDExamineDetailsChooseAdapter extends BaseAdapter {
    private Context context;
    private List<RFIDFragmentModel.ListBean> dataList;
    public RFIDExamineDetailsChooseAdapter.ViewHolder holder;
    private List<RfidExamineContentClickModel.DataBean> clickList;
    private int positions;

    public RFIDExamineDetailsChooseAdapter(Context context, List<RFIDFragmentModel.ListBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }
    /**
     * Builds three result options in id order 0, 1, 2, so list index equals id.
     */
    private void initClickList() {
        clickList = new ArrayList<>();
        RfidExamineContentClickModel.DataBean dataBean = new RfidExamineContentClickModel.DataBean();
        dataBean.setExaid("0");
        dataBean.setExacontent("无此检查");

        RfidExamineContentClickModel.DataBean dataBean1 = new RfidExamineContentClickModel.DataBean();
        dataBean1.setExaid("1");
        dataBean1.setExacontent("合格");

        RfidExamineContentClickModel.DataBean dataBean2 = new RfidExamineContentClickModel.DataBean();
        dataBean2.setExaid("2");
        dataBean2.setExacontent("不合格");

        clickList.add(dataBean);
        clickList.add(dataBean1);
        clickList.add(dataBean2);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (dataList.size() == 0) {
            return null;
        }
        // The public holder field is reassigned on every call, so it always points at the holder
        // of the row bound most recently.
        holder = new RFIDExamineDetailsChooseAdapter.ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rfid_examine_details_item_layout, null);
            holder.rfid_examine_choose_view = convertView.findViewById(R.id.rfid_examine_choose_view);//选择续检
            holder.rfid_examine_content_view = convertView.findViewById(R.id.rfid_examine_content_view);//检查内容
            convertView.setTag(holder);
        } else {
            holder = (RFIDExamineDetailsChooseAdapter.ViewHolder) convertView.getTag();
        }

        // Status 1 and 2 map to the pass and fail labels. Status 0 and every other value, such as
        // 3 or -1, show "无此项". Every branch sets the text, so a recycled row never keeps the
        // previous item's label.
        if(dataList.get(position).getStatus()==0){
            holder.rfid_examine_choose_view.setText("无此项");
        }else if (dataList.get(position).getStatus()==1){
            holder.rfid_examine_choose_view.setText("合格");
        }else if (dataList.get(position).getStatus()==2){
            holder.rfid_examine_choose_view.setText("不合格");
        }else {
            holder.rfid_examine_choose_view.setText("无此项");
        }

        // Appending an empty string turns whatever getItem returns into text. A null value appears
        // as "null".
        holder.rfid_examine_content_view.setText(dataList.get(position).getItem()+"");
        return convertView;
    }
    /**
     * Opens the result-choice dialog over clickList with its left and right buttons hidden.
     * Picking an entry redraws the list and closes the dialog.
     */
    private void showDialog() {
        final RFIDExamineContentListDialog dialog = new RFIDExamineContentListDialog(context, clickList);
        dialog.setLeftButtonVisibility(View.GONE);
        dialog.setRightButtonVisibility(View.GONE);
        dialog.setTitleText("选择检查结果");
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int itemposition, long arg3) {
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class ViewHolder {
        TextView rfid_examine_choose_view;//选择续检
        TextView rfid_examine_content_view;//检查内容
    }
}
