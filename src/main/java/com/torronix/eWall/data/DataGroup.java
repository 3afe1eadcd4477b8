/*
 * Holds one picture group row, a status number and a group name, and copies it to and from the
 * group table. The name is written through CBase64.Encode and read back through CBase64.Decode.
 * IsExist, Delete and Save all match rows on that encoded name. Load, IsExist, Delete, Save and
 * GetValues catch every exception, so callers see a failure only as a false, a null or an
 * unchanged table.
 */
package com.torronix.eWall.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torronix.util.CBase64;
import com.torronix.util.dbm.DBAdapter;
import com.torronix.util.dbm.DBQuery;

public class DataGroup
{
	public static final String DB_STATUS		= "status";
	public static final String DB_GROUP			= "folder";
	
//================================================================//	
// MEMBER VALUE
//================================================================//
	private int status		= 0;
	private String group	= "";
	
//================================================================//	
// GETTER / SETTER
//================================================================//
	public int		GetStatus()				{ return status;			}
	public String	GetGroup()				{ return group;				}
	
	public void		SetStatus(int data)		{ status = data;			}
	public void		SetGroup(String data)	{ group = data;				}
	
//================================================================//	
// EXTERNAL FUNCTION
//================================================================//	
	public void Load(Cursor cs)
	{
		// Each column is read in its own try block, so an unreadable status still lets the name
		// load. A column index of -1 leaves the field at its current value.
		try
		{
			int idx = cs.getColumnIndex(DB_STATUS);
			if(idx >= 0)
			{
				SetStatus(cs.getInt(idx));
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
	}	
	
	public boolean IsExist(Context ctx)
	{
		boolean ret = false;
		try
		{
			Cursor cs = null;
			String strWhere = "";
			// The lookup matches on the encoded name, the same form Save writes, so a raw name
			// would not match any row.
			strWhere += DBQuery.GetWhere(DB_GROUP, CBase64.Encode(GetGroup()));
			
			DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_GROUP);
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
			// Any failure, including opening the adapter or building the where clause, reports the
			// group as absent.
			ret = false;
		}
		
		return ret;
	}
	
	public void Delete(Context ctx)
	{
		try
		{
			// A null or empty name skips the delete, so an unset object never builds a where
			// clause.
			if(GetGroup() != null && GetGroup().length() > 0)
			{
				DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_GROUP);
				oDB.Delete(DBQuery.GetWhere(DB_GROUP, CBase64.Encode(GetGroup())));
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
			if(GetGroup() != null && GetGroup().length() > 0)
			{
				ContentValues values = new ContentValues();
				values.put(DB_STATUS, 	GetStatus());
				values.put(DB_GROUP, 	CBase64.Encode(GetGroup()));
				
				// Removing any row with the same encoded name before inserting keeps one row per
				// group; the old status is replaced, not merged.
				Delete(ctx);
				DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_GROUP);
				oDB.Insert(values);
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
			// Null for a null or empty name, the same rows Save refuses to write; otherwise both
			// columns in their stored, encoded form.
			if(GetGroup() != null && GetGroup().length() > 0)
			{
				values = new ContentValues();
				values.put(DB_STATUS, 	GetStatus());
				values.put(DB_GROUP, 	CBase64.Encode(GetGroup()));
			}
		}
		catch(Exception e)
		{
			values = null;
		}
		
		return values;
	}
}
