/*
 * Settings screen that loads one DataSystem, shows three setting sections built on it and saves it
 * only when the user taps save. An ad area sits alongside: for countries ServerData marks as
 * local, a local image opens a country-specific link, and otherwise an AdControler fills layoutAD
 * through listener. startFlag keeps the first start in InitializeAD and later starts in onRestart.
 * The controller is stopped in onStop and destroyed in onDestroy, after which the window's views
 * are recycled.
 */
package com.torronix.eWall.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.ad.AdControler;
import com.torronix.ad.AdControlerListener;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataSystem;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.eWall.setting.layout.LayoutSChange;
import com.torronix.eWall.setting.layout.LayoutSTheme;
import com.torronix.eWall.setting.layout.LayoutSUpdate;
import com.torronix.util.UtilCommon;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.dbm.DBManager;

public class ActivitySetting extends ActivityDefault 
{
	private TextView textTitle;
	private TextView textSubmit;
	private TextView textCancel;
	private LinearLayout layoutBody;

	private AdControler adControl;
	private DataSystem setting;
	/**
	 * Stays 0 until the first onRestart; InitializeAD starts the controller only while it is 0,
	 * and onRestart sets it to 1 and starts the controller itself.
	 */
	private int startFlag = 0;
	private ImageView imageAD = null;
	private LinearLayout layoutAD = null;

	private AdControlerListener listener = new AdControlerListener() 
	{
		
		@Override public void onDestroy() 
		{
			try
			{
				// An empty container returns null here, which also differs from imageAD, so it is
				// cleared too; a container holding the local image is left as is.
				if(layoutAD.getChildAt(0) != imageAD)
				{
					imageAD.setImageURI(null);
					layoutAD.removeAllViews();
				}
			}
			catch(Exception e)
			{
				// On any error the area is cleared the same way as the normal path.
				imageAD.setImageURI(null);
				layoutAD.removeAllViews();
			}
		}

		@Override
		public void onAdViewCreate(View view) 
		{
			try
			{
				// The local image is cleared before the ad view is added, so only one of them is
				// shown.
				imageAD.setImageURI(null);
				layoutAD.removeAllViews();
				layoutAD.addView(view);
			}
			catch(Exception e){}
		}

		@Override
		public void onAdReceiveFail() 
		{
			try
			{
				// A failed request is retried by initializing and starting the controller again.
				adControl.init();
				adControl.start();
			}
			catch(Exception e){}
		}
	};
	
	private View.OnClickListener localListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v) 
		{
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						ServerData.GetLocalUri(
								UtilPackage.GetCountry(ctx))));
			}
			catch(Exception e){}
		}
	};
	
	@Override
	protected void InitData() 
	{
		try
		{
			// This single object is shared by all three sections and is what Save writes.
			setting = DBManager.GetDataSystem(ctx);
		}
		catch(Exception e){}
	}

	@Override
	protected void SetData() 
	{
		try
		{
			SetLayoutResource(R.layout.activity_setting);
			
			InitializeAD();
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidget() 
	{
		try
		{	
			textTitle = (TextView)findViewById(R.id.textTitle);
			textSubmit = (TextView)findViewById(R.id.textSubmit);
			textCancel = (TextView)findViewById(R.id.textCancel);
			layoutBody = (LinearLayout)findViewById(R.id.layoutBody);
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidgetData() 
	{
		try
		{
			SetText_Black_C_15(textTitle, UtilRes.DSetting());
			SetText_Black_C_15(textSubmit, UtilRes.DSave());
			SetText_Black_C_15(textCancel, UtilRes.DCancel());
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidgetListener() 
	{
		try
		{
			textSubmit.setOnClickListener(this);
			textCancel.setOnClickListener(this);
		}
		catch(Exception e){}
	}

	@Override protected void SetWidgetVisibility() {}

	@Override 
	public void RefreshActivity() {}
	
	@Override
	protected void LoadData() 
	{
		try
		{
			// Removing old children first keeps a repeated LoadData from stacking duplicate
			// sections.
			layoutBody.removeAllViews();
			layoutBody.addView(new LayoutSUpdate(ctx, setting), Params());
			layoutBody.addView(new LayoutSChange(ctx, setting), Params());
			layoutBody.addView(new LayoutSTheme(ctx, setting), Params());
		}
		catch(Exception e){}
	}

	@Override protected void HandleProc() {}
	@Override protected void HandleDone() {}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// Cancel leaves without calling Save.
			if(v == textCancel)
			{
				finish();
			}
			else if(v == textSubmit)
			{
				// After saving, DataWallpaper's cached system data is reset so its next use reads
				// the saved values.
				setting.Save(ctx);
				DataWallpaper.ResetDataSystem();
				finish();
			}
		}
		catch(Exception e){}
	}
	
	private void InitializeAD()
	{
		try
		{
			imageAD = (ImageView)findViewById(R.id.imageAD);
			layoutAD = (LinearLayout)findViewById(R.id.layoutAD);
			
			// The country code decides between the local image ad and the network controller.
			if(ServerData.IsLocalAD(UtilPackage.GetCountry(ctx)))
			{
				Uri uri = ServerData.GetLocalPath(UtilPackage.GetCountry(ctx));
    	    	
    	    	// With no local image the view is hidden, though its click listener is still
    	    	// attached below.
    	    	if(uri != null) 
    	    	{
    	    		imageAD.setVisibility(View.VISIBLE);
        	    	imageAD.setImageURI(uri);
    	    	}
    	    	else 
    	    	{
    	    		imageAD.setVisibility(View.GONE);
    	    		imageAD.setImageURI(null);
    	    	}
    	    	
    	    	imageAD.setOnClickListener(localListener);
			}
			else
			{
				imageAD.setVisibility(View.GONE);
	    		imageAD.setImageURI(null);
				adControl = new AdControler(this, listener);
			}
			
			if(startFlag == 0)
			{
				adControl.reset();
				adControl.init();
				adControl.start();
			}
		}
		catch(Exception e){}
	}
	
	@Override 
	protected void onRestart() 
	{
		super.onRestart();
		
		try
		{
			startFlag = 1;
			adControl.reset();
			adControl.init();
			adControl.start();
		}
		catch(Exception e){}
	}
	
	@Override 
    public void onStop() 
    {
        super.onStop();
        
        try
        {
        	// Ads pause while the screen is hidden; onRestart resets and starts them again.
        	adControl.stop();
        }
        catch(Exception e){}
    }
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		try
		{
			adControl.destroy();
		}
		catch(Exception e){}
			
		// Runs after the controller is destroyed and walks the whole window view tree.
		UtilCommon.RecursiveRecycle(getWindow().getDecorView());
	}
}
