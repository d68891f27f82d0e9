/*
 * Backs a single-choice list of floors shown in a dialog. Each row shows a floor name; the
 * selected row gets the dialog_selected_background colour and every other row is white. The
 * selection is a list of flags kept in step with the data. The first entry starts selected, a tap
 * on a row's text calls setChecked to move the mark and redraw, and getChecked reports the
 * selected index.
 */
package com.example.retygu.smartSite.adapter.safetyControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.projectProgress.AllFloorModel;

import java.util.ArrayList;
import java.util.List;

public class DialogFloorListRadioAdapter extends BaseAdapter {
    private Context context;
    private List<AllFloorModel.ListBean.FloorsBean> dataList;
    /**
     * One flag per floor, in the same order as dataList; setChecked keeps exactly one of them
     * true.
     */
    private ArrayList<Boolean> isChecked;
    private int checked;

    public DialogFloorListRadioAdapter(Context context,List<AllFloorModel.ListBean.FloorsBean> data){
        this.context = context;
        this.dataList = data;
        isChecked = new ArrayList<>();
        for (int i = 0;i<data.size();i++){
            isChecked.add(false);
        }
        // The data must hold at least one floor, since set(0) on an empty list throws
        // IndexOutOfBoundsException.
        isChecked.set(0,true);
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
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_layout,null);

            holder.des = convertView.findViewById(R.id.item_content);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.des.setText(dataList.get(position).getName());
        if (isChecked.get(position)){
            holder.des.setBackgroundColor(context.getResources().getColor(R.color.dialog_selected_background));
        }else {
            holder.des.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The listener is rebound on every call, so a recycled row selects the position it
        // currently shows rather than the one it was built for.
        holder.des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setChecked(position);
            }
        });

        return convertView;
    }

    /**
     * The flags are rebuilt at the current data size, so they still line up if the floor list has
     * changed length. pos must be a valid index, and notifyDataSetChanged then repaints every
     * row's background.
     */
    public void setChecked(int pos){
        isChecked.clear();
        for (int i = 0;i<dataList.size();i++){
            isChecked.add(false);
        }
        isChecked.set(pos,true);
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first true flag, or 0 if none is set.
     */
    public int getChecked(){
        for (int i = 0;i<dataList.size();i++){
            if (isChecked.get(i)){
                return i;
            }
        }
        return 0;
    }

    class ViewHolder{
        TextView des;
    }
}
