/*
 * Creates a new group or renames an existing one. The NAME_GROUP extra picks the mode: when it is
 * absent or empty, a new group is made; otherwise the DataGroup with that name becomes the one
 * being edited. On save, the typed name must be non-empty and differ from every other group. A new
 * group is saved with status 1, while a renamed one has its pictures moved to the new name, its
 * old record deleted and the record saved again. The activity then finishes with RESULT_OK so that
 * the caller reloads its list. The ad area works the same way as in ActivityGroup.
 */
package com.torronix.eWall.group;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.ad.AdControler;
import com.torronix.ad.AdControlerListener;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataGroup;
import com.torronix.util.UtilIntent;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.dbm.DBManager;

import java.util.ArrayList;

public class ActivityGroupInsert extends ActivityDefault {

	/////////////////////////////////////////////////////////////////////////////////////
	// AD Framework Variables
	private AdControler adControl;
	
	private TextView 	textTitle;
	private EditText	editName;
	private TextView	textSubmit;
	private TextView	textCancel;
	
	private String name;
	private ArrayList<DataGroup> list;
	/**
	 * Null in create mode; otherwise it is the stored group whose name matched the extra.
	 */
	private DataGroup group;
	
	@Override
	protected void InitData() {
		try {
			name = getIntent().getStringExtra(UtilIntent.NAME_GROUP);
			// A missing extra becomes an empty string, which means create mode, so the length
			// checks below never see null.
			if (name == null) name = ""; 
			list = DBManager.GetGroupList(ctx);
			if (name.length() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// The first matching group wins; if none matches, group stays null and saving
					// creates a new group.
					if (list.get(i).GetGroup().equals(name)){
						group = list.get(i);
						break;
					}
				}
			}
		}catch(Exception e){}
	}
	
	@Override
	protected void SetData() {
		try {SetLayoutResource(R.layout.activity_group_insert);
		
		// Initialize AD Framework
		InitializeAD();
		} catch(Exception e){}
	}

	@Override
	protected void SetWidget() {
		try {
			textTitle		= (TextView)	findViewById(R.id.textTitle);
			textSubmit		= (TextView)	findViewById(R.id.textSubmit);
			textCancel		= (TextView)	findViewById(R.id.textCancel);
			editName		= (EditText)	findViewById(R.id.editName);
		}catch(Exception e){}
	}

	@Override
	protected void SetWidgetData() {
		try {
			SetText_Black_C_15(textTitle, UtilRes.GInsert());
			SetText_Black_C_15(textSubmit, UtilRes.DSave());
			SetText_Black_C_15(textCancel, UtilRes.DCancel());
		}catch(Exception e){}
	}

	@Override
	protected void SetWidgetListener() {
		try {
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
			// Prefills the field with the current name, which is empty when creating.
			SetText_Black_C_15(editName, name);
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
	}

	@Override
	public void onClick(View v) {
		try{
			if (v == textCancel){
				finish();
			}else if (v == textSubmit){
				name = GetViewText(editName);
				// An empty name only shows the CommInputData message, and nothing is saved.
				if (name.length() > 0) {
					for (DataGroup data : list) {
						// The edited group is skipped by reference, so keeping its own name is not
						// reported as existing; for example, renaming "A" to "A" passes.
						if (data == group) continue;
						if (data.GetGroup().equals(name)) {
							ShowMessage(UtilRes.CommExist());
							return;
						}
					}
					if (group == null) {
						group = new DataGroup();
						group.SetGroup(name);
						group.SetStatus(1);
						group.Save(ctx);
					}else{
						// The pictures are moved and the old record deleted while group still
						// holds the old name; after SetGroup, GetGroup would return the new name.
						DBManager.UpdatePicture(ctx, group.GetGroup(), name);
						group.Delete(ctx);
						group.SetGroup(name);
						group.Save(ctx);
					}
					// Returns the launching intent with RESULT_OK, which ActivityGroup handles
					// under INTENT_EDITTEXT by refreshing.
					setResult(RESULT_OK, getIntent());
					finish();
				} else ShowMessage(UtilRes.CommInputData());
			}
		}catch(Exception e){}
	}
	////////////////////////////////////////////////////////////////////
	// AD Framework
	private ImageView		imageAD	=	null;
	private LinearLayout	layoutAD=	null;
	
	/**
	 * Stays 0 until onRestart sets it to 1, so InitializeAD starts the controller only on the
	 * first setup.
	 */
	private int				startFlag	= 0;
	private void InitializeAD(){
		try {
			imageAD = (ImageView)findViewById(R.id.imageAD);
			layoutAD = (LinearLayout)findViewById(R.id.layoutAD);
			if(ServerData.IsLocalAD(UtilPackage.GetCountry(ctx))){
				Uri pathUri = ServerData.GetLocalPath(UtilPackage.GetCountry(ctx));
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
				// adControl exists only when the country has no local ad.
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
				// Retries after a failed ad by calling init and start again.
				adControl.init();
				adControl.start();
			}catch (Exception e) {}
		}

		
		@Override
		public void onDestroy() {
			try {
				// The ad area is emptied unless the local image is its first child; if the check
				// throws, it is cleared anyway.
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
	}
}
