/*
 * Feeds an expandable menu list. Each group is a DrawarListInfo header showing a name and an icon.
 * Its children are strings found in _listDataChild by the header's menuID. Only the group whose
 * position equals Constants.Menus.LANGUAGE's ordinal reports children, so only that group expands.
 * Its rows mark the child at the stored "prefLanguage" position with a tick and orange text. Every
 * header is drawn in the typeface LanguageManager returns for the stored language.
 */
package com.selmeria.skyagriweatherindia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.entities.DrawarListInfo;
import com.selmeria.skyagriweatherindia.entities.Language;
import com.selmeria.skyagriweatherindia.utills.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	/**
	 * The order of this list fixes the group positions, which getChildrenCount compares against
	 * Menus ordinals.
	 */
	private ArrayList<DrawarListInfo> _listDataHeader; // header titles
	// child titles keyed by the header's menu id
	private HashMap<Integer,List<String>> _listDataChild;

	public ExpandableListAdapter(Context context,
			ArrayList<DrawarListInfo> listDataHeader,
			HashMap<Integer,List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Two lookups: group position to header, then header menuID to child list. If the map has
		// no entry for that menuID, get returns null and the second get throws
		// NullPointerException.
		return this._listDataChild.get(
				this._listDataHeader.get(groupPosition).menuID).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expand_list_item,
					null);
		}
		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);
		
		ImageView imgListTick = (ImageView) convertView
				.findViewById(R.id.lblListTick);		 
		 // The default of -1 matches no child position, so nothing is ticked until a language has
		 // been stored. A stored 2 ticks the third child and colours it orange.
		 int prefLanguagePOS = _context.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getInt("prefLanguage",-1);
		 
		 if(childPosition ==prefLanguagePOS)
		 {
			 imgListTick.setVisibility(View.VISIBLE);
			 txtListChild.setTextColor(_context.getResources().getColor(R.color.OrangeText));
		 }
		 else
		 {
			 imgListTick.setVisibility(View.INVISIBLE);
			 txtListChild.setTextColor(_context.getResources().getColor(R.color.menu_child_text));
			 
		 }
		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every other group reports 0 children, whatever the map holds for its menuID.
		if(groupPosition == Constants.Menus.LANGUAGE.ordinal())
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition).menuID).size();
		
		return 0;		
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expand_ist_group, null);
		}

		final DrawarListInfo menuHeader = (DrawarListInfo) getGroup(groupPosition);

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);      
		
		// Unlike getChildView, the default here is 0, so headers use the first Language value when
		// nothing is stored. The stored int must be a valid index into Language.values(), or the
		// array access throws.
		int languageIndex = _context.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getInt("prefLanguage",0);
		Typeface headerFont = LanguageManager.getTypeface(_context, Language.values()[languageIndex]);
		
        // A null typeface leaves the label's current font unchanged.
        if(headerFont != null){
        	lblListHeader.setTypeface(headerFont);
        }
		
		lblListHeader.setText(menuHeader.menuName);

		ImageView imageMenuIcon = (ImageView) convertView
				.findViewById(R.id.img_menuiIcon);
		imageMenuIcon.setImageResource(menuHeader.imageID);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
