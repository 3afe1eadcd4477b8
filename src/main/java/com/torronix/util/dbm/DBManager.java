/*
 * Static helpers on top of DBAdapter that read and write the group, picture and system tables as
 * DataGroup, DataPicture and DataSystem objects. Group names and file paths are passed through
 * CBase64.Encode before they go into a where clause and through CBase64.Decode when read as raw
 * columns, so every lookup must encode its key the same way. Each method opens its own adapter and
 * closes it before returning. Update compares the stored preference version with the app version
 * and calls ReCreate, which reads all rows, rebuilds the tables and writes the rows back. Failures
 * are caught: list getters then return an empty list and single getters null or a fresh object.
 */
package com.torronix.util.dbm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torronix.eWall.data.DataGroup;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.data.DataSystem;
import com.torronix.util.CBase64;
import com.torronix.util.UtilFile;
import com.torronix.util.UtilList;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilPreference;
import com.torronix.util.UtilRes;

import java.util.ArrayList;

public class DBManager {

	/**
	 * DB 버젼 체크후 업데이트
	 * @param c 컨택스트
	 */
	public static void Update(Context c) {
		// Rebuild runs only when the preference version is lower than the app version; afterwards
		// a default group, named by the UtilRes.CommDefault resource with status 1, is saved if no
		// group exists.
		try {
			if (UtilPreference.GetVersion(c) < UtilPackage.GetAppVersion(c))
				ReCreate(c);
			
			// GetGroupList also returns an empty list on a read failure, which leads here to
			// saving the default group as well.
			if (GetGroupList(c).size() <= 0) {
				DataGroup data = new DataGroup();
    			data.SetGroup(c.getString(UtilRes.CommDefault()));
    			data.SetStatus(1);
    			
    			data.Save(c);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * DB 재생성
	 * @param c 컨택스트
	 */
	public static void ReCreate(Context c) {
		try {
			// The snapshot must be read before the drop, since DBAdapter.ReCreate empties all
			// three tables; GetPictureList keeps only pictures whose file exists, so rows for
			// missing files are not written back.
			DataSystem ds = GetDataSystem(c); 
			ArrayList<DataGroup> group = GetGroupList(c);
			ArrayList<DataPicture> picture = GetPictureList(c, null);
			
			// The table given here does not matter, as DBAdapter.ReCreate rebuilds every table.
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_PICTURE);
			db.ReCreate(); 
			db.Close();
			
			ds.Save(c);
			SaveGList(c, group);
			SavePList(c, picture);
		} catch (Exception e) {}
	}
	
	/**
	 * 그룹 정보 목록을 데이터베이스에 저장
	 * @param c 컨택스트
	 * @param data 저장할 정보 목록
	 */
	public static void SaveGList(Context c, ArrayList<DataGroup> data) {
		try {
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_GROUP);
			// Deleting the row with the same encoded name before inserting makes each save a
			// replace, so the folder primary key never collides; groups with null or empty values
			// are skipped.
			for (int i=0; i<data.size(); i++) {
				ContentValues values = data.get(i).GetValues();
				if (values != null && values.size() > 0) {
					db.Delete(DBQuery.GetWhere(DataGroup.DB_GROUP, CBase64.Encode(data.get(i).GetGroup())));
					db.Insert(values); 
				}
			}
			db.Close();
		} catch (Exception ex) {}
	}

	/**
	 * 사진 정보 목록을 데이터베이스에 저장
	 * @param c 컨택스트
	 * @param data 저장할 정보 목록
	 */
	public static void SavePList(Context c, ArrayList<DataPicture> data) {
		try {
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_PICTURE);
			for (int i=0; i<data.size(); i++) {
				ContentValues values = data.get(i).GetValues();
				if (values != null && values.size() > 0) {
					// Pictures with an empty file path are skipped, since the path is the primary
					// key and the delete key.
					if (data.get(i).GetFilePath().length() > 0) {
						db.Delete(DBQuery.GetWhere(DataPicture.DB_FILE_PATH, CBase64.Encode(data.get(i).GetFilePath())));			
						db.Insert(values);
					}
				}
			}
			db.Close();
		} catch (Exception ex) {}
	}

	/**
	 * 사진목록 가져오기 - 참조 DBManager.GetPictureByGroup
	 * @param c 컨택스트
	 * @param where 쿼리문장(where절)
	 * @return 사진 정보 목록
	 */
	public static ArrayList<DataPicture> GetPictureList(Context c, String where) {
		// A null where selects every row; a blank group is replaced by the default group name, and
		// rows whose file no longer exists are left out of the result but stay in the table.
		ArrayList<DataPicture> list;
		
		try {
			list = new ArrayList<DataPicture>();			
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_PICTURE);
			Cursor cs = db.Select(where);
			while (cs != null && cs.moveToNext()) {
				DataPicture data = new DataPicture(); data.Load(cs);
				if (data.GetGroup().length() <= 0)
					data.SetGroup(c.getString(UtilRes.CommDefault()));
				if (UtilFile.IsExist(data.GetFilePath()))					
					list.add(data);
			}
			
			if (cs != null) cs.close();
			db.Close();
		} catch (Exception e) {
			list = new ArrayList<DataPicture>();
		}
		
		return list;
	}
	
	/**
	 * 지정된 그룹의 사진목록 가져오기
	 * @param c 컨택스트
	 * @param group 그룹명
	 * @return 사진 정보 목록
	 */
	public static ArrayList<DataPicture> GetPictureByGroup(Context c, String group) {
		ArrayList<DataPicture> list;
		
		try {
			// A null or empty group returns all pictures; otherwise the where is folder matched
			// against the encoded group name.
			if (group == null || group.length() <= 0)
				list = GetPictureList(c, null);
			else
				list = GetPictureList(c, DBQuery.GetWhere(DataPicture.DB_GROUP, CBase64.Encode(group)));
		} catch (Exception e) {
			list = new ArrayList<DataPicture>();
		}
		
		return list;
	}
	
	/**
	 * 사진명으로 사진 정보 가져오기
	 * @param c 컨택스트
	 * @param picture 사진명
	 * @return 한개의 사진 정보
	 */
	public static DataPicture GetPictureByName(Context c, String picture) {
		// When several rows match, the last one read wins; null means none matched or the read
		// failed, and unlike GetPictureList the file is not checked for existence.
		DataPicture data = null;
		
		try {
			DataPicture item;
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_PICTURE);
			Cursor cs = db.Select(DBQuery.GetWhere(DataPicture.DB_FILE_PATH, CBase64.Encode(picture)));
			while (cs != null && cs.moveToNext()) {
				item = new DataPicture(); 
				item.Load(cs);
				if (item.GetGroup().length() <= 0)
					item.SetGroup(c.getString(UtilRes.CommDefault()));
				data = item;
			}
			
			if (cs != null) cs.close();
			db.Close();
		} catch (Exception e) {
			data = null;
		}
		
		return data;
	}
	
	/**
	 * 사진이름 목록 가져오기
	 * @param c 컨택스트
	 * @return 사진명 목록
	 */
	public static ArrayList<String> GetPictureNameList(Context c) {
		ArrayList<String> list;
		
		try {
			list = new ArrayList<String>();			
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_PICTURE);
			Cursor cs = db.Select();
			while (cs != null && cs.moveToNext()) {
				String picture = CBase64.Decode(cs.getString(cs.getColumnIndex(DataPicture.DB_FILE_PATH)));
				// indexOf keeps only the first occurrence, so each decoded path appears once.
				if (list.indexOf(picture) < 0)
					list.add(picture);
			}
			
			if (cs != null) cs.close();
			db.Close();
		} catch (Exception e) {
			list = new ArrayList<String>();
		}
		
		return list;
	}
	
	/**
	 * 그룹정보목록 가져오기
	 * @param c 컨택스트
	 * @return 그룹 정보 목록
	 */
	public static ArrayList<DataGroup> GetGroupList(Context c) {
		ArrayList<DataGroup> list;
		
		try {
			list = new ArrayList<DataGroup>();
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_GROUP);
			Cursor cs = db.Select();
			while (cs != null && cs.moveToNext()) {
				DataGroup data = new DataGroup(); 
				data.Load(cs);
				// Each group is inserted at the position UtilList.GetIndex gives with SORT_NAME,
				// so the list order comes from that index rather than table order.
				list.add(UtilList.GetIndex(list, data, UtilList.SORT_NAME), data);
			}
			
			if (cs != null) cs.close();
			db.Close();
		} catch (Exception e) {
			list = new ArrayList<DataGroup>();
		}
		
		return list;
	}
	
	/**
	 * 그룹명 목록 가져오기
	 * @param c 컨택스트
	 * @return 그룹명 목록
	 */
	public static ArrayList<String> GetGroupNameList(Context c) {
		ArrayList<String> list;
		
		try {
			list = new ArrayList<String>();
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_GROUP);
			Cursor cs = db.Select();
			while (cs != null && cs.moveToNext()) {
				String group = CBase64.Decode(cs.getString(cs.getColumnIndex(DataGroup.DB_GROUP)));
				// Duplicate decoded names are dropped by the indexOf check.
				if (list.indexOf(group) < 0)
					list.add(group);
			}
			
			if (cs != null) cs.close();
			db.Close();
		} catch (Exception e) {
			list = new ArrayList<String>();
		}
		
		return list;
	}
	
	/**
	 * 시스템정보 가져오기
	 * @param c 컨택스트
	 * @return 시스템 정보
	 */
	public static DataSystem GetDataSystem(Context c) {
		DataSystem data;
		
		try {
			data = new DataSystem();
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_SYSTEM);
			Cursor cs = db.Select();			
			// Load is applied to every row in turn; an empty table leaves a fresh DataSystem.
			while (cs != null && cs.moveToNext())
				data.Load(cs);
			
			if (cs != null) cs.close();
			db.Close();
		} catch (Exception e) {
			data = new DataSystem();
		}
		
		return data;
	}
	
	/**
	 * 사진 그룹 이동
	 * @param c 컨택스트
	 * @param srcGroup 소스그룹명
	 * @param dstGroup 타겟그룹명
	 */
	public static void UpdatePicture(Context c, String srcGroup, String dstGroup) {
		try {
			DBAdapter db = new DBAdapter(c, DBQuery.TABLE_PICTURE);
			// Table and column names are written literally here and must match
			// DBQuery.TABLE_PICTURE and the folder column; every picture whose encoded folder
			// equals the source moves to the destination.
			String sql = "update ewall_picture set folder='" + CBase64.Encode(dstGroup) + "' where folder='" + CBase64.Encode(srcGroup) + "'";
			db.execSQL(sql);
			db.Close();
		} catch (Exception e) {} 
	}
	
	/**
	 * 그룹 삭제
	 * @param c 컨택스트
	 * @param group 그룹명
	 */
	public static void DeleteGroup(Context c, String group) {
		try {
			// Pictures of the group are deleted before the group row itself, both matched by the
			// encoded name.
			DBAdapter pdb = new DBAdapter(c, DBQuery.TABLE_PICTURE);
			pdb.Delete(DBQuery.GetWhere(DataPicture.DB_GROUP, CBase64.Encode(group)));
			pdb.Close();
			
			DBAdapter gdb = new DBAdapter(c, DBQuery.TABLE_GROUP);
			gdb.Delete(DBQuery.GetWhere(DataGroup.DB_GROUP, CBase64.Encode(group)));		
			gdb.Close();
		} catch (Exception e) {}
	}
	
}
