/*
 * Shows examination items as rows with each item's content and current result, and lets the user
 * change a result by tapping it. The constructor builds three fixed result options. getView fills
 * each row, writing the first option into any item that has no result id, and attaches a click
 * that stores the row index in positions and opens showDialog. When an option is picked, its id
 * and text are copied into the stored item and notifyDataSetChanged redraws the list. Choices are
 * written into the list passed to the constructor, so the caller sees them too.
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
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentClickModel;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentModel;
import com.example.retygu.smartSite.view.RFIDExamine.RFIDExamineContentListDialog;

import java.util.ArrayList;
import java.util.List;

public class RFIDExamineDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<RfidExamineContentModel.DataBean> dataList;
    public RFIDExamineDetailsAdapter.ViewHolder holder;
    /**
     * The three result options shown in the dialog. They are built once in the constructor and
     * reused by every dialog this adapter opens.
     */
    private List<RfidExamineContentClickModel.DataBean> clickList;
    /**
     * Index of the row whose result text was tapped last. showDialog's listener reads it, so it
     * must be set before the dialog opens.
     */
    private int positions;

    public RFIDExamineDetailsAdapter(Context context, List<RfidExamineContentModel.DataBean> dataList){
        this.context = context;
        this.dataList = dataList;
        initClickList();
    }
    /**
     * Options are added in id order, so list index and id match: index 2 holds id "2".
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
        holder = new RFIDExamineDetailsAdapter.ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rfid_examine_details_item_layout, null);
            holder.rfid_examine_choose_view = convertView.findViewById(R.id.rfid_examine_choose_view);//选择续检
            holder.rfid_examine_content_view = convertView.findViewById(R.id.rfid_examine_content_view);//检查内容
            convertView.setTag(holder);
        } else {
            holder = (RFIDExamineDetailsAdapter.ViewHolder) convertView.getTag();
        }
        // A null or empty result id is replaced in the item itself with id "0" and its text. The
        // item then holds the first option from this point on, not only on screen.
        if(dataList.get(position).getExaid()==null||dataList.get(position).getExaid().equals("")) {
            dataList.get(position).setExaid("0");
            dataList.get(position).setExacontent("无此检查");
        }
        holder.rfid_examine_choose_view.setText(dataList.get(position).getExacontent());
        holder.rfid_examine_content_view.setText(dataList.get(position).getContent());
        // The listener is set again on every bind because a recycled row would otherwise keep the
        // position of the row it was first built for.
        holder.rfid_examine_choose_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positions = position;
                showDialog();
            }
        });
        return convertView;
    }
    private void showDialog() {
        final RFIDExamineContentListDialog dialog = new RFIDExamineContentListDialog(context, clickList);
        dialog.setLeftButtonVisibility(View.GONE);
        dialog.setRightButtonVisibility(View.GONE);
        dialog.setTitleText("选择检查结果");
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int itemposition, long arg3) {
                // Copies both the id and the display text so they stay in step.
                // notifyDataSetChanged then reruns getView, which shows the new text.
                dataList.get(positions).setExaid(clickList.get(itemposition).getExaid());
                dataList.get(positions).setExacontent(clickList.get(itemposition).getExacontent());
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
