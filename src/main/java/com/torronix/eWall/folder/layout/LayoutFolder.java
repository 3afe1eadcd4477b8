/*
 * A selectable row for one folder: it shows the folder name, the absolute path with the number of
 * image files directly inside, and a toggle button. Each row starts unselected; tapping the toggle
 * flips the flag and redraws the button, and the owning screen reads the flag through
 * IsSelectedFolder when saving.
 */
package com.torronix.eWall.folder.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torronix.eWall.R;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.LayoutDefault;

import java.io.File;

public class LayoutFolder extends LayoutDefault
{
	private TextView textName;
	private TextView textDesc;
	private TextView textStatus;
	private File folder;
	private boolean selected;
	
	public LayoutFolder(Context ctx, File _folder)
	{
		super(ctx);
		folder = _folder;
		selected = false;
        Initialize();
	}

	@Override
	protected void SetData()
	{
		try
		{
			inflate(ctx, R.layout.layout_folder, this);
		}
		catch(Exception e){}
	}
	
	@Override
	protected void SetWidget()
	{
		try
		{
			textName  = (TextView)findViewById(R.id.textName);
			textDesc  = (TextView)findViewById(R.id.textDesc);
			textStatus = (TextView)findViewById(R.id.textStatus);
		}
		catch(Exception e){}
	}
	
	@Override
	protected void SetWidgetData()
	{
		try
		{
			String[] list = folder.list();
			int count = 0;
			// A missing or unreadable folder lists as null and counts 0; each name counts at most
			// once, by substring after lower-casing.
			for(int idx=0; (list != null) && (idx<list.length); idx++)
			{
				String lstr = list[idx].toLowerCase();
				if(lstr.contains(".png"))
					count++;
				else if(lstr.contains(".jpg"))
					count++;
				else if(lstr.contains(".jpeg"))
					count++;
			}
			
			SetText_Black_CV_15(textName, folder.getName());
			// The description reads as the path followed by the count in parentheses, such as
			// "path (3)".
			SetText_Black_CV_10(textDesc, folder.getAbsolutePath() + " (" + count + ")");
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidgetListener()
	{
		try
		{
			textStatus.setOnClickListener(this);
		}
		catch(Exception e){}
	}
	
	@Override
	protected void SetWidgetVisibility(){}
	@Override
	protected void HandleDone(){}
	@Override
	public void ReloadData(){}

	// LOAD DATA.
	@Override
	protected void LoadData()
	{
		try
		{
			SetStatusBtn();
		}
		catch(Exception e){}
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			if(v == textStatus)
			{
				// Each tap inverts the flag, so two taps return the row to unselected.
				selected = !selected;
				SetStatusBtn();
			}
		}
		catch(Exception e){}
	}
	
	private void SetStatusBtn()
	{
		try
		{
			// Text and background both follow the flag, so the button's look matches what
			// IsSelectedFolder returns.
			if(selected)
			{
				SetText_Black_C_15(textStatus, UtilRes.FEnable());
				textStatus.setBackgroundResource(R.drawable.t1_enable);
			}
			else
			{
				SetText_Black_C_15(textStatus, UtilRes.FDisable());
				textStatus.setBackgroundResource(R.drawable.t1_disable);
			}
		}
		catch(Exception e){}
	}
	
	public boolean IsSelectedFolder()
	{
		return selected;
	}
}
