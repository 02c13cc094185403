/*
 * Builds the rows of the location list for the filter screen: each group is a top-level area and
 * its children are the sub-areas found for it. Both come from the FilterData handed in, with
 * labels taken from getDisplayChineseName. The adapter keeps no selection of its own. While it
 * binds rows, it highlights the group at filterData.sortType and the child at
 * filterData.distanceType, then reports that view and position to the listener. The listener can
 * then track the highlighted views and load the area names.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;

import io.realm.RealmResults;

import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater = null;

    /**
     * groups and childLists are the same list objects held by FilterData and are parallel by
     * index: childLists.get(i) holds the sub-areas of groups.get(i).
     */
    private List<LocationList> groups;
    private List<RealmResults<LocationList>> childLists;
    private Context context;

    private int groupLayoutId;
    private int childLayoutId;
    private FilterData filterData;

    private AdapterListener listener;

    public ExpandAdapter(AdapterListener listener, Context parent, FilterData filterData) {
        this.listener = listener;
        this.context = parent;
        groupLayoutId = R.layout.item_filter_group;
        childLayoutId = R.layout.item_filter_category;
        this.groups = filterData.locations;
        this.childLists = filterData.locationResults;
        this.filterData = filterData;

        inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no sub-areas still has an entry in childLists, an empty result, so it
        // reports 0 children.
        return childLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).getDisplayChineseName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition).getDisplayChineseName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The cast needs the parent to be an ExpandableListView, which is used below to expand the
        // selected group.
        ExpandableListView eLV = (ExpandableListView)parent;
        if (null == convertView)
        {
            convertView = inflater.inflate(groupLayoutId, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.textView);
        textView.setText(groups.get(groupPosition).getDisplayChineseName());
        // Recycled views may still carry the selected colour, so the grey colour is set on every
        // bind before the selection check.
        textView.setTextColor(convertView.getResources().getColor(R.color.app_color_grey_09));
        final ImageView indicator = convertView.findViewById(R.id.indicator);

        // visible is set for areas that have sub-areas, so groups without children show no expand
        // indicator.
        if(groups.get(groupPosition).visible)
            indicator.setVisibility(View.VISIBLE);
        else
            indicator.setVisibility(View.GONE);

        // Drawing the selected group highlights it and calls the listener again on each redraw. If
        // the group has sub-areas it is also expanded, which makes the activity's expand listener
        // collapse every other group.
        if(groupPosition == filterData.sortType)
        {
            textView.setTextColor(convertView.getResources().getColor(R.color.app_color_grey_02));
            indicator.setImageResource(R.drawable.collapse_color);
            listener.setLastClickedGroup(convertView);
            listener.onGroupSelected(groupPosition);
            if(groups.get(groupPosition).visible)
                eLV.expandGroup(groupPosition);

        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView)
        {
            convertView = inflater.inflate(childLayoutId, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.textView);
        // Only the child at distanceType inside the selected group is highlighted.
        textView.setText(childLists.get(groupPosition).get(childPosition).getDisplayChineseName());
        // Only the child at distanceType within the selected group (sortType) is drawn as
        // selected and reported to the listener.
        if(filterData.sortType == groupPosition && filterData.distanceType == childPosition)
        {
            textView.setTextColor(context.getResources().getColor(R.color.app_color_white));
            convertView.setBackgroundResource(R.color.app_color_grey_02);
            // Reporting from inside the bind lets a selection restored from the Intent reach the
            // listener without a click.
            listener.setLastClickedChild(convertView);
            listener.onChildSelected(groupPosition,childPosition);
        }
        else {
            // Resetting the colours on the else path clears highlight left on a recycled child
            // view.
            textView.setTextColor(context.getResources().getColor(R.color.app_color_grey_09));
            convertView.setBackgroundResource(R.color.app_color_grey_13);
        }
        return convertView;


    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Callback for the screen that owns the adapter: the two set methods receive the selected row
     * views, and the two selected methods receive their positions.
     */
    interface AdapterListener
    {
        void onGroupSelected(int groupPosition);
        void onChildSelected(int groupPosition, int childPosition);
        void setLastClickedGroup(View view);
        void setLastClickedChild(View view);

    }

}
