/*
 * Lets the user pick one of nine layout templates, fill its slots with gallery pictures, save the
 * composed layout as a PNG, and then share that file with the same button. A tap on a template
 * thumbnail replaces layoutBody's content with a LayoutMaker for that index, which shares pathMap.
 * pathMap holds the picture that came back with each request code. onActivityResult turns the
 * returned URI into a file path, finds or creates its DataPicture, stores it and reloads the
 * layout. An ad area shows either a local image link or views from an AdControler, restarted in
 * onRestart and stopped and destroyed with the activity.
 */
package com.torronix.eWall.maker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.ad.AdControler;
import com.torronix.ad.AdControlerListener;
import com.torronix.ad.data.ServerData;
import com.torronix.ad.data.ServerDefine;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.maker.layout.LayoutMaker;
import com.torronix.util.UtilCommon;
import com.torronix.util.UtilFile;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.dbm.DBManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ActivityMaker extends ActivityDefault
{
	private TextView                        	textTitle;
	private TextView                        	textSubmit;
	private TextView                        	textCancel;
	private LinearLayout                    	layoutBody;
	/**
	 * false until Capture succeeds; after that, submit shares filePath instead of saving again.
	 */
	private boolean                         	saveFlag;
	private ArrayList<ImageView>            	imageList  = new ArrayList<ImageView>();
	/**
	 * The same map is passed to every new LayoutMaker, so picks made under one template stay in it
	 * after switching templates.
	 */
	private Map<Integer, DataPicture>      		pathMap    = new HashMap<Integer, DataPicture>();
	/**
	 * Set only by Capture, to the PNG it last wrote.
	 */
	private String                          	filePath;
	private AdControler							adControl;
	
	@Override
	protected void InitData()
	{
		try
		{
			saveFlag = false;
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetData()
	{
		try
		{
			SetLayoutResource(R.layout.activity_maker);
			InitializeAD();
		}
		catch (Exception e) {}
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
			imageList.clear();
			// The add order is the template index: imageType00 becomes index 0, up to imageType08
			// at index 8, which imageListener passes to LayoutMaker.
			imageList.add((ImageView)findViewById(R.id.imageType00));
			imageList.add((ImageView)findViewById(R.id.imageType01));
			imageList.add((ImageView)findViewById(R.id.imageType02));
			imageList.add((ImageView)findViewById(R.id.imageType03));
			imageList.add((ImageView)findViewById(R.id.imageType04));
			imageList.add((ImageView)findViewById(R.id.imageType05));
			imageList.add((ImageView)findViewById(R.id.imageType06));
			imageList.add((ImageView)findViewById(R.id.imageType07));
			imageList.add((ImageView)findViewById(R.id.imageType08));
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetData()
	{
		try
		{
			SetText_Black_C_15(textTitle, UtilRes.GPicture());
			SetText_Black_C_15(textCancel, UtilRes.DCancel());
			SetText_Black_C_15(textSubmit, UtilRes.DSave());
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetListener()
	{
		try
		{
			textSubmit.setOnClickListener(this);
			textCancel.setOnClickListener(this);
			for (int i = 0; i < imageList.size(); ++i)
				imageList.get(i).setOnClickListener(imageListener);
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetVisibility() {}

	@Override
	protected void LoadData() {}

	@Override
	protected void HandleProc() {}

	@Override
	protected void HandleDone() {}

	@Override
	public void RefreshActivity() {}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			if (v == textCancel)
			{
				finish();
			}
			else if (v == textSubmit)
			{
				if (saveFlag)
				{
					// Second tap: the last captured PNG is offered to other apps through
					// ACTION_SEND with a file URI, and this screen closes.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/png");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
					startActivity(intent);
					finish();
				}
				else
				{
					// If Capture fails, saveFlag and the button label stay as they were, so the
					// next tap tries to save again.
					if (Capture())
					{
						saveFlag = true;
						ShowMessage(filePath + " " + GetRString(UtilRes.CommSaveSucc()));
						SetText_Black_C_15(textSubmit, UtilRes.DSend());
						((LayoutMaker)layoutBody.getChildAt(0)).Complete();
					}
				}
			}
		}
		catch (Exception e) {}
	}
	
	@Override
	protected void onActivityResult(final int reqCode, final int result, final Intent intent)
	{
		try
		{
			// A cancelled pick stores nothing and only reloads the current layout.
			if (result == Activity.RESULT_OK)
			{
				String    path   = "";
				String[]  proj   = {MediaStore.Images.Media.DATA};
				// Only the DATA column is requested. If several rows come back, moveToLast takes
				// the last one. With no cursor or no rows, path stays "" and the existence check
				// below returns.
				Cursor    cs     = getContentResolver().query(intent.getData(), proj, null, null, null);
				if ((cs != null) && (cs.moveToLast()))
					path = cs.getString(0);
				if (cs != null)
					cs.close();
				if (!UtilFile.IsExist(path))
					return;
				// An existing record for the same path is reused, so picking one picture twice
				// does not add a second record.
				DataPicture data = DBManager.GetPictureByName(ctx, path);
				if (data == null)
				{
					data = new DataPicture();
					data.SetFilePath(path);
					// A picture not yet known is saved into the default group before use.
					data.SetGroup(GetRString(UtilRes.CommDefault()));
					data.Save(ctx);
				}
				// A later result with the same request code replaces the earlier picture for that
				// code.
				pathMap.put(reqCode, data);
			}
			((LayoutMaker)layoutBody.getChildAt(0)).ReloadData();
		}
		catch (Exception e) {}
		// The early return above skips both ReloadData and this super call; onResume reloads the
		// slots then.
		super.onActivityResult(reqCode, result, intent);
	}
	
	@Override
	protected void onPause()
	{
		try
		{
			((LayoutMaker)layoutBody.getChildAt(0)).RecycleImage();
		}
		catch (Exception e) {}
		super.onPause();
	}

	// The slots that onPause released show their pictures again.
	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			((LayoutMaker)layoutBody.getChildAt(0)).ReloadData();
		}
		catch (Exception e) {}
	}

	private View.OnClickListener imageListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				// The thumbnail's position in imageList is the template index; a view not in the
				// list gives -1 and is ignored.
				int idx = imageList.indexOf(v);
				if (idx >= 0)
				{
					layoutBody.removeAllViews();
					// Each tap builds a fresh LayoutMaker and discards the old one, while pathMap
					// carries the chosen pictures over.
					layoutBody.addView(new LayoutMaker(ctx, idx, pathMap), ParamsF(1));
				}
			}
			catch (Exception e) {}
		}
	};
	
	private boolean Capture()
	{
		try
		{
			// Captures layoutBody as currently drawn, so the PNG holds only the composed template,
			// not the title bar or the ad area.
			layoutBody.setDrawingCacheEnabled(true);

			Bitmap bitmap = layoutBody.getDrawingCache();

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The bytes are copied out as PNG, as the file is named and shared, before the bitmap
			// is recycled.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			byte[] bArray = bytes.toByteArray();

            bitmap.recycle();
            bytes.close();

			layoutBody.setDrawingCacheEnabled(false);
			// The target directory is created on first use.
			File file = new File(ServerDefine.SAVE_IMAGE_DIRECTORY);
			if (!file.exists())
				file.mkdirs();

			// The name is the current time in milliseconds, so each save writes a new file rather
			// than overwriting an earlier one.
			filePath = ServerDefine.SAVE_IMAGE_DIRECTORY + Calendar.getInstance().getTimeInMillis() + ".png";
			file = new File(filePath);
			if (!file.exists())
				file.createNewFile();
			
			FileOutputStream fOut = new FileOutputStream(file);
			// finally closes the stream even if the write fails; that exception then reaches the
			// outer catch and Capture returns false.
			try
			{
				fOut.write(bArray);
			}
			finally
			{
				fOut.close();
			}
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}
	
	/*----------------------------------------*
	 * AD Handle
	 *----------------------------------------*/	
	private ImageView    imageAD   = null;
	private LinearLayout layoutAD  = null;
	/**
	 * 0 on first creation; onRestart sets it to 1 and restarts the controller itself, so
	 * InitializeAD starts the controller only on the first run.
	 */
	private int			 startFlag = 0;
	
	private void InitializeAD()
	{
		try
		{
			/*--------------------------------------------*
			 * Default Initialize Data
			 *--------------------------------------------*/
			imageAD   = (ImageView)findViewById(R.id.imageAD);
			layoutAD  = (LinearLayout)findViewById(R.id.layoutAD);
			
			/*--------------------------------------------*
			 * Create Direct AD View
			 *--------------------------------------------*/
			if (ServerData.IsLocalAD(UtilPackage.GetCountry(ctx)))
			{
				// A local ad shows its image only when the country has a local path, but the click
				// listener is attached either way.
				Uri imagePath = ServerData.GetLocalPath(UtilPackage.GetCountry(ctx));
				if (imagePath != null)
				{
					imageAD.setVisibility(ImageView.VISIBLE);
					imageAD.setImageURI(imagePath);
				}
				else
				{
					imageAD.setVisibility(ImageView.GONE);
					imageAD.setImageURI(null);
				}
				imageAD.setOnClickListener(localListener);
			}
			/*--------------------------------------------*
			 * Create AD Controler
			 *--------------------------------------------*/
			else
			{
				imageAD.setVisibility(ImageView.GONE);
				imageAD.setImageURI(null);
				// The controller reports back through listener, which places its views into
				// layoutAD.
				adControl = new AdControler(ActivityMaker.this, listener);
			}
			if (startFlag == 0)
			{
				adControl.reset();
				adControl.init();
				adControl.start();
			}
		}
		catch (Exception e) {}
	}
	
	// Local AD Listener
	private View.OnClickListener localListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				// A tap on the local ad opens the country's local URI with ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, ServerData.GetLocalUri(UtilPackage.GetCountry(ctx))));
			}
			catch(Exception e) {}
		}
	};

	// AD Controler Listener
	private AdControlerListener listener = new AdControlerListener ()
	{
		@Override
		public void onAdViewCreate(View adView)
		{
			try
			{
				imageAD.setImageURI(null);
				// Any earlier ad view is removed, so layoutAD holds only the newest one.
				layoutAD.removeAllViews();
				layoutAD.addView(adView);
			}
			catch(Exception e) {}
		}
		
		@Override
		public void onAdReceiveFail()
		{
			try
			{
				// A failed request makes the controller init and start again, without the reset
				// done at startup.
				adControl.init();
				adControl.start();
			}
			catch(Exception e) {}
		}
		
		@Override
		public void onDestroy()
		{
			try
			{
				// The ad area is cleared unless its first child is imageAD; the catch below clears
				// it unconditionally.
				if (layoutAD.getChildAt(0) != imageAD)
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
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		try
		{
			startFlag = 1;
			// Coming back from the stopped state rebuilds the controller with reset, init and
			// start, matching the stop in onStop.
			adControl.reset();
			adControl.init();
			adControl.start();
		}
		catch (Exception e) {}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		try
		{
			adControl.stop();
		}
		catch (Exception e) {}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// The controller is destroyed before the view tree is recycled.
			adControl.destroy();
		}
		catch (Exception e) {}
		UtilCommon.RecursiveRecycle(getWindow().getDecorView());
	}
}
