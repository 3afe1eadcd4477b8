/*
 * Finds where a string or DataGroup belongs in a list kept in ascending character order.
 * CompareString compares two strings character by character. GetIndex uses it to return the first
 * position whose entry is greater than the new one, or the list size, which means append at the
 * end.
 */
package com.torronix.util;

import com.torronix.eWall.data.DataGroup;

import java.util.ArrayList;

public class UtilList {
	public static final int SORT_DATE = 1;
	public static final int SORT_NAME = 2;

	// A가 B보다 크면 true
	public static boolean CompareString(String A, String B) {
		boolean bResult = false;

		try {

			for (int i = 0; i < A.length(); i++) {
				// B 가 A 의 앞부분이면 A 가 큼
				if (i >= B.length())
					return true;
				if (A.charAt(i) == B.charAt(i)) {
					continue;
				} else {
					if (A.charAt(i) > B.charAt(i))
						return true;
					else
						return false;
				}
			}

		}

		catch (Exception e) {

		}

		return bResult;
	}

	// 위치 정보 구하기
	public static int GetIndex(ArrayList<String> list, String sData) {
		int nResult = 0;

		try {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (CompareString(list.get(i), sData)) {
						nResult = i;
						break;
					} else {
						nResult = list.size();
					}
				}
			}

		}

		catch (Exception e) {
			nResult = 0;
		}

		return nResult;
	}

	// 위치 정보 구하기
	public static int GetIndex(ArrayList<DataGroup> list, DataGroup group,
			int nType) {
		int nResult = 0;

		try {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// Both cases compare by GetGroup(), so the index returned is the same for any
					// nType.
					switch (nType) {
					case SORT_NAME:
						if (CompareString(list.get(i).GetGroup(),
								group.GetGroup())) {
							return i;
						}
						break;

					default:
						if (CompareString(list.get(i).GetGroup(),
								group.GetGroup())) {
							return i;
						}
						break;
					}
				}

				nResult = list.size();
			}

		}

		catch (Exception e) {
			nResult = 0;
		}

		return nResult;
	}
}
