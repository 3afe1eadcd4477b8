/*
 * Builds the update settings section: a title plus three LayoutSUpdateItem rows, indexes 0 to 2,
 * all sharing one DataSystem in which each row reads and flips its own update flag.
 */
package com.torronix.eWall.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.eWall.R;
import com.torronix.eWall.data.DataSystem;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.LayoutDefault;

public class LayoutSUpdate extends LayoutDefault{
	// Widgets
	private TextView textTitle;
	private LinearLayout layoutBody;
	// Variable...
	private DataSystem setting;	
	
	public LayoutSUpdate(Context context, DataSystem setting) {
		super(context);
		
		// Every row created in LoadData writes to this same DataSystem object; it is stored before
		// Initialize() so it is set for any hook that reaches it.
		this.setting = setting;

		Initialize();
	}	
	@Override
	protected void SetData() {
		// Layout
		try{
			inflate(ctx, R.layout.layout_setting, this);
		} catch(Exception ex){}
	}
	@Override
	protected void SetWidget() {
		// Widgets
		try{
			textTitle = (TextView) findViewById(R.id.textTitle);
			layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		} catch(Exception ex){}
	}
	@Override
	protected void SetWidgetData() {
		try{
			SetText_Black_C_15(textTitle, UtilRes.SUpdate());
		} catch(Exception ex){}
	}
	@Override
	protected void SetWidgetListener() {
	}
	@Override
	protected void SetWidgetVisibility() {
	}
	@Override
	protected void LoadData() {
		try{
			// Clearing first keeps a repeated LoadData from leaving six rows instead of three.
			layoutBody.removeAllViews();
			for(int i=0; i<3; i++){
				layoutBody.addView(new LayoutSUpdateItem(ctx, i, setting), Params());
			}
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
	}

}
