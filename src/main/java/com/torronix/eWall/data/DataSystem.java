/*
 * Keeps the single row of app settings: a key, a version, and three arrays of digit flags of
 * length 3, 9 and 5. Each array is stored as one integer whose decimal digits are its elements.
 * The GetXToInt methods pack an array and the matching setters unpack it, so every element must
 * stay a single digit to survive a round trip. Load reads a cursor row into the fields, and Save
 * rebuilds the row by deleting the one with the same key and inserting a fresh one. The change
 * array is stored under the column "type" and the update array under "change".
 */
package com.torronix.eWall.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torronix.util.dbm.DBAdapter;
import com.torronix.util.dbm.DBQuery;

public class DataSystem
{
	public static final String DB_KEY			= "key";
	public static final String DB_CHANGE		= "type";
	public static final String DB_UPDATE		= "change";
	public static final String DB_THEME			= "livewallpaper";
	public static final String DB_VERSION		= "version";

//================================================================//
// MEMBER VALUE
//================================================================//
	private int key			= 1;
	private int[] update	= new int[3];
	private int[] change	= new int[9];
	private int[] theme		= new int[5];
	private int version; 
	
	/**
	 * Every flag starts at 1, so a fresh object packs to 111, 111111111 and 11111.
	 */
	public DataSystem()
	{
		for(int i = 0; i < update.length; i ++)
		{
			update[i]	= 1;
		}
		
		for(int i = 0; i < change.length; i ++)
		{
			change[i]	= 1;
		}
		
		for(int i = 0; i < theme.length; i ++)
		{
			theme[i]	= 1;
		}
	}
	
//================================================================//	
// GETTER / SETTER
//================================================================//
	public int		GetUpdateToInt()										
	{ 
		// Reads the digits left to right, shifting the total one decimal place each step: [1,0,1]
		// gives 101. Leading zeros vanish from the number but come back through SetUpdate, which
		// always fills all three slots.
		int ret = 0; 
		for(int i = 0; i < update.length; i ++)
		{
			ret *= 10;
			ret += update[i];
		}
		return ret;	
	}
	
	public void SetUpdate(int data) 
	{ 
		try
		{
			// Fills from the last slot backwards with the lowest digit, so SetUpdate(11) gives
			// [0,1,1]. Extra high digits are dropped: 1234 gives [2,3,4]. A negative input leaves
			// negative remainders in the slots.
			for(int i = update.length - 1; i >= 0; i --)
			{
				update[i] = data % 10;
				data /= 10;
			}
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * Indices at or past the array length are ignored by the setter and read back as 0 by the
	 * getter.
	 */
	public void SetUpdateData(int idx, int data)					{ if(idx < update.length) update[idx] = data;	}
	public int	GetUpdateData(int idx)									{ return idx >= update.length ? 0 : update[idx];}
	
	public int		GetChangeToInt()										
	{ 
		int ret = 0; 
		// Nine digits of 9 at most give 999999999, which still fits in an int.
		for(int i = 0; i < change.length; i ++)
		{
			ret *= 10;
			ret += change[i];
		}
		return ret;	
	}
	
	public void SetChange(int data)									
	{ 
		try
		{
			for(int i = change.length - 1; i >= 0; i --)
			{
				change[i] = data % 10;
				data /= 10;
			}
		}
		catch(Exception e)
		{
		}
	}
	public void SetChangeData(int idx, int data)					{ if(idx < change.length) change[idx] = data;	}
	public int	GetChangeData(int idx)									{ return idx >= change.length ? 0 : change[idx];}
	
	public int		GetThemeToInt()										
	{ 
		int ret = 0; 
		for(int i = 0; i < theme.length; i ++)
		{
			ret *= 10;
			ret += theme[i];
		}
		return ret;	
	}
	
	public void SetTheme(int data)								
	{ 
		try
		{
			for(int i = theme.length - 1; i >= 0; i --)
			{
				theme[i] = data % 10;	
				data /= 10;
			} 
		}
		catch(Exception e)
		{
		}
	}
	public void SetThemeData(int idx, int data)						{ if(idx < theme.length) theme[idx] = data;		}
	public int	GetThemeData(int idx)									{ return idx >= theme.length ? 0 : theme[idx];	}
	
	public int getVersion() 										{ return version;								}
	public void setVersion(int ver) 								{ version = ver;								}
	
	public int		GetKey()												{ return key;									}
	public void		SetKey(int data)										{ key = data;									}
	
	
//================================================================//
// EXTERNAL FUNCTION
//================================================================//	
	public void Load(Cursor cs)
	{
		// Every column is read in its own try, so an unreadable one does not stop the rest; a
		// missing column leaves that field at its current value.
		try
		{
			int idx = cs.getColumnIndex(DB_KEY);
			if(idx >= 0)
			{
				SetKey(cs.getInt(idx));
			}
		}
		catch(Exception e)
		{
		}
		
		try
		{
			int idx = cs.getColumnIndex(DB_CHANGE);
			if(idx >= 0)
			{
				SetChange(cs.getInt(idx));
			}
		}
		catch(Exception e)
		{
		}
		
		try
		{
			int idx = cs.getColumnIndex(DB_UPDATE);
			if(idx >= 0)
			{
				SetUpdate(cs.getInt(idx));
			}
		}
		catch(Exception e)
		{
		}
		
		try
		{
			int idx = cs.getColumnIndex(DB_THEME);
			if(idx >= 0)
			{
				SetTheme(cs.getInt(idx));
			}
		}
		catch(Exception e)
		{
		}
		
		try
		{
			int idx = cs.getColumnIndex(DB_VERSION);
			if(idx >= 0)
			{
				setVersion(cs.getInt(idx));
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public void Delete(Context ctx)
	{
		try
		{
			// The key defaults to 1; a negative key skips the delete.
			if(GetKey() >= 0)
			{
				DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_SYSTEM);
				oDB.Delete(DBQuery.GetWhere(DB_KEY, GetKey()));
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
			ContentValues values = new ContentValues();
			values.put(DB_KEY, 		GetKey());
			values.put(DB_CHANGE, 	GetChangeToInt());
			values.put(DB_UPDATE, 	GetUpdateToInt());
			values.put(DB_THEME, GetThemeToInt());
			values.put(DB_VERSION, getVersion());
			
			// The old row is removed only after the values are built, then a fresh row is
			// inserted, keeping one row per key.
			Delete(ctx);
			DBAdapter oDB = new DBAdapter(ctx, DBQuery.TABLE_SYSTEM);
			oDB.Insert(values);
			oDB.Close();
		}
		catch(Exception e)
		{
		}
	}
}
