/*
 * Builds the theme settings section: a title plus a body holding LayoutSThemeItem rows, each given
 * the shared DataSystem so it can read and flip its own theme flag. The loop runs for index 0
 * alone, matching the single name LayoutSThemeItem defines.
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

public class LayoutSTheme extends LayoutDefault {
	// Widgets
	private TextView textTitle;
	private LinearLayout layoutBody;
	// Variable...
	private DataSystem setting;	
	
	public LayoutSTheme(Context context, DataSystem setting) {
		super(context);
		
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
			SetText_Black_C_15(textTitle, UtilRes.STheme());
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
			// Removing old rows first keeps a repeated LoadData from adding a duplicate row.
			layoutBody.removeAllViews();
			// Raising this bound needs a matching case in LayoutSThemeItem.GetName, or the new row
			// shows an empty name.
			for(int i=0; i<1; i++){
				layoutBody.addView(new LayoutSThemeItem(ctx, i, setting), Params());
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
