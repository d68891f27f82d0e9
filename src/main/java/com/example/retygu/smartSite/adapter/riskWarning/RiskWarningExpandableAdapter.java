/*
 * Drives an expandable list of risk warnings: each group is one warning record showing its type,
 * device id, time and operator, and its children are that record's alarm entries with their level.
 * Group and child counts come straight from the record list and each record's alarm list, and ids
 * are the positions. Rows are inflated once and reused through holders kept on their tags, while
 * the record's read flag drives both the group's new badge and the line in its child rows.
 */
package com.example.retygu.smartSite.adapter.riskWarning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.riskWarning.RiskWarningInfoModel;

import java.util.List;

public class RiskWarningExpandableAdapter extends BaseExpandableListAdapter {
    Context context;
    LayoutInflater mInflater;
    /**
     * Shared holder fields, reassigned on each getGroupView or getChildView call; the holder that
     * belongs to a row lives on that row's tag, so these only carry the one being filled.
     */
    ViewParent mViewParent;
    ViewChild mViewChild;

    List<RiskWarningInfoModel.DataBean> dataBeanList;

    public RiskWarningExpandableAdapter(Context context, List<RiskWarningInfoModel.DataBean> dataBeanList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.risk_warning_item_child_layout, null);
            mViewChild.question = convertView.findViewById(R.id.risk_warning_item_child_question);
            mViewChild.level = convertView.findViewById(R.id.risk_warning_item_child_level);
            mViewChild.view = convertView.findViewById(R.id.risk_warning_item_child_line);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        // Both lookups need the group's alarm list to be non-null and to hold childPosition, the
        // same list getChildrenCount sizes.
        mViewChild.question.setText(dataBeanList.get(groupPosition).getAlarmList().get(childPosition).getAlarm_info());
        // The level is shown after a fixed label prefix.
        mViewChild.level.setText("等级："+dataBeanList.get(groupPosition).getAlarmList().get(childPosition).getLevel());
        // Read flag 0 shows the line and 1 hides it; any other value leaves whatever visibility
        // the recycled view already had.
        if (dataBeanList.get(groupPosition).getIsRead() == 0) {
            mViewChild.view.setVisibility(View.VISIBLE);
        } else if (1 == dataBeanList.get(groupPosition).getIsRead()) {
            mViewChild.view.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataBeanList.get(groupPosition).getAlarmList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose alarm list is empty has no children to expand.
        return dataBeanList.get(groupPosition).getAlarmList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBeanList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataBeanList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        if (convertView == null) {
            mViewParent = new ViewParent();
            convertView = mInflater.inflate(R.layout.risk_warning_item_parent_layout, null);
            mViewParent.name = convertView.findViewById(R.id.risk_warning_item_warningType);
            mViewParent.newPhoto = convertView.findViewById(R.id.risk_warning_item_new);
            mViewParent.arrow = convertView.findViewById(R.id.risk_warning_item_arrow);
            mViewParent.deviceId=convertView.findViewById(R.id.risk_warning_item_device_id);
            mViewParent.time=convertView.findViewById(R.id.risk_warning_item_time);
            mViewParent.operator=convertView.findViewById(R.id.risk_warning_item_operator);

            convertView.setTag(mViewParent);
        } else {
            mViewParent = (ViewParent) convertView.getTag();
        }
        mViewParent.name.setText(dataBeanList.get(groupPosition).getSpecification());
        mViewParent.deviceId.setText(dataBeanList.get(groupPosition).getIdentifier());
        mViewParent.time.setText(dataBeanList.get(groupPosition).getCtime());
        mViewParent.operator.setText(dataBeanList.get(groupPosition).getDriver());
        // An unread record (0) shows the new badge and a read one (1) hides it; other values keep
        // the reused row's state.
        if (dataBeanList.get(groupPosition).getIsRead() == 0) {
            mViewParent.newPhoto.setVisibility(View.VISIBLE);
        } else if (dataBeanList.get(groupPosition).getIsRead() == 1) {
            mViewParent.newPhoto.setVisibility(View.GONE);
        }

        // The arrow follows the state the list passes in: up when expanded, down when collapsed.
        if (isExpanded) {
            mViewParent.arrow.setImageResource(R.mipmap.up_arrow);
        } else {
            mViewParent.arrow.setImageResource(R.mipmap.down_arrow);
        }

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

    static class ViewParent {
        TextView name;
        ImageView newPhoto;
        ImageView arrow;

        TextView deviceId;
        TextView time;
        TextView operator;
    }

    static class ViewChild {
        TextView question;
        TextView level;
        View view;
    }
}
