/*
 * Lists the stored groups as one LayoutGroup row per DataGroup read through DBManager, under a
 * header with two buttons. The submit button opens a two-choice dialog that starts either
 * ActivityGroupInsert or ActivityMaker for a result; the cancel button opens ActivitySetting. On
 * each row load, a server notice is shown once per notice version if the device's country has a
 * non-empty message. An ad area shows either a local image for the country or a view delivered by
 * AdControler, and that controller is restarted on onRestart and stopped on onStop.
 */
package com.torronix.eWall.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.ad.AdControler;
import com.torronix.ad.AdControlerListener;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataGroup;
import com.torronix.eWall.group.layout.LayoutGroup;
import com.torronix.eWall.maker.ActivityMaker;
import com.torronix.eWall.setting.ActivitySetting;
import com.torronix.util.UtilCommon;
import com.torronix.util.UtilDialog;
import com.torronix.util.UtilIntent;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilPreference;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.dbm.DBManager;

import java.util.ArrayList;

public class ActivityGroup extends ActivityDefault {
	
	/////////////////////////////////////////////////////////////////////////////////////
	// AD Framework Variables
	private AdControler	adControl;
	
	private LinearLayout layoutBody;

	private TextView
		textTitle,
		textSubmit,
		textCancel;
			
	/**
	 * Read once in InitData; LoadData builds the rows from this list rather than querying the
	 * database again.
	 */
	private ArrayList<DataGroup> groupList;
	/**
	 * Labels for the submit dialog; their order must match the cases in listListener (0 = insert,
	 * 1 = maker).
	 */
	private String[] list;
	
	/**
	 * which is the tapped index in the list dialog; indices other than 0 and 1 do nothing.
	 */
	private DialogInterface.OnClickListener listListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				switch (which) {
					case 0:
						startActivityForResult(new Intent(ctx, ActivityGroupInsert.class), UtilIntent.INTENT_EDITTEXT);
						break;
					case 1:
						startActivityForResult(new Intent(ctx, ActivityMaker.class), UtilIntent.INTENT_MAKER);
						break;
				}
			}catch(Exception e){}
		}
	};
	
	private DialogInterface.OnClickListener noticeListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try{
				// The server version is stored before the link opens, so the version comparison in
				// ShowNotice fails from then on and the notice appears only once per version.
				UtilPreference.SetNoticeVer(ctx, ServerData.NOTIFY_VERSION);
				startActivity(new Intent(Intent.ACTION_VIEW, ServerData.GetNotifyUri(UtilPackage.GetCountry(ctx))));
			} catch (Exception e) {}
		}
	};
	
	@Override
	protected void InitData() {
		try {
			groupList = DBManager.GetGroupList(ctx);
			list = new String[2];
			list[0] = GetRString(UtilRes.GInsert());
			list[1] = GetRString(UtilRes.GPicture());
		}catch(Exception e){}
	}
	
	@Override
	protected void SetData() {
		// InitializeAD looks up imageAD and layoutAD by id, so it is called after the layout
		// resource is set.
		try {SetLayoutResource(R.layout.activity_group);
		
		// Initialize AD Framework
		InitializeAD();
		} catch(Exception e){}
	}

	@Override
	protected void SetWidget() {
		try {
			textTitle					= (TextView)		findViewById(R.id.textTitle);
			textSubmit					= (TextView)		findViewById(R.id.textSubmit);
			textCancel					= (TextView)		findViewById(R.id.textCancel);
			layoutBody		 			= (LinearLayout)	findViewById(R.id.layoutBody);
		}catch(Exception e){}
	}

	@Override
	protected void SetWidgetData() {
		try {
			SetText_Black_C_15(textTitle, UtilRes.GTitle());
			SetText_Black_C_15(textSubmit, UtilRes.DInsert());
			SetText_Black_C_15(textCancel, UtilRes.DSetting());
		}catch(Exception e){}
	}

	@Override
	protected void SetWidgetListener() {
		try {
			// Both buttons share the activity's onClick, which tells them apart by view reference.
			textSubmit.setOnClickListener(this);
			textCancel.setOnClickListener(this);
		}catch(Exception e){}
	}

	@Override
	protected void SetWidgetVisibility() {
	}

	@Override
	protected void LoadData() {
		try {
			// The notice check runs on every load, but the stored version limits it to one display
			// per version.
			ShowNotice();
			// Existing rows are cleared first so that a repeated load does not duplicate them.
			layoutBody.removeAllViews();
			for (int i = 0; i < groupList.size(); i++) {
				layoutBody.addView(new LayoutGroup(ctx, groupList.get(i)), Params());
			}
		}catch(Exception e){}
	}

	@Override
	protected void HandleProc() {
	}
	
	@Override
	protected void HandleDone() {
	}

	@Override
	public void RefreshActivity() {
		try{Refresh();}catch(Exception e){}
	}
	@Override
	public void onClick(View v) {
		try{
			if (v == textCancel){
				startActivity(new Intent(ctx, ActivitySetting.class));
			} else if (v == textSubmit) {
				// The dialog has an empty title; the picked index goes to listListener.
				UtilDialog.List(ctx, "", list, listListener);
			}
		}catch(Exception e){}
	}
	
	private void ShowNotice(){
		try {
			// Both conditions are required. For example, with server version 3, stored version 2
			// and a non-empty message, the dialog shows; once 3 is stored, it is skipped.
			if (ServerData.NOTIFY_VERSION > UtilPreference.GetNotiveVer(ctx) && ServerData.GetNotifyMsg(UtilPackage.GetCountry(ctx)).length() > 0){
				UtilDialog.Comform(ctx, GetRString(UtilRes.IniNotice()), ServerData.GetNotifyMsg(UtilPackage.GetCountry(ctx)), noticeListener);
			}
		}catch(Exception e){}
	}
	
	@Override
	protected void onActivityResult(int reqCode, int result, Intent data) {
        // Only OK results are handled, and only INTENT_EDITTEXT from the insert screen reloads the
        // list; super is reached only on RESULT_OK.
        if (result == RESULT_OK) {
        	switch (reqCode) {
	        	case UtilIntent.INTENT_EDITTEXT:
	        		try{Refresh();}catch(Exception e){}
	        		break;
        	}
        	super.onActivityResult(reqCode, result, data);
		}
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(SetMenuItem(menu));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return onMenuSelected(item);
	}
	
	
	////////////////////////////////////////////////////////////////////
	// AD Framework
	private ImageView		imageAD	=	null;
	private LinearLayout	layoutAD=	null;
	/**
	 * Stays 0 until the first onRestart; InitializeAD starts the controller only while it is 0,
	 * and onRestart sets it to 1 and restarts the controller itself.
	 */
	private int				startFlag	= 0;
	private void InitializeAD(){
		try {
			imageAD = (ImageView)findViewById(R.id.imageAD);
			layoutAD = (LinearLayout)findViewById(R.id.layoutAD);
			// The country code decides between a local image ad and a remote ad from AdControler;
			// only the remote branch creates adControl.
			if(ServerData.IsLocalAD(UtilPackage.GetCountry(ctx))){
				Uri pathUri = ServerData.GetLocalPath(UtilPackage.GetCountry(ctx));
				// With no local path, the image is hidden and cleared, but the click listener is
				// still attached.
				if(pathUri != null){
					imageAD.setVisibility(View.VISIBLE);
					imageAD.setImageURI(pathUri);
				}else{
					imageAD.setVisibility(View.GONE);
					imageAD.setImageURI(null);
				}
				imageAD.setOnClickListener(localListener);
			}else{
				imageAD.setVisibility(View.GONE);
				imageAD.setImageURI(null);
				adControl = new AdControler(this, listener);
			}
			if(startFlag == 0){
				adControl.reset();
				adControl.init();
				adControl.start();
			}
		}catch(Exception e){}
	}
	private AdControlerListener listener = new AdControlerListener() {
		@Override
		public void onAdViewCreate(View view) {
			try {
				imageAD.setImageURI(null);
				layoutAD.removeAllViews();
				layoutAD.addView(view);
			}catch (Exception e) {}
		}
		@Override
		public void onAdReceiveFail() {
			try {
				adControl.init();
				adControl.start();
			}catch (Exception e) {}
		}

		
		@Override
		public void onDestroy() {
			try {
				// Clears the ad area only when its first child is not the local image; if the
				// check throws, it is cleared anyway.
				if (layoutAD.getChildAt(0) != imageAD){
					imageAD.setImageURI(null);
					layoutAD.removeAllViews();
				}
			}catch(Exception e){
				imageAD.setImageURI(null);
				layoutAD.removeAllViews();
			}
		}
	};
	private View.OnClickListener localListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, ServerData.GetLocalUri(UtilPackage.GetCountry(ctx))));
			}catch(Exception e){}
		}
		
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			startFlag = 1;
			adControl.reset();
			adControl.init();
			adControl.start();
		}catch(Exception e){}
	}
	@Override
	public void onStop() {
		super.onStop();
		try {
			adControl.stop();
		}catch(Exception e){}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {adControl.destroy();}catch(Exception e){}
		// Runs after the ad controller is destroyed and recycles the window's whole view tree.
		UtilCommon.RecursiveRecycle(getWindow().getDecorView());
	}
}
