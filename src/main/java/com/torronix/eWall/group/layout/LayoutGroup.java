/*
 * Shows one picture group as a row with its name and an enable/disable status label, and turns
 * taps on that row into actions on the group. A tap on the name opens the gallery for the group. A
 * tap on the status flips the stored status, saves it, redraws the label and resets the wallpaper
 * picture data. A long press on the name offers a change/delete menu: change opens the group
 * editor for a result, and delete asks for confirmation before removing the group and refreshing
 * the host. The context is cast to Activity and ActivityDefault, so the view must live in such an
 * activity.
 */
package com.torronix.eWall.group.layout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torronix.eWall.R;
import com.torronix.eWall.data.DataGroup;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.eWall.gallery.ActivityGallery;
import com.torronix.eWall.group.ActivityGroupInsert;
import com.torronix.util.UtilDialog;
import com.torronix.util.UtilIntent;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.activity.LayoutDefault;
import com.torronix.util.dbm.DBManager;

public class LayoutGroup extends LayoutDefault
{
	private TextView textName;
	private TextView textStatus;
	/**
	 * Long-press menu labels; the position of each entry is the which value that longListener
	 * receives (0 change, 1 delete).
	 */
	private String menuList[];
	private DataGroup group;
	
	public LayoutGroup(Context context, DataGroup data)
	{
		super(context);
		group = data;
		menuList = new String[2];
		menuList[0] = GetRString(UtilRes.DChange());
		menuList[1] = GetRString(UtilRes.DDelete());
		Initialize();
	}

	@Override
	protected void SetData()
	{
		try
		{
	        inflate(ctx, R.layout.layout_group, this);
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidget()
	{
		try
		{
			textName = (TextView)findViewById(R.id.textName);
			textStatus = (TextView)findViewById(R.id.textStatus);
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetData()
	{
		try
		{
			// Only the name is filled here; the status label's text and background come from
			// SetStatusBtn, which LoadData calls.
			SetText_Black_CV_15(textName, group.GetGroup());
		}
		catch (Exception e) {}
	}

	@Override
	protected void SetWidgetListener()
	{
		try
		{
			textName.setOnClickListener(this);
			textStatus.setOnClickListener(this);
			// Only the name has a long-press menu; the status label reacts to plain taps alone.
			textName.setOnLongClickListener(nameListener);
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
			SetStatusBtn();
		}
		catch (Exception e) {}
	}

	@Override
	protected void HandleDone() {}

	@Override
	public void ReloadData() {}

	@Override
	public void onClick(View v)
	{
		try
		{
			if (v == textName)
			{
				Intent intent = new Intent(ctx, ActivityGallery.class);
				// The gallery learns which group to show from the group name under NAME_GROUP.
				intent.putExtra(UtilIntent.NAME_GROUP, group.GetGroup());
				ctx.startActivity(intent);
			}
			else if (v == textStatus)
			{
				// Toggle between disabled (0) and enabled (1)
				if (group.GetStatus() == 0)
					group.SetStatus(1);
				else
					group.SetStatus(0);
				// The flip is saved before the label is redrawn, so the label shows the stored
				// value. Any status other than 0 becomes 0, so a status of 2 would turn into 0,
				// not 1.
				group.Save(ctx);
				SetStatusBtn();
				DataWallpaper.ResetDataPicture();
			}
		}
		catch (Exception e) {}
	}

	private void SetStatusBtn()
	{
		try
		{
			// A status outside 0 and 1 matches neither case and leaves the label's text and
			// background as they were.
			switch (group.GetStatus())
			{
				case 0 :
					SetText_Black_C_15(textStatus, UtilRes.CommDisable());
					textStatus.setBackgroundResource(R.drawable.t1_disable);
					break;
				case 1 :
					SetText_Black_C_15(textStatus, UtilRes.CommEnable());
					textStatus.setBackgroundResource(R.drawable.t1_enable);
					break;
			}
		}
		catch (Exception e) {}
	}
	
	private OnLongClickListener nameListener = new OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v)
		{
			try
			{
				// The dialog is shown with an empty title; the chosen index goes to longListener.
				UtilDialog.List(ctx, "", menuList, longListener);
			}
			catch(Exception e) {}
			// Returning true consumes the long press, so lifting the finger does not also deliver
			// onClick to textName.
			return true;
		}
	};
	
	private DialogInterface.OnClickListener longListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				switch (which)
				{
					case 0 :
						Intent intent = new Intent(ctx, ActivityGroupInsert.class);
						intent.putExtra(UtilIntent.NAME_GROUP, group.GetGroup());
						((Activity)ctx).startActivityForResult(intent, UtilIntent.INTENT_EDITTEXT);
						break;
					case 1 :
						// Nothing is deleted yet; delListener does the deletion once the user
						// confirms.
						UtilDialog.Comform(ctx, UtilRes.DDelete(), UtilRes.DDelMsg(), delListener);
						break;
				}
			}
			catch(Exception e) {}
		}
	};
	
	private DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				// The group is removed by name, so the host is told through RefreshActivity to
				// reflect the change.
				DBManager.DeleteGroup(ctx, group.GetGroup());
				((ActivityDefault)ctx).RefreshActivity();
			}
			catch(Exception e) {}
		}
	};
}
