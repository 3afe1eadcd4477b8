/*
 * Shows the pictures of one group as pages of a ViewPager and adds pictures either one at a time
 * from a system image picker or by whole folders through ActivityFolder. InitData reads the
 * group's pictures from the database and LoadData splits them into pages of
 * LayoutGallery.MAX_IMAGE_SIZE entries. Only the current page keeps images loaded: RefreshLayout
 * recycles every page, then loads the one at position. position survives a rebuild through
 * RefreshActivity and steps back when the page count shrinks. A successful result saves or
 * refreshes, then resets DataWallpaper's picture data.
 */
package com.torronix.eWall.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.ad.AdControler;
import com.torronix.ad.AdControlerListener;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.eWall.folder.ActivityFolder;
import com.torronix.eWall.gallery.layout.LayoutGallery;
import com.torronix.util.UtilCommon;
import com.torronix.util.UtilDialog;
import com.torronix.util.UtilFile;
import com.torronix.util.UtilIntent;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.adapter.AdapterPager;
import com.torronix.util.dbm.DBManager;

import java.util.ArrayList;
import java.util.List;

// GALLERY ACTIVITY.
public class ActivityGallery extends ActivityDefault
{
	private TextView textTitle;
	private TextView textSubmit;
	private TextView textCancel;
	private ViewPager pager;
	
	private String[] menuList;
	private String group;
	/**
	 * Every picture of the group; each page gets the whole list plus its own page index.
	 */
	private ArrayList<DataPicture> list;
	private List<View> pagerList = new ArrayList<View>();
	/**
	 * Current page index, carried across Refresh by RefreshActivity and clamped in LoadData.
	 */
	private int position;
    
    // INITIALIZE DATA.
	@Override
	protected void InitData()
	{
		try
		{
			// A zero or negative position becomes 0; a positive value kept from before a Refresh
			// passes through.
			if(position <= 0)
				position = 0;
			
			group 	  = getIntent().getStringExtra(UtilIntent.NAME_GROUP);
			list 	  = DBManager.GetPictureByGroup(ctx, group);
			menuList  = new String[2];
			menuList[0] = GetRString(UtilRes.FPicture());
			menuList[1] = GetRString(UtilRes.FFolder());
		}
		catch(Exception e){}
	}

	// INITIALIZE SCREEN.
	@Override
	protected void SetData()
	{
		try
		{
			SetLayoutResource(R.layout.activity_gallery);
			InitializeAD();
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidget()
	{
		try
		{
			textTitle  = (TextView)findViewById(R.id.textTitle);
			textSubmit = (TextView)findViewById(R.id.textSubmit);
			textCancel = (TextView)findViewById(R.id.textCancel);
			pager = (ViewPager) findViewById(R.id.pager);
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidgetData()
	{
		try
		{
			SetText_Black_C_15(textSubmit, UtilRes.DInsert());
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

	@Override
	protected void SetWidgetVisibility(){}
	@Override
	protected void HandleProc(){}
	@Override
	protected void HandleDone(){}
	
	@Override
	protected void LoadData()
	{
		try
		{
			// Ceiling division: with a page size of 9 and 20 pictures, 20 / 9 gives 2 and the
			// remainder 2 adds a third page; no pictures gives no pages.
			int pSize = list.size() / LayoutGallery.MAX_IMAGE_SIZE;
			pSize = (list.size() % LayoutGallery.MAX_IMAGE_SIZE != 0) ? pSize+1 : pSize;
			
			// Pages are rebuilt each load, and a position past the new last page steps back one,
			// for example position 2 becomes 1 when only two pages remain.
			pagerList.clear();
			for(int idx=0; idx<pSize; idx++)
				pagerList.add(new LayoutGallery(this, idx, list));
			
			// Check current position.
			if((position > 0) && (position >= pagerList.size()))
				position--;
			
			// Configure pager.
			pager.setAdapter(new AdapterPager(pagerList));
			// The listener is detached while the page is set in code so onPageSelected does not
			// fire; RefreshLayout below loads the page instead.
			pager.setOnPageChangeListener(null);
			pager.setCurrentItem(position);
			pager.setOnPageChangeListener(pagerListener);
			// The title is one-based, for example "2 / 3" on the second of three pages.
			SetText_Black_C_15(textTitle, (position+1) + " / " + pagerList.size());
			
			// Load image.
			RefreshLayout();
		}
		catch(Exception e){}
	}
	
	@Override
	public void RefreshActivity()
	{
		try
		{
			// The current page is read before Refresh rebuilds the pages, so LoadData can return
			// to it; all images are freed first.
			position = pager.getCurrentItem();
			for(int idx=0; idx<pagerList.size(); idx++)
				((LayoutGallery)pagerList.get(idx)).RecycleImage();
			Refresh();
		}
		catch(Exception e){}
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if(v == textCancel)
				finish();
			else if(v == textSubmit)
				UtilDialog.List(ctx, "", menuList, insertListener);
		}
		catch(Exception e){}
	}

	// RELOAD IMAGE OF CURRENT PAGE.
	private void RefreshLayout()
	{
		try
		{
			// Recycling every page, not just the previous one, leaves at most the current page
			// holding images.
			for(int idx=0; idx<pagerList.size(); idx++)
				((LayoutGallery)pagerList.get(idx)).RecycleImage();
			((LayoutGallery)pagerList.get(position)).LoadImage();
		}
		catch(Exception e){}
	}
	
	// RELEASE IMAGES ON PAUSE.
	@Override
	protected void onPause()
	{
		try
		{
			// Images are released before the superclass pause runs.
			for(int idx=0; idx<pagerList.size(); idx++)
				((LayoutGallery)pagerList.get(idx)).RecycleImage();
		}
		catch(Exception e){}
		super.onPause();
	}
	
	// RELOAD IMAGES ON RESUME.
	@Override
	protected void onResume()
	{
		super.onResume();
		// The current page shows again the images that onPause released.
		RefreshLayout();
	}
	
	// BACK BUTTON HANDLER.
	@Override
	public void onBackPressed()
	{
		try
		{
			// Back first clears multi-select on the current page; only a back press without
			// multi-select leaves the screen.
			if(pagerList.size() <= 0)
				super.onBackPressed();
			else if(((LayoutGallery)pagerList.get(position)).IsMultiSelect())
				((LayoutGallery)pagerList.get(position)).ClearMultiSelect();
			else
				super.onBackPressed();
		}
		catch(Exception e){}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if(resultCode == Activity.RESULT_OK)
			{
				switch(requestCode)
				{
				case UtilIntent.INTENT_GALLERY:
					String filePath = "";
					String[] proj = { MediaStore.Images.Media.DATA };
					// The picked content URI is resolved to a file path through the DATA column,
					// taken from the last row returned.
					Cursor cs = getContentResolver().query(data.getData(),proj, null, null, null);
					if((cs != null) && cs.moveToLast())
						filePath = cs.getString(0);
					if(cs != null)
						cs.close();
					
					// With no resolvable or existing file nothing is saved, and the early return
					// also skips ResetDataPicture; onResume reloads the page.
					if(!UtilFile.IsExist(filePath))
						return;
					
					DataPicture picture = new DataPicture();
					picture.SetRotate(0);
					picture.SetGroup(group);
					picture.SetFilePath(filePath);
					picture.Save(ctx);
					Refresh();
					break;
				case UtilIntent.INTENT_FOLDER:
					Refresh();
					break;
				}
				
				// Runs after either successful result, so DataWallpaper's picture data is reset
				// whenever the group may have changed.
				DataWallpaper.ResetDataPicture();
			}
			else
			{
				// A cancelled picker or folder screen only reloads the current page's images.
				RefreshLayout();
			}
		}
		catch(Exception e){}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// PAGER CHANGE LISTENER.
	private ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener()
	{
		public void onPageSelected(int _position)
		{
			try
			{
				// A swipe updates position and the title before RefreshLayout moves the loaded
				// images to the new page.
				position = _position;
				SetText_Black_C_15(textTitle, (position+1) + " / " + pagerList.size());
				RefreshLayout();
			}
			catch(Exception e){}
		}
		
		public void onPageScrollStateChanged(int arg0){}
		public void onPageScrolled(int arg0, float arg1, int arg2){}
	};

    // HANDLE EVENT.
	private DialogInterface.OnClickListener insertListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				// which is the index into menuList: 0 opens the system image picker, 1 opens the
				// folder screen for this group.
				switch(which)
				{
				case 0:
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					// Returns to onActivityResult as INTENT_GALLERY, where the picked image is
					// saved to the group.
					startActivityForResult(intent, UtilIntent.INTENT_GALLERY);
					break;
				case 1:
					Intent intFolder = new Intent(ctx, ActivityFolder.class);
					intFolder.putExtra(UtilIntent.NAME_GROUP, group);
					startActivityForResult(intFolder, UtilIntent.INTENT_FOLDER);
					break;
				}
			}
			catch(Exception e){}
		}
	};
	
	// AD INTERFACE.
	private AdControler	adControl;
	/**
	 * Zero until the first onRestart; from then on InitializeAD no longer starts the controller.
	 */
	private int 		startFlag 	= 0;
	private ImageView	imageAD		= null;
	private LinearLayout layoutAD	= null;
	
	// AD LISTENER.
	private AdControlerListener listener = new AdControlerListener()
	{
		@Override
		public void onAdViewCreate(View view)
		{
			try
			{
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
				// A failed load is retried by initializing and starting the controller again.
				adControl.init();
				adControl.start();
			}
			catch(Exception e){}
		}

		@Override
		public void onDestroy()
		{
			try
			{
				// The container is emptied unless the local ad image is its first child; an
				// exception empties it too.
				View curView = layoutAD.getChildAt(0);
				if(curView != imageAD)
				{
					imageAD.setImageURI(null);
					layoutAD.removeAllViews();
				}
			}
			catch(Exception e)
			{
				imageAD.setImageURI(null);
				layoutAD.removeAllViews();
			}
		}
	};
	
	// LOCAL AD CLICK LISTENER.
	private View.OnClickListener localListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, ServerData.GetLocalUri(UtilPackage.GetCountry(ctx)));
				startActivity(intent);
			}
			catch(Exception e){}
		}
	};
	
	private void InitializeAD()
	{
		try
		{
			imageAD = (ImageView) findViewById(R.id.imageAD);
			layoutAD = (LinearLayout) findViewById(R.id.layoutAD);
			
			// Only the network-ad branch creates adControl; the local branch shows a stored image
			// that opens a country link.
			if(ServerData.IsLocalAD(UtilPackage.GetCountry(ctx)))
			{
				Uri localUri = ServerData.GetLocalPath(UtilPackage.GetCountry(ctx));
				if(localUri != null)
				{
					imageAD.setVisibility(View.VISIBLE);
					imageAD.setImageURI(localUri);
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
			// Restarting after onStop resets, initializes and starts the controller again.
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
		// After the superclass teardown, the whole view tree from the decor view down goes to
		// RecursiveRecycle.
		UtilCommon.RecursiveRecycle(getWindow().getDecorView());
	}
}
