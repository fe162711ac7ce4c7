/*
 * Adapts a two-level category tree to an ExpandableListView: group rows come from parent and child
 * rows from child, matched by index, so child.get(i) must hold the sub-categories of
 * parent.get(i). Both row kinds reuse platform layouts and show only getGoodsCate in text1, and
 * children get a 36dp left inset when they are first inflated. Ids are plain positions and
 * hasStableIds is false, so the list does not keep ids across data changes.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norteren.kxl.customer.modle.S_GoodsCate;

import java.util.List;

/**
 * Category tree: root categories as groups, child[i] holding the sub-categories of parent[i].
 * getChild returns the S_GoodsCate of a child row.
 */
public class C_GoodsCateAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<S_GoodsCate> parent;
	private List<List<S_GoodsCate>> child;

	/**
	 * Keeps references to the caller's lists, not copies, so later changes to them show after
	 * notifyDataSetChanged.
	 */
	public C_GoodsCateAdapter(Context context, List<S_GoodsCate> parent,
			List<List<S_GoodsCate>> child) {
		this.inflater = LayoutInflater.from(context);
		this.parent = parent;
		this.child = child;
	}

	@Override
	public int getGroupCount() {
		return parent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group without a matching child list (the DAO stopped early) shows no children.
		if (groupPosition >= child.size()) {
			return 0;
		}
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is unique only within a group: the first child of every group has id 0, whatever
		// its group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parentView) {
		if (convertView == null) {
			// Inflated against parentView without attaching, so the row keeps its layout params;
			// the text goes to the platform id text1.
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1,
					parentView, false);
		}
		TextView tv_cate = (TextView) convertView.findViewById(android.R.id.text1);
		tv_cate.setText(parent.get(groupPosition).getGoodsCate());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1,
					parentView, false);
			// Indent children under their group (36dp).
			int left = (int) (36 * convertView.getResources().getDisplayMetrics().density);
			// Only the left padding changes, and only on a fresh view; recycled views already
			// carry it. Example: at density 2.0 the inset is 72px.
			convertView.setPadding(left, convertView.getPaddingTop(),
					convertView.getPaddingRight(), convertView.getPaddingBottom());
		}
		TextView tv_cate = (TextView) convertView.findViewById(android.R.id.text1);
		tv_cate.setText(child.get(groupPosition).get(childPosition).getGoodsCate());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable, or the child click listener never fires.
		return true;
	}

}
