/*
 * Backs a single-choice list of plain strings in a dialog. The selected row's text gets the
 * dialog_selected_background colour and every other row is white. A parallel list of flags records
 * the selection: it starts on the first string and moves when a row is tapped. Callers read the
 * selection back with getChecked.
 */
package com.example.retygu.smartSite.adapter.safetyControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;

import java.util.ArrayList;
import java.util.List;

public class DialogTextListAdapter extends BaseAdapter {
    private Context context;
    private List<String> dataList;
    /**
     * Parallel to dataList; each call to setChecked leaves exactly one entry true.
     */
    private ArrayList<Boolean> isChecked;
    private int checked;

    public DialogTextListAdapter(Context context,List<String> data){
        this.context = context;
        this.dataList = data;
        isChecked = new ArrayList<>();
        for (int i = 0;i<data.size();i++){
            isChecked.add(false);
        }
        // Requires a non-empty list: on an empty one, set(0) throws IndexOutOfBoundsException.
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

        holder.des.setText(dataList.get(position));
        if (isChecked.get(position)){
            holder.des.setBackgroundColor(context.getResources().getColor(R.color.dialog_selected_background));
        }else {
            holder.des.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Bound again on every call so that a reused row's tap selects the string that row now
        // displays.
        holder.des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setChecked(position);
            }
        });

        return convertView;
    }

    /**
     * Clears the flags and refills them to the current size before marking pos, then asks the list
     * to redraw. For example, with 3 strings, setChecked(2) gives false, false, true.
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
     * Scans for the first marked row and falls back to 0 when nothing is marked.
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
