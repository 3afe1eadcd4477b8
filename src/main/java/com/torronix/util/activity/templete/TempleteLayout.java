package com.torronix.util.activity.templete;

import android.content.Context;
import android.view.View;

import com.torronix.util.activity.LayoutDefault;

/**
 * Template to copy for a new layout. It overrides the same hooks as the dialog, plus HandleDone
 * and ReloadData.
 */
public class TempleteLayout extends LayoutDefault {

	public TempleteLayout(Context context) {
		super(context);
		// Runs only after super(context) returns. Copies of this template must keep this call, or
		// none of the hooks run.
		Initialize();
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
	protected void HandleDone() {
		//TODO : 핸들 메시지 처리 - 소팅후
	}
	
	@Override
	public void ReloadData() {
		//TODO : 데이터 재로딩 처리
	}
	
	@Override
	public void onClick(View view) {
		//TODO : 이벤트 처리
		
	}
}
