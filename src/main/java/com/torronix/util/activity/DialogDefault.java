/*
 * Provides an abstract dialog base that runs a fixed chain of setup hooks when the dialog is
 * created, and gives subclasses helpers for toasts, string lookup, text styling, visibility
 * toggling and LinearLayout parameters. onCreate stores the context in ctx and then calls
 * Initialize, which runs the six abstract hooks in order. Any exception from a hook ends setup and
 * routes to Error. The text helpers share the size fields and typeFace, so SetTextSize and
 * SetTypeFace affect only later styling calls.
 */
package com.torronix.util.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.torronix.util.UtilRes;

public abstract class DialogDefault extends Dialog implements View.OnClickListener{
	
	//폰트 사이즈
	protected int SIZE_10 = 10;
	/**
	 * The four sizes keep their 10/12/15/20 spacing plus one shared offset set by SetTextSize;
	 * TextView.setTextSize reads them as sp.
	 */
	protected int SIZE_12 = 12;
	protected int SIZE_15 = 15;
	protected int SIZE_20 = 20;
	
	//폰트
	protected Typeface typeFace = Typeface.DEFAULT;
	/**
	 * Stays null until onCreate runs, so GetRString returns an empty string and PXToDPI throws if
	 * either is called earlier.
	 */
	protected Context ctx;
	
	public DialogDefault(Context context){
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before Initialize so every hook can already use ctx.
		ctx = getContext();
		Initialize();
	}
	
	protected void Initialize(){
		// Hooks run in this order; an exception in one skips all later hooks, so a hook must not
		// rely on one after it.
		try{
			SetData();
			SetWidget();
			SetWidgetData();
			SetWidgetListener();
			SetWidgetVisibility();
			LoadData();
		}catch(Exception e){
			// Any setup failure shows the error-page message and closes the dialog.
			Error();
		}
	}

	protected abstract void SetData();
	
	protected abstract void SetWidget();
	
	protected abstract void SetWidgetData();
	
	protected abstract void SetWidgetListener();
	
	protected abstract void SetWidgetVisibility();
	
	protected abstract void LoadData();
	
	/**
	 * Exceptions from the toast or dismiss are swallowed so error handling cannot throw again.
	 */
	protected void Error(){
		try{
			ShowMessage(UtilRes.ErrPage());
			this.dismiss();
		}catch(Exception e){}
	}
	
	protected void ShowMessage(int massageNum){
		ShowMessage(GetRString(massageNum));
	}
	
	protected void ShowMessage(String message){
		try{
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
		}catch(Exception e){}
	}
	
	/**
	 * Returns an empty string rather than throwing when the lookup fails, for example with an
	 * unknown id.
	 */
	protected String GetRString(int resId){
		String data = "";
		try{
			data = ctx.getString(resId);
		}catch(Exception e){}
		return data;
	}

	protected void SetTextSize(int size){
		// Example: SetTextSize(2) gives 12, 14, 17 and 22; text already styled keeps its old size.
		SIZE_10 = size + 10;
		SIZE_12 = size + 12;
		SIZE_15 = size + 15;
		SIZE_20 = size + 20;
	}
	protected void SetTypeFace(Typeface data){
		typeFace = data;
	}
	
	/**
	 * A failure at any step, such as a null tv, stops the remaining setters silently, so the view
	 * may be only partly styled.
	 */
	protected void SetDefaultView(TextView tv,String text, int color,int textAlign, int textSize){
		try{
			tv.setTypeface(typeFace);
			tv.setTextColor(color);
			tv.setGravity(textAlign);
			tv.setTextSize(textSize);
			tv.setText(text);
		}catch(Exception e){}
	}

	/**
	 * Helpers with C pass Gravity.CENTER and those with CV pass Gravity.CENTER_VERTICAL; the
	 * number picks which size field is used, read at call time.
	 */
	public void SetText_C_10(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER, SIZE_10);
	}
	public void SetText_C_12(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER, SIZE_12);
	}
	public void SetText_C_15(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER, SIZE_15);
	}
	public void SetText_C_20(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER, SIZE_20);
	}

	public void SetText_CV_10(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER_VERTICAL, SIZE_10);
	}
	public void SetText_CV_12(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER_VERTICAL, SIZE_12);
	}
	public void SetText_CV_15(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER_VERTICAL, SIZE_15);
	}
	public void SetText_CV_20(TextView tv,String text, int color){
		SetDefaultView(tv, text,color, Gravity.CENTER_VERTICAL, SIZE_20);
	}

	/**
	 * These variants fix the color to gray, white or black instead of taking it as an argument.
	 */
	public void SetText_Gray_C_10(TextView tv,String text){
		SetDefaultView(tv, text,Color.GRAY, Gravity.CENTER, SIZE_10);
	}
	public void SetText_White_C_10(TextView tv,String text){
		SetDefaultView(tv, text,Color.WHITE, Gravity.CENTER, SIZE_10);
	}
	public void SetText_White_C_12(TextView tv,String text){
		SetDefaultView(tv, text,Color.WHITE, Gravity.CENTER, SIZE_12);
	}
	public void SetText_White_C_15(TextView tv,String text){
		SetDefaultView(tv, text,Color.WHITE, Gravity.CENTER, SIZE_15);
	}
	public void SetText_White_C_20(TextView tv,String text){
		SetDefaultView(tv, text,Color.WHITE, Gravity.CENTER, SIZE_20);
	}
	public void SetText_Black_C_10(TextView tv,String text){
		SetDefaultView(tv, text,Color.BLACK, Gravity.CENTER, SIZE_10);
	}
	public void SetText_Black_C_12(TextView tv,String text){
		SetDefaultView(tv, text,Color.BLACK, Gravity.CENTER, SIZE_12);
	}
	public void SetText_Black_C_15(TextView tv,String text){
		SetDefaultView(tv, text,Color.BLACK, Gravity.CENTER, SIZE_15);
	}
	public void SetText_Black_C_20(TextView tv,String text){
		SetDefaultView(tv, text,Color.BLACK, Gravity.CENTER, SIZE_20);
	}

	public void SetText_White_CV_10(TextView tv,String text){
		SetDefaultView(tv, text,Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_10);
	}
	public void SetText_White_CV_15(TextView tv,String text){
		SetDefaultView(tv, text,Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_15);
	}
	public void SetText_White_CV_20(TextView tv,String text){
		SetDefaultView(tv, text,Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_20);
	}
	public void SetText_Black_CV_10(TextView tv,String text){
		SetDefaultView(tv, text,Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_10);
	}
	public void SetText_Black_CV_15(TextView tv,String text){
		SetDefaultView(tv, text,Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_15);
	}
	public void SetText_Black_CV_20(TextView tv,String text){
		SetDefaultView(tv, text,Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_20);
	}
	
	/**
	 * INVISIBLE counts as not visible, so such a view becomes VISIBLE; a visible view becomes GONE
	 * and frees its layout space.
	 */
	public void VisibilityChange(View view){
		try{
			if(view.getVisibility() == View.VISIBLE){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){}
	}
	
	/**
	 * Multiplies by the screen density and truncates: 10 at density 1.5 gives 15, 3 gives 4.
	 */
	public int PXToDPI(int pixel){
		final float scale = ctx.getResources().getDisplayMetrics().density; 
		pixel = (int) (pixel * scale);
		return pixel;
	}
	
	/**
	 * Zero height with a weight lets a vertical LinearLayout share height by weight; the margin is
	 * used as raw pixels.
	 */
	public LinearLayout.LayoutParams ParamsV(float weight, int margin){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, weight);
		params.setMargins(margin, margin, margin, margin); 
		return params;
	}
	
	public LinearLayout.LayoutParams ParamsH(float weight, int margin){
		LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
		params.setMargins(margin, margin, margin, margin); 
		return params;
	}

	/**
	 * Weight 0 with MATCH_PARENT in both directions fills the parent with no weight share.
	 */
	public LinearLayout.LayoutParams ParamsF(int margin){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 0);
		params.setMargins(margin, margin, margin, margin); 
		return params;
	}
	
	public LinearLayout.LayoutParams Params(){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 0);
		return params;
	}
	
	/**
	 * The MATCH_PARENT and WRAP_CONTENT constants pass through unscaled and other sizes are scaled
	 * by density, but the margin is not. Example at density 2: Params(100, WRAP_CONTENT, 1, 5)
	 * gives width 200, wrapped height and 5-pixel margins.
	 */
	public LinearLayout.LayoutParams Params(int width, int height, float weight, int margin){
		if(width != LayoutParams.MATCH_PARENT && width != LayoutParams.WRAP_CONTENT){
			width = PXToDPI(width);
		}
		if(height != LayoutParams.MATCH_PARENT && height != LayoutParams.WRAP_CONTENT){
			height = PXToDPI(height);
		}
		LayoutParams params = new LayoutParams(width, height, weight);
		params.setMargins(margin, margin, margin, margin); 
		return params;
	}
}
