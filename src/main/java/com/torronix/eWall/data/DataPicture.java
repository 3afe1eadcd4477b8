/*
 * Represents one picture row, holding a rotation, the group it belongs to and its file path, and
 * reads and writes it in the picture table. Group and path pass through CBase64.Encode on the way
 * in and CBase64.Decode on the way out. IsExist, Delete, Save and Update match rows on the encoded
 * path. Save picks update or insert by asking IsExist first, while Update only ever targets an
 * existing row. Load, IsExist, Delete, Save, Update and GetValues catch every exception and fail
 * quietly.
 */
package com.torronix.eWall.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torronix.util.CBase64;
import com.torronix.util.dbm.DBAdapter;
import com.torronix.util.dbm.DBQuery;

public class DataPicture
{
	public static final String DB_ROTATE		= "rotate";
	public static final String DB_GROUP			= "folder";
	public static final String DB_FILE_PATH		= "picture";
	
//================================================================//
// MEMBER VALUE
//================================================================//
	private int rotate			= 0;
	private String group		= "";
	private String filePath		= "";
	
//================================================================//	
// GETTER / SETTER
//================================================================//
	public int		GetRotate()						{ return rotate;						}
	public String	GetGroup()						{ return group;							}
	public String	GetFilePath()					{ return filePath;						}
	
	public void		SetRotate(int data)				{ rotate	= data;						}
	public void		SetGroup(String data)			{ group		= data;						}
	public void		SetFilePath(String data)		{ filePath	= data;						}
	
	/**
	 * Turns the rotation 90 degrees back, wrapping below zero: 0 becomes 360 - 90 = 270, 90
	 * becomes 0, and 270 becomes 180. Starting from 0, 90, 180 or 270, the result stays in that
	 * set.
	 */
	public void setRotate()							{ if(rotate < 90)rotate += 360; rotate -= 90; 			} 
	
//================================================================//
// EXTERNAL FUNCTION
//================================================================//
	public void Load(Cursor cs)
	{
		// Each column is read separately, so one failing column leaves the others loaded; an
		// absent column leaves its field unchanged.
		try
		{
			int idx = cs.getColumnIndex(DB_ROTATE);
			if(idx >= 0)
			{
				SetRotate(cs.getInt(idx));
			}
		}
		catch(Exception e)
		{
		}
		
		try
		{
			int idx = cs.getColumnIndex(DB_GROUP);
			if(idx >= 0)
			{
				SetGroup(CBase64.Decode(cs.getString(idx)));
			}
		}
		catch(Exception e)
		{
		}
		
		try
		{
			int idx = cs.getColumnIndex(DB_FILE_PATH);
			if(idx >= 0)
			{
				SetFilePath(CBase64.Decode(cs.getString(idx)));
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public boolean IsExist(Context ctx)
	{
		boolean ret = false;
		try
		{
			Cursor cs = null;
			String strWhere = "";
			// The path is encoded before matching, because rows store it in encoded form.
			strWhere += DBQuery.GetWhere(DB_FILE_PATH, CBase64.Encode(GetFilePath()));
			
			DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_PICTURE);
			cs = oDB.Select(strWhere);
			
			if(cs != null && cs.getCount() > 0)
			{
				ret = true;
			}
			
			if(cs != null)	cs.close();
			oDB.Close();
		}
		catch(Exception e)
		{
			ret = false;
		}
		
		return ret;
	}
	
	public void Delete(Context ctx)
	{
		try
		{
			if(GetFilePath() != null && GetFilePath().length() > 0)
			{
				DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_PICTURE);
				oDB.Delete(DBQuery.GetWhere(DB_FILE_PATH, CBase64.Encode(GetFilePath())));
				oDB.Close();
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public void Save(Context ctx)
	{
		try
		{
			if(GetFilePath() != null && GetFilePath().length() > 0)
			{
				ContentValues values = new ContentValues();
				
				// An existing row has only its group and path rewritten, so its stored rotation is
				// kept rather than replaced with this object's value. A new row gets all three
				// columns.
				if(IsExist(ctx))
				{
					values.put(DB_GROUP, 	CBase64.Encode(GetGroup()));
					values.put(DB_FILE_PATH, CBase64.Encode(GetFilePath()));
					
					DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_PICTURE);
					oDB.Update(values, DBQuery.GetWhere(DB_FILE_PATH, CBase64.Encode(GetFilePath())));
					oDB.Close();
				}
				else
				{
					values.put(DB_ROTATE, 	GetRotate());
					values.put(DB_GROUP, 	CBase64.Encode(GetGroup()));
					values.put(DB_FILE_PATH, CBase64.Encode(GetFilePath()));
					
					DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_PICTURE);
					oDB.Insert(values);
					oDB.Close();
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public void Update(Context ctx)
	{
		try
		{
			// Unlike Save, this also writes the rotation and never inserts: no insert is attempted
			// when no row has this path.
			if(GetFilePath() != null && GetFilePath().length() > 0)
			{
				ContentValues values = new ContentValues();
				values.put(DB_ROTATE, 	GetRotate());
				values.put(DB_GROUP, 	CBase64.Encode(GetGroup()));
				values.put(DB_FILE_PATH, CBase64.Encode(GetFilePath()));
				
				DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_PICTURE);
				oDB.Update(values, DBQuery.GetWhere(DB_FILE_PATH, CBase64.Encode(GetFilePath())));
				oDB.Close();
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public ContentValues GetValues()
	{
		ContentValues values = null;
		
		try
		{
			// Null when the path is null or empty; otherwise all three columns in their stored,
			// encoded form.
			if(GetFilePath() != null && GetFilePath().length() > 0)
			{
				values = new ContentValues();
				values.put(DB_ROTATE, 	GetRotate());
				values.put(DB_GROUP, 	CBase64.Encode(GetGroup()));
				values.put(DB_FILE_PATH, CBase64.Encode(GetFilePath()));
			}
		}
		catch(Exception e)
		{
			values = null;
		}
		
		return values;
	}
}
