/*
 * Shows the help pages as swipeable images, choosing the Korean, Japanese or US set from the
 * device country code. A background thread first empties the cached help folder if the server
 * reports a newer help version than the stored one. It then fetches each page through AdSelector,
 * posting progress to initHandler after every page. When all pages are done it sends HANDLE_PROC,
 * and HandleProc builds one full-size ImageView per page from files under /esw/help/ on external
 * storage and hands them to the pager. Both the submit button and Back open the group screen and
 * finish this activity.
 */
package com.torronix.eWall.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronix.ad.AdSelector;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.R;
import com.torronix.eWall.group.ActivityGroup;
import com.torronix.util.UtilCommon;
import com.torronix.util.UtilFile;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilPreference;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.adapter.AdapterPager;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelp extends ActivityDefault
{
	private TextView  btnSubmit;
	private ViewPager pager;
	private int       count;
	private String    lang;
	private List<View> pagerList = new ArrayList<View>();
	
	@Override
	protected void InitData()
	{
		try
		{
			// The raw country code is kept; only "KR" and "JP" get their own image set, and every
			// other code falls back to "US".
			lang  = UtilPackage.GetCountry(ctx);
			// The server's page count for this country sets how many pages are fetched and shown;
			// zero or less means none.
			count = ServerData.GetHelpSize(UtilPackage.GetCountry(ctx));
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetData()
	{
		try
		{
			setContentView(R.layout.activity_help);
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidget()
	{
		try
		{
			btnSubmit = (TextView)findViewById(R.id.textSubmit);
			pager     = (ViewPager)findViewById(R.id.pager);
			// The list is cleared so that running SetWidget again does not add new pages after old
			// ones.
			pagerList.clear();
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetData()
	{
		try
		{
			SetText_Black_C_15(btnSubmit, UtilRes.CommSubmit());
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetListener()
	{
		try
		{
			btnSubmit.setOnClickListener(this);
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetVisibility() {}

	@Override
	protected void LoadData()
	{
		try
		{
			WaitInitialize();
		}
		catch (Exception e) {}
	}

	@Override
	protected void HandleProc()
	{
		try
		{
			for (int i = 0; i < count; ++i)
			{
				ImageView image = new ImageView(ctx);
				String imageName;
				// For example, lang "FR" matches neither branch, so page i uses the HELP_FILE_NAME
				// pattern with "US" and i.
				if (lang.equals("KR"))
					imageName = String.format(AdSelector.HELP_FILE_NAME, "KR", i);
				else if (lang.equals("JP"))
					imageName = String.format(AdSelector.HELP_FILE_NAME, "JP", i);
				else
					imageName = String.format(AdSelector.HELP_FILE_NAME, "US", i);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// The image is read from the file that the background thread's Help call was asked
				// to fetch for this language and index.
				image.setImageURI(Uri.parse(Environment.getExternalStorageDirectory() + "/esw/help/" + imageName));
				pagerList.add(image);
			}
			// The adapter is created once, after all pages exist; a count of zero gives an empty
			// pager.
			pager.setAdapter(new AdapterPager(pagerList));
			pager.setCurrentItem(0);
			HideProgress();
		}
		catch (Exception e) {}
	}

	@Override
	protected void HandleDone()
	{
		try
		{
			// Without pages the progress dialog gets no maximum; otherwise count is passed so it
			// can show per-page progress.
			if (count <= 0)
				ShowProgress(UtilRes.PTitle(), UtilRes.PHelp());
			else
				ShowProgress(UtilRes.PTitle(), UtilRes.PHelp(), count);
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						// Clear cached help images when the server has a newer version
						if (ServerData.GetHelpVersion(lang) > UtilPreference.GetHelpVer(ctx))
						{
							// Only a strictly newer server version clears the cache. The stored
							// version is then raised to match, so the next visit keeps the files.
							UtilFile.FolderEmpty("/esw/help/");
							UtilPreference.SetHelpVer(ctx, ServerData.GetHelpVersion(lang));
						}
						for (int i = 0; i < count; ++i)
						{
							AdSelector.getInstance().Help(ctx, lang, i);
							// pDiaPos is set before the message is sent, so the handler sees the
							// index of the page just fetched.
							pDiaPos = i;
							initHandler.sendEmptyMessage(HANDLE_PDIA_POS);
						}
						// This runs only after every fetch returned; an exception in any fetch
						// skips it, and the pager is never built.
						initHandler.sendEmptyMessage(HANDLE_PROC);
					}
					catch(Exception e) {}
				}
			}).start();
		}
		catch (Exception e) {}
	}

	@Override
	public void RefreshActivity() {}

	@Override
	public void onClick(View v)
	{
		try
		{
			if (v == btnSubmit)
			{
				startActivity(new Intent(ctx, ActivityGroup.class));
				finish();
			}
		}
		catch (Exception e) {}
	}

	@Override
	public void onBackPressed()
	{
		try
		{
			// Back does the same as the submit button instead of returning to the previous screen.
			startActivity(new Intent(ctx, ActivityGroup.class));
			finish();
		}
		catch (Exception e) {}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		UtilCommon.RecursiveRecycle(getWindow().getDecorView());
	}
}
