/*
 * Shows a list of strings as a three-column grid of readings. The constructors only create an
 * empty itemList, so initView must be called before anything is displayed. initView inflates the
 * layout, binds the RecyclerView, copies the strings in and attaches an adapter. For each cell the
 * adapter takes the value from itemList by position and picks the label and icon by position 0 to
 * 6: PM2.5, PM10, temperature, wind direction, wind speed, noise and humidity.
 */
package com.example.retygu.smartSite.view.constructionControl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class ConstructionView extends AutoLinearLayout {
    @BindView(R.id.construction_content)
    RecyclerView recyclerView;

    /**
     * The adapter reads this same list, so the grid shows whatever it holds when cells are bound.
     */
    public ArrayList<String> itemList;
    private ScrollView scrollView;

    public ConstructionView(Context context) {
        super(context);
        itemList = new ArrayList<>();
    }

    public ConstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemList = new ArrayList<>();
    }

    public ConstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemList = new ArrayList<>();
    }


    /**
     * Each call inflates the layout again and appends mList to itemList rather than replacing it,
     * so it is meant to run once per view.
     */
    public void initView(Context context, ArrayList<String> mList) {
        View.inflate(context, R.layout.construction_content_layout, this);
        ButterKnife.bind(this);
        // With three spans, seven readings fill rows of 3, 3 and 1 cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Elements are copied, so adding to or removing from mList afterwards does not change the
        // grid.
        itemList.addAll(mList);

        CommonAdapter<String> adapter = new CommonAdapter<String>(getContext(), R.layout.construction_content_item_layout, itemList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                // Sets the value for every position, including positions that the switch below
                // does not cover.
                holder.setText(R.id.construction_content_value, itemList.get(position));
                // Positions 7 and higher get no label or icon here, so they keep whatever the item
                // layout or a reused holder last showed.
                switch (position) {
                    case 0:
                        holder.setText(R.id.construction_content_name, "PM2.5");
                        holder.setImageResource(R.id.construction_content_icon, R.mipmap.construction_icon_1);
                        break;
                    case 1:
                        holder.setText(R.id.construction_content_name, "PM10");
                        holder.setImageResource(R.id.construction_content_icon, R.mipmap.construction_icon_2);
                        break;
                    case 2:
                        holder.setText(R.id.construction_content_name, "温度");
                        holder.setImageResource(R.id.construction_content_icon, R.mipmap.construction_icon_3);
                        break;
                    case 3:
                        holder.setText(R.id.construction_content_name, "风向");
                        holder.setImageResource(R.id.construction_content_icon, R.mipmap.construction_icon_4);
                        break;
                    case 4:
                        holder.setText(R.id.construction_content_name, "风速");
                        holder.setImageResource(R.id.construction_content_icon, R.mipmap.construction_icon_5);
                        break;
                    case 5:
                        holder.setText(R.id.construction_content_name, "噪声");
                        holder.setImageResource(R.id.construction_content_icon, R.mipmap.construction_icon_6);
                        break;
                    case 6:
                        holder.setText(R.id.construction_content_name, "湿度");
                        holder.setImageResource(R.id.construction_content_icon, R.mipmap.construction_icon_7);
                        break;
                }
            }
        };

        // The divider is added before the adapter so that the first layout already draws it.
        recyclerView.addItemDecoration(new ConstructionDividerItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }


}
