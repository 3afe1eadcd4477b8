/*
 * Shows a grid of six picture slots and lets the user fill, rotate or clear each one. The
 * constructor stores the layout variant and the slot-to-picture map, and builds the three dialog
 * labels before Initialize runs. Tapping an empty slot opens the system image picker with the slot
 * index as request code. Tapping a filled slot opens a list dialog whose choice listListener
 * applies to that slot. ReloadData redraws every slot from pathMap, using the default image where
 * a slot has no entry.
 */
package com.torronix.eWall.maker.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.torronix.eWall.R;
import com.torronix.eWall.data.DataPicture;
import com.torronix.util.UtilDialog;
import com.torronix.util.UtilImage;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.activity.LayoutDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LayoutMaker extends LayoutDefault 
{
	/**
	 * Chooses which of nine layout resources SetData inflates; a value outside 0 to 8 inflates
	 * nothing and leaves only the white background.
	 */
	private int type;
	private String[] list ;
	/**
	 * Set in onClick just before the dialog opens, so listListener acts on the slot that was
	 * tapped.
	 */
	private int select;
	private ArrayList<ImageView> imageList = new ArrayList<ImageView>();
	/**
	 * Keys are slot indexes 0 to 5, matching positions in imageList. The constructor replaces this
	 * map with the caller's, so SetImage and delete change the caller's map too.
	 */
	private Map<Integer, DataPicture> pathMap = new HashMap<Integer, DataPicture>();
	
	private DialogInterface.OnClickListener listListener = new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which) 
		{
            // which is the position in list, so 0, 1 and 2 mean change, rotate and delete, in the
            // order the constructor fills it.
            switch (which) {  
            case 0: 
            	try
            	{
            		// Uses select as the request code, so the chosen image comes back to the
            		// activity tagged with the same slot.
            		Intent intent = new Intent();
            		intent.setAction(Intent.ACTION_GET_CONTENT);              
            		intent.setType("image/*");
            		((ActivityDefault)ctx).startActivityForResult(intent, 
            				select); 
            	}
            	catch(Exception e){}
            	
            	break; 
            case 1:
            	try
            	{
            		DataPicture data = pathMap.get(select);
            		// Rotation steps by 90 and wraps: 270 becomes (270 + 90) % 360 = 0. Update
            		// runs before ReloadData so the redraw uses the new angle.
            		data.SetRotate((data.GetRotate() + 90) % 360);
            		data.Update(ctx);
            		ReloadData();
            	}
            	catch(Exception e){}
            	
            	break;
            case 2:
            	try
            	{
            		// With no entry, ReloadData shows the default image and the next tap on this
            		// slot opens the picker directly.
            		pathMap.remove(select);
            		ReloadData();
            	}
            	catch(Exception e){}
            	
            	break;
            } 
        } 
    };
	
	public LayoutMaker(Context context,
			int type, Map<Integer, DataPicture> map) 
	{
		super(context);
		this.type = type;
		this.pathMap = map;
		// The order of these entries fixes which index listListener treats as change, rotate and
		// delete.
		this.list = new String[3];
		list[0] = GetRString(UtilRes.DChange());
		list[1] = GetRString(UtilRes.DRotate());
		list[2] = GetRString(UtilRes.DDelete());
		
		Initialize();
	}

	@Override
	protected void SetData() 
	{
		try
		{
			switch(type)
			{
			case 0: inflate(ctx, R.layout.layout_maker_00, this); break;
			case 1: inflate(ctx, R.layout.layout_maker_01, this); break;
			case 2: inflate(ctx, R.layout.layout_maker_02, this); break;
			case 3: inflate(ctx, R.layout.layout_maker_03, this); break;
			case 4: inflate(ctx, R.layout.layout_maker_04, this); break;
			case 5: inflate(ctx, R.layout.layout_maker_05, this); break;
			case 6: inflate(ctx, R.layout.layout_maker_06, this); break;
			case 7: inflate(ctx, R.layout.layout_maker_07, this); break;
			case 8: inflate(ctx, R.layout.layout_maker_08, this); break;
			default: break;
			}
			
			setBackgroundColor(Color.WHITE);
		}
		catch(Exception e){}
	}

	@Override
	protected void SetWidget() 
	{
		try
		{	
			// Clearing first stops repeated calls from adding duplicates; each view's position
			// becomes its slot index, map key and request code.
			imageList.clear();
			imageList.add((ImageView)findViewById(R.id.imageItem_00));
			imageList.add((ImageView)findViewById(R.id.imageItem_01));
			imageList.add((ImageView)findViewById(R.id.imageItem_02));
			imageList.add((ImageView)findViewById(R.id.imageItem_03));
			imageList.add((ImageView)findViewById(R.id.imageItem_04));
			imageList.add((ImageView)findViewById(R.id.imageItem_05));
		}
		catch(Exception e){}
		
	}

	@Override protected void SetWidgetData() {}
	@Override protected void SetWidgetListener() 
	{
		try
		{
			for(int i=0; i<imageList.size(); i++)
			{
				imageList.get(i).setOnClickListener(this);
			}
		}
		catch(Exception e){}
	}

	@Override protected void SetWidgetVisibility() {}
	@Override protected void LoadData() {}
	@Override protected void HandleDone() {}

	@Override
	public void ReloadData()
	{
		try
		{
			// Frees the previous bitmaps before new ones are decoded for the same views.
			RecycleImage();
			
			for(int i=0; i<imageList.size(); i++)
			{
				DataPicture data = pathMap.get(i);
				
				if(data == null)
				{
					imageList.get(i).setImageResource(R.drawable.t1_image_default);
				}
				else
				{
					Bitmap bm = UtilImage.GetBitmapFromFile(ctx, 
						data.GetFilePath(), 
						4, 
						data.GetRotate());
					imageList.get(i).setImageBitmap(bm);
				}
			}
		}
		catch(Exception e){}
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// Views that are not slots give -1 and are ignored.
			int idx = imageList.indexOf(v);
			
			if(idx >= 0)
			{
				if(pathMap.get(idx) == null)
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);              
					intent.setType("image/*");
					((ActivityDefault)ctx).startActivityForResult(intent, 
							imageList.indexOf(v)); 
				}
				else
				{
					select = idx;
					UtilDialog.List(ctx, "", list, listListener);
				}
			}
		}
		catch(Exception e){}
	}

	public void SetImage(int idx, DataPicture data)
	{
		try
		{
			// Only stores the picture, replacing any entry at idx; ReloadData must run before it
			// appears.
			pathMap.put(idx, data);
		}
		catch(Exception e){}
	}
	
	public void RecycleImage()
	{
		try
		{
			for(int i=0; i<imageList.size(); i++)
			{
				
				Bitmap bm = imageList.get(i).getDrawingCache();
				// The view is cleared before the bitmap is recycled, so it no longer draws a
				// recycled bitmap.
				imageList.get(i).setImageBitmap(null);
				if(bm != null && !bm.isRecycled()) bm.recycle();
			}
		}
		catch(Exception e){}
	}
	
	public void Complete()
	{
		try
		{
			for(int i=0; i<imageList.size(); i++)
			{
				// After this, taps on the slots no longer open the picker or the dialog.
				imageList.get(i).setOnClickListener(null);
			}
		}
		catch(Exception e){}
	}
}
