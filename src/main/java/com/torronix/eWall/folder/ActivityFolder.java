/*
 * Lets the user choose folders on external storage that contain images, then adds every image in
 * the chosen folders to one picture group. InitData walks the storage tree into folderList.
 * LoadData builds one LayoutFolder row per entry, in the same order. SaveFolder maps the toggled
 * rows back to folderList by child index and starts a worker thread. That thread saves one
 * DataPicture per image and posts progress to procHandler, which drives the progress dialog and
 * finally finishes with RESULT_OK and the launching intent.
 */
package com.torronix.eWall.folder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.ad.AdControler;
import com.torronix.ad.AdControlerListener;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.folder.layout.LayoutFolder;
import com.torronix.util.UtilIntent;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;

import java.io.File;
import java.util.ArrayList;

public class ActivityFolder extends ActivityDefault
{
	private TextView textTitle;
	private TextView textSubmit;
	private TextView textCancel;
	private LinearLayout layoutBody;
	
	/**
	 * Group every saved picture joins: the intent extra, or the default group name when the extra
	 * is missing or empty.
	 */
	private String group;
	/**
	 * Folders holding at least one image name directly, in depth-first discovery order; row i of
	 * layoutBody stands for entry i here.
	 */
	private ArrayList<File> folderList = new ArrayList<File>();
	/**
	 * Folders the user toggled on, rebuilt on each submit and then read by the save thread.
	 */
	private ArrayList<File> selectList = new ArrayList<File>();
	
	// INITIALIZE DATA.
	@Override
	protected void InitData()
	{
		try
		{
			group = getIntent().getStringExtra(UtilIntent.NAME_GROUP);
			// The whole storage scan runs synchronously inside InitData, before any widget is
			// looked up.
			FindFolder(Environment.getExternalStorageDirectory());
			if((group == null) || (group.length() <= 0))
				group = GetRString(UtilRes.CommDefault());
		}
		catch(Exception e){}
	}
	
	// INITIALIZE SCREEN.
	@Override
	protected void SetData()
	{
		try
		{
			SetLayoutResource(R.layout.activity_folder);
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
			layoutBody = (LinearLayout)findViewById(R.id.layoutBody);
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidgetData()
	{
		try
		{
			SetText_Black_C_15(textTitle,	UtilRes.FFolder());
			SetText_Black_C_15(textSubmit, 	UtilRes.DInsert());
			SetText_Black_C_15(textCancel, 	UtilRes.DCancel());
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

	// LOAD DATA.
	@Override
	protected void LoadData()
	{
		try
		{
			// Clearing first keeps rows from doubling if LoadData runs again, and keeps the
			// one-to-one order with folderList that SaveFolder depends on.
			layoutBody.removeAllViews();
			for(int idx=0; idx<folderList.size(); idx++)
				layoutBody.addView(new LayoutFolder(ctx, folderList.get(idx)), Params());
		}
		catch(Exception e){}
	}

	@Override
	public void RefreshActivity(){}

	@Override
	public void onClick(View v)
	{
		try
		{
			if(v == textCancel)
			{
				finish();
			}
			else if(v == textSubmit)
			{
				SaveFolder();
			}
		}
		catch(Exception e){}
	}
	
	// FIND FOLDER THAT USER IMAGE SAVE.
	private void FindFolder(File root)
	{
		try
		{
			File[] fileList = root.listFiles();
			// Hidden directories (name starting with a dot), unreadable ones (listFiles gives
			// null) and empty ones end the walk here, so none of their subfolders are visited
			// either.
			if(root.getName().startsWith(".") || (fileList == null) || (fileList.length <= 0))
				return;
			
			String[] list = root.list();
			for(int idx=0; (list != null) && (idx<list.length); idx++)
			{
				String lstr = list[idx].toLowerCase();
				// Matching is by substring of the lower-cased name, so "IMG.JPG" matches; the
				// first match adds the folder once and the break skips the remaining names.
				if(lstr.contains(".jpg") || lstr.contains(".jpeg") || lstr.contains(".png"))
				{
					folderList.add(root);
					break;
				}
			}
			
			// Every subdirectory is searched whether or not root matched, so a parent and its
			// child can both be listed, parent first.
			for(int idx=0; idx<fileList.length; idx++)
			{
				if(!fileList[idx].isDirectory())
					continue;
				FindFolder(fileList[idx]);
			}
		}
		catch(Exception e){}
	}
	
	// SAVE IMAGE.
	private Runnable saveRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// Runs on the worker thread from SaveFolder; it never touches views and sends
				// every screen update through procHandler.
				for(int idx=0; idx<selectList.size(); idx++)
				{
					File folder = selectList.get(idx);
					String[] list = folder.list();
					// A folder removed or unreadable since it was chosen has no images to save.
					if(list == null)
						continue;
					ArrayList<String> lstList = new ArrayList<String>();
					
					for(int kdx=0; kdx<list.length; kdx++)
					{
						// Same name test as the folder scan, so the images saved are the ones the
						// scan counted, if the folder has not changed since.
						if(list[kdx].toLowerCase().contains(".jpg") || list[kdx].toLowerCase().contains(".jpeg") || list[kdx].toLowerCase().contains(".png"))
							lstList.add(list[kdx]);
					}
					
					// SET PROGRESS DIALOG.
					Message msg = new Message();
					// Opens a progress dialog per folder: arg1 carries that folder's image count
					// and obj its absolute path.
					msg.what = 0;
					msg.arg1 = lstList.size();
					msg.obj = selectList.get(idx).getAbsolutePath();
					procHandler.sendMessage(msg);
					
					for(int kdx=0; kdx<lstList.size(); kdx++)
					{
						// SET PROGRESS.
						Message msg2 = new Message();
						msg2.what = 1;
						// arg1 is the zero-based index of the image about to be saved; for 12
						// images the positions sent are 0 to 11.
						msg2.arg1 = kdx;
						procHandler.sendMessage(msg2);
						
						// SAVE PICTURE ENTRY.
						DataPicture picture = new DataPicture();
						picture.SetGroup(group);
						// Concatenating the File uses its path string, then a slash and the bare
						// file name.
						picture.SetFilePath(selectList.get(idx) + "/" + lstList.get(kdx));
						picture.SetRotate(0);
						picture.Save(ctx);
					}
				}
				// Sent once after all folders, even when every selected folder was skipped for
				// having no listing.
				procHandler.sendEmptyMessage(2);
			}
			catch(Exception e){}
		}
	};
	
	// DEFINE HANDLER.
	private Handler procHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// 0 hides any previous dialog before opening the next folder's, 1 moves the bar, 2
			// closes it and returns RESULT_OK so the caller can reload its pictures.
			switch(msg.what)
			{
			case 0:
				HideProgress();
				ShowProgress("", (String) msg.obj, msg.arg1);
				break;
			case 1:
				PosProgress(msg.arg1);
				break;
			case 2:
				HideProgress();
				ShowMessage(UtilRes.CommSaveSucc());
				setResult(Activity.RESULT_OK, getIntent());
				finish();
				break;
			}
		}
	};
	
	private void SaveFolder()
	{
		try
		{
			selectList.clear();
			for(int idx=0; idx<layoutBody.getChildCount(); idx++)
			{
				// The cast holds because LoadData adds only LayoutFolder rows; idx is then used
				// directly as the folderList index.
				LayoutFolder layout = (LayoutFolder)layoutBody.getChildAt(idx);
				if(layout.IsSelectedFolder())
					selectList.add(folderList.get(idx));
			}
			
			// With no row toggled on a message is shown and no thread starts.
			if(selectList.size() <= 0)
			{
				ShowMessage(UtilRes.CommNoExist());
			}
			else
			{
				Thread procThread = new Thread(saveRunnable);
				procThread.start();
			}
		}
		catch(Exception e){}
	}

	// AD INTERFACE.
	private AdControler	adControl;
	/**
	 * Stays 0 until the first onRestart; InitializeAD starts the controller only while it is 0,
	 * and later starts come from onRestart.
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
				// The delivered ad view replaces whatever the container held, and the local image
				// is cleared.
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
				// The container is emptied unless its first child is the local ad image; if
				// reading it throws, it is emptied anyway.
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
			
			// The country decides between a local image ad and a network ad; only the network
			// branch creates adControl.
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
			startFlag = 1;
			// Pairs with stop in onStop: coming back to the screen resets, initializes and starts
			// the controller again.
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
	}
}
