package com.torronix.util.activity.templete;

import android.view.View;

import com.torronix.util.activity.ActivityDefault;

/**
 * Template to copy for a new screen. Every ActivityDefault hook is overridden with an empty body,
 * so a copy compiles and shows nothing until the hooks are filled in.
 */
public class TempleteActivity extends ActivityDefault {
	
	@Override
	protected void InitData() {
		//TODO : 데이터 변수 초기화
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
		//TODO : Intent 처리
	}

	@Override
	protected void LoadData() {
		//TODO : 데이터 초기 로딩 처리
	}
	
	@Override
	protected void HandleProc() {
		//TODO : 핸들 메시지 처리 - 소팅전
	}

	@Override
	protected void HandleDone() {
		//TODO : 핸들 메시지 처리 - 소팅후
	}
	
	@Override
	public void RefreshActivity() {
		//TODO : 화면 데이터 갱신
	}
	
	@Override
	public void onClick(View view) {
		//TODO : 이벤트 처리
		
	}
	
}
