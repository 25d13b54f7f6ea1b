/*
 * Shows forum categories in an ExpandableListView whose group rows are drawn by a plain list
 * adapter. onCreateView builds a CategoryDetailAdapter, which wraps a CategoryListAdapter and
 * passes each group call on to it. Both adapters read the fragment's categoryList field, so the
 * number of groups and the row contents come from that one list. A category has no children, so
 * groups only show a name and a question count on a background that alternates by row.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.bean.Category;

import java.util.ArrayList;

public class AgriForumCategoryDetailFragment extends Fragment {
    private Context ActivityContext;
    /**
     * Shared by both adapters; while it is null the list reports zero groups and shows its empty
     * view.
     */
    private ArrayList<Category> categoryList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agriforum_category_detail, container, false);
        ExpandableListView list = (ExpandableListView) rootView.findViewById(R.id.agriforum_category_detail_list);
        // The empty view is shown by the list whenever the adapter reports zero groups.
        list.setEmptyView(rootView.findViewById(android.R.id.empty));

        if (list != null) {
            // Uses getActivity() because ActivityContext is assigned only in onActivityCreated,
            // which runs after onCreateView, so the field would still be null here.
            CategoryDetailAdapter myListAdapter = new CategoryDetailAdapter(getActivity());
            list.setAdapter(myListAdapter);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityContext = getActivity();
    }

    public class CategoryListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public CategoryListAdapter(Activity context) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list shows its empty view instead of failing
            // on size().
            if (categoryList != null) {
                return categoryList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Category getItem(int position) {
            // No bounds check: position must be below getCount(), which the list keeps to.
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryDataHolder holder;
            // A null convertView means no row to reuse, so a new row is inflated and its views
            // looked up.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.agriforum_category_list_item,
                        null);
                holder = new CategoryDataHolder();
                holder.txtCategoryName = (TextView) convertView
                        .findViewById(R.id.agriforum_category_name);
                holder.txtNoOfQuestions = (TextView) convertView
                        .findViewById(R.id.agriforum_category_no_of_ques);
            } else {
                // A reused row takes its holder from the view's tag; with no tag it is null and
                // the lookups are done again below.
                holder = (CategoryDataHolder) convertView.getTag();
                if (holder == null) {
                    holder = new CategoryDataHolder();
                    holder.txtCategoryName = (TextView) convertView
                            .findViewById(R.id.agriforum_category_name);
                    holder.txtNoOfQuestions = (TextView) convertView
                            .findViewById(R.id.agriforum_category_no_of_ques);

                }
            }

            Category category = categoryList.get(position);
            holder.txtCategoryName.setText(category.getCategoryName());
            // The count is joined to a fixed suffix, so 5 becomes "5 Questions".
            holder.txtNoOfQuestions.setText(category.getNoOfQuestions() + " Questions");
            // The background is set on every call so a reused row drops the color of its old
            // position: row 0 gets WhiteText, row 1 white_smoke, row 2 WhiteText again.
            if (position % 2 == 1)
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.white_smoke));
            else
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.WhiteText));
            return convertView;
        }
    }

    /**
     * Expandable adapter over categoryList: one group per category, drawn as a
     * CategoryListAdapter row (name and question count). A category has no child rows.
     */
    public class CategoryDetailAdapter extends BaseExpandableListAdapter {
        private CategoryListAdapter rows;

        public CategoryDetailAdapter(Activity context) {
            rows = new CategoryListAdapter(context);
        }

        @Override
        public int getGroupCount() {
            return rows.getCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Zero children means no child rows ever exist, so the null child and view returns
            // below stand for no data.
            return 0;
        }

        @Override
        public Category getGroup(int groupPosition) {
            return rows.getItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions; hasStableIds returns false, so the list does not expect an
            // id to follow its category when the data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // isExpanded is not passed on, so a group looks the same open or closed.
            return rows.getView(groupPosition, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Holds a row's two text views so they can be filled without searching the row again.
     */
    public class CategoryDataHolder {
        public TextView txtCategoryName;
        public TextView txtNoOfQuestions;
    }
}
