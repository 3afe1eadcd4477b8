/*
 * Renders one row of the change list: a type icon and a name chosen by idx, plus a check icon that
 * mirrors and toggles the change flag for idx in the shared DataSystem. A tap on the check icon
 * flips the stored flag and then redraws the icon from the stored value, so the icon follows what
 * DataSystem returns rather than any local copy.
 */
package com.torronix.eWall.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torronix.eWall.R;
import com.torronix.eWall.data.DataSystem;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.LayoutDefault;

public class LayoutSChangeItem extends LayoutDefault {
	// Widgets
    private TextView textType;
    private TextView textName;
    private TextView textIcon;
    // Variable...
    private int idx;
    private DataSystem setting;
    
	public LayoutSChangeItem(Context context, int idx, DataSystem setting) {
		super(context);
		
		// idx selects the name, the type icon and the slot in DataSystem; the parent passes 0 to
		// 8, which are the only values with a name and icon below.
		this.idx = idx;
		this.setting = setting;

		Initialize();
	}

	@Override
	protected void SetData() {
		// Layout
		try{
			inflate(ctx, R.layout.layout_setting_item, this);
		} catch(Exception ex){}
	}

	@Override
	protected void SetWidget() {
		// Widgets
		try{
			textType = (TextView) findViewById(R.id.textType);
			textName = (TextView) findViewById(R.id.textName);
			textIcon = (TextView) findViewById(R.id.textIcon);
		} catch(Exception ex){}
	}

	@Override
	protected void SetWidgetData() {
		// Name
		try{
			SetText_Black_CV_15(textName, GetName());
			textType.setBackgroundResource(GetTypeIcon());
		} catch(Exception ex){}
	}

	@Override
	protected void SetWidgetListener() {
		// Icon
		try{
			textIcon.setOnClickListener(this);
		} catch(Exception ex){}
	}

	@Override
	protected void SetWidgetVisibility() {
	}

	@Override
	protected void LoadData() {
		try{
			SetCheckedItem();
		} catch(Exception ex){}
	}

	@Override
	protected void HandleDone() {
	}

	@Override
	public void ReloadData() {
	}

	@Override
	public void onClick(View v) {
		try{
			if(v == textIcon){
				// Only an exact 1 counts as set: 1 becomes 0, and 0 or any other stored value
				// becomes 1, so a stray 2 is turned into 1 on the first tap.
				if(setting.GetChangeData(idx) == 1){
					setting.SetChangeData(idx, 0);
			    } else {
					setting.SetChangeData(idx, 1);
				}
				// The icon is redrawn from the value just written so it matches DataSystem.
				SetCheckedItem();
		    }
		} catch(Exception ex){}
	}
	private void SetCheckedItem(){
		try{
			if(setting.GetChangeData(idx) == 1){
				textIcon.setBackgroundResource(R.drawable.ic_comform_true);
		    } else{
		    	textIcon.setBackgroundResource(R.drawable.ic_comform_false);
			}
		} catch(Exception ex){}
	}
	private String GetName(){
		try{
			switch(idx){
			case 0: return GetRString(UtilRes.SChange00());
			case 1: return GetRString(UtilRes.SChange01());
			case 2: return GetRString(UtilRes.SChange02());
			case 3: return GetRString(UtilRes.SChange03());
			case 4: return GetRString(UtilRes.SChange04());
			case 5: return GetRString(UtilRes.SChange05());
			case 6: return GetRString(UtilRes.SChange06());
			case 7: return GetRString(UtilRes.SChange07());
			case 8: return GetRString(UtilRes.SChange08());
			}
		} catch(Exception ex){}
		// An idx outside 0 to 8, or a failed lookup, leaves the name empty.
		return "";
	}
	private int GetTypeIcon(){
		try{
			switch(idx){
			case 0: return R.drawable.ic_type_00;
			case 1: return R.drawable.ic_type_01;
			case 2: return R.drawable.ic_type_02;
			case 3: return R.drawable.ic_type_03;
			case 4: return R.drawable.ic_type_04;
			case 5: return R.drawable.ic_type_05;
			case 6: return R.drawable.ic_type_06;
			case 7: return R.drawable.ic_type_07;
			case 8: return R.drawable.ic_type_08;
			}
		} catch(Exception ex){}
		// Returning 0 makes setBackgroundResource clear the background instead of showing a type
		// icon.
		return 0;
	}	
}
