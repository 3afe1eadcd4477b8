package com.torronix.util.activity.templete;

import android.content.Context;
import android.view.View;

import com.torronix.util.activity.DialogDefault;

/**
 * Template to copy for a new dialog. Unlike the activity template, it has no handle or refresh
 * hooks to override.
 */
public class TempleteDialog extends DialogDefault {
	
	public TempleteDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void SetWidget() {
		//TODO : 위젯 초기화
	}
	
	@Override
	protected void SetWidgetData() {
		//TODO : 위젯에 데이터 적용
	}

	@Override
	protected void SetWidgetListener() {
		//TODO : 위젯의 이벤트 리스너 처리
	}
	
	@Override
	protected void SetWidgetVisibility() {
		//TODO : 위젯의 조건에 의한 화면렌더링 처리
	}
	@Override
	protected void SetData() {
		//TODO : 데이터 설정
	}
	
	@Override
	protected void LoadData() {
		//TODO : 데이터 초기 로딩 처리
	}
	
	@Override
	public void onClick(View view) {
		//TODO : 이벤트 처리
		
	}
	
}
