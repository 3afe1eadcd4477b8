/*
 * Renders one theme row: a name chosen by idx and a check icon bound to the theme flag for idx in
 * the shared DataSystem, with the type icon hidden. Tapping the check icon flips the stored flag
 * and redraws the icon from DataSystem, so the row keeps no copy of the flag.
 */
package com.torronix.eWall.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torronix.eWall.R;
import com.torronix.eWall.data.DataSystem;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.LayoutDefault;

public class LayoutSThemeItem extends LayoutDefault {
	// Widgets
    private TextView textType;
    private TextView textName;
    private TextView textIcon;
    // Variable...
    private int idx;
    private DataSystem setting;
    
	public LayoutSThemeItem(Context context, int idx, DataSystem setting) {
		super(context);
		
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
		try{
			// GONE rather than INVISIBLE, so the empty type slot takes no space in the row.
			textType.setVisibility(View.GONE);
		} catch(Exception ex){}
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
				// Only an exact 1 is treated as on: 1 becomes 0, and anything else becomes 1.
				if(setting.GetThemeData(idx) == 1){
					setting.SetThemeData(idx, 0);
			    } else {
					setting.SetThemeData(idx, 1);
				}
				SetCheckedItem();
		    }
		} catch(Exception ex){}
	}
	private void SetCheckedItem(){
		try{
			// The stored value is read each time, and any value other than 1 shows the unchecked
			// icon.
			if(setting.GetThemeData(idx) == 1){
				textIcon.setBackgroundResource(R.drawable.ic_comform_true);
		    } else{
		    	textIcon.setBackgroundResource(R.drawable.ic_comform_false);
			}
		} catch(Exception ex){}
	}
	private String GetName(){
		try{
			switch(idx){
			case 0: return GetRString(UtilRes.STheme00());
			}
		} catch(Exception ex){}
		// Only idx 0 has a name; any other idx shows an empty string.
		return "";
	}
}
