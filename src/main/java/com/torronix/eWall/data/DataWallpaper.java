/*
 * Caches the settings object and the list of showable pictures in static fields, and hands out
 * pictures in random order. LoadPictureData fills the picture list from every group whose status
 * is nonzero, keeping only pictures whose file exists. GetCount loads that list on demand when it
 * is empty. GetRandData draws from a second list that is refilled from the picture list whenever
 * it runs out, so each picture comes up once before any repeats. The Reset methods clear a cache
 * so the next call reloads it.
 */
package com.torronix.eWall.data;

import android.content.Context;

import com.torronix.util.UtilFile;
import com.torronix.util.dbm.DBManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class DataWallpaper
{
//================================================================//	
// DEFINE VALUE
//================================================================//
	private static DataSystem setting = null;
	private static ArrayList<DataPicture> pList = new ArrayList<DataPicture>();
	private static ArrayList<DataPicture> rList = new ArrayList<DataPicture>();
	
//================================================================//
// EXTERNAL FUNCTION
//================================================================//
	public static void ResetDataSystem()
	{
		try
		{
			setting = null;
		}
		catch(Exception e)
		{
		}
	}
	
	public static void ResetDataPicture()
	{
		try
		{
			if(pList == null)
				pList = new ArrayList<DataPicture>();
			
			pList.clear();
		}
		catch(Exception e)
		{
		}
	}
	
	public static void ResetRandomPicutre()
	{
		try
		{
			if(rList == null)
				rList = new ArrayList<DataPicture>();
			
			rList.clear();
		}
		catch(Exception e)
		{
		}
	}
	
	public static DataSystem GetDataSystem(Context ctx)
	{
		try
		{
			// Loaded once from DBManager and reused until ResetDataSystem clears it.
			if(setting == null)
			{
				setting = DBManager.GetDataSystem(ctx);
			}
		}
		catch(Exception e)
		{
		}
		
		return setting;
	}
	
	public static void LoadPictureData(Context ctx)
	{
		try
		{
			ArrayList<DataPicture> list;
			
			if(pList == null)
				pList = new ArrayList<DataPicture>();
			
			pList.clear();
			ArrayList<DataGroup> gList = DBManager.GetGroupList(ctx);
			for(int i = 0; i < gList.size(); i ++)
			{
				if(gList.get(i).GetStatus() != 0)
				{
					list = DBManager.GetPictureByGroup(ctx, gList.get(i).GetGroup());
					for(int j = 0; j < list.size(); j++)
					{
						if(UtilFile.IsExist(list.get(j).GetFilePath()))
						{
							pList.add(list.get(j));
						}
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public static int GetCount(Context ctx)
	{
		int ret = 0;
		
		try
		{
			if(pList == null)
				pList = new ArrayList<DataPicture>();
			if(pList.size() <= 0)
				LoadPictureData(ctx);
			
			ret = pList.size();
		}
		catch (Exception e)
		{
		}
		
		return ret;
	}
	
	public static DataPicture GetRandData(Context ctx)
	{
		DataPicture ret = null;
		
		try
		{
			
			if(rList == null)
				rList = new ArrayList<DataPicture>();
			// Refills from pList only once the draw list is empty, so pictures cleared from pList
			// by ResetDataPicture stay drawable until this list runs out. It never loads pList
			// itself, so GetCount or LoadPictureData must run first.
			if(rList.size() <= 0)
			{
				for(int i = 0; i < pList.size(); i++)
				{
					rList.add(pList.get(i));
				}
			}
			
			Calendar cal = Calendar.getInstance();
			Random rand = new Random(cal.getTimeInMillis());
			// With an empty list, nextInt(0) throws, and the catch turns that into a null return.
			ret = rList.remove(rand.nextInt(rList.size()));
		}
		catch(Exception e)
		{
		}
		
		return ret;
	}
}
