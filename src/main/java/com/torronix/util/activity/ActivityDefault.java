/*
 * Base activity that runs a fixed start-up order for every page. onCreate calls SetData,
 * SetWidget, PreInitData and SetWidgetData on the UI thread, then Refresh shows a spinner and
 * starts a worker thread that runs the subclass's InitData. The worker reports back through
 * initHandler, which on the UI thread either calls Initialize (listeners, visibility, LoadData)
 * and hides the spinner, or shows an error and closes the page. pDialog is the single progress
 * dialog that all show, hide and position helpers share. The font offset and typeface read in
 * PreInitData feed the many SetText helpers. The options menu adds sort and load runs that move or
 * register picture files under the Picture folder on external storage, reporting progress through
 * procHandler.
 */
package com.torronix.util.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torronix.ad.data.ServerData;
import com.torronix.eWall.data.DataGroup;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.eWall.help.ActivityHelp;
import com.torronix.util.UtilCommon;
import com.torronix.util.UtilDialog;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilRes;
import com.torronix.util.dbm.DBManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclasses supply the abstract hooks and onClick. The activity itself is the Runnable that
 * Refresh hands to a new thread, so run is the background half of initialisation.
 */
public abstract class ActivityDefault extends Activity implements View.OnClickListener, Runnable {
    /**
     * Codes for initHandler messages. procHandler reuses the same numbers with its own meanings,
     * so a code's meaning depends on which handler receives it.
     */
    public final static int HANDLE_FAIL = 0;
    public final static int HANDLE_SUCC = 1;
    public final static int HANDLE_PROC = 2;
    public final static int HANDLE_INIT = 3;
    
    /**
     * In initHandler this code moves the horizontal bar to pDiaPos. In procHandler it marks a
     * failed sort.
     */
    public final static int HANDLE_PDIA_POS = 10;

    /**
     * Used both as item ids and as group ids in SetMenuItem, and matched against getItemId in
     * onMenuSelected.
     */
    public final static int MENU_SORT = 1;
    public final static int MENU_LOAD = 2;
    public final static int MENU_HELP = 3;
    public final static int MENU_REQUEST = 4;
    
    /**
     * Set to this in onCreate before any hook runs. The sort and load runs read it from worker
     * threads as the Context for database calls.
     */
    protected Activity ctx;
    
    /**
     * Stays false until Initialize finishes all three steps without an exception. Once it is true,
     * SetLayoutResource ignores further layouts. Nothing shown here sets it back to false.
     */
    protected boolean initFlag;
    protected ProgressDialog pDialog;
    /**
     * Read only when HANDLE_PDIA_POS reaches initHandler, so a subclass sets it first and then
     * sends that message.
     */
    protected int pDiaPos = 0;
    
    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it is
     * bound to the main thread's Looper. Messages sent from worker threads therefore run here on
     * the UI thread. Any exception in a case is caught and dropped.
     */
    protected Handler initHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch(msg.what){
                // Error already shows the page error toast and calls finish. The UI thread then
                // pauses one second before finish is called once more.
                case HANDLE_FAIL:
                    Error();
                    Thread.sleep(1000);
                    finish();
                    
                    break;
                case HANDLE_SUCC:
                    HandleDone();
                    break;
                case HANDLE_PROC:
                    HandleProc();
                    break;
                // Initialize runs before the spinner is hidden, so the spinner stays up until
                // LoadData returns. If Initialize fails it calls Error itself, and HideProgress
                // still runs afterwards.
                case HANDLE_INIT:
                    Initialize();
                    HideProgress();
                    
                    break;
                    
                case HANDLE_PDIA_POS:
                    // If no dialog is held, PosProgress throws, and the catch below drops that
                    // exception.
                    PosProgress(pDiaPos);
                    
                    break;
                }
            } catch(Exception e){
                
            }
        }
    };
    
    /**
     * Base text sizes, passed to TextView.setTextSize, which takes scaled pixels. SetTextSize
     * shifts all four by the same offset.
     */
    protected int SIZE_10 = 10;
    protected int SIZE_12 = 12;
    protected int SIZE_15 = 15;
    protected int SIZE_20 = 20;
    
    /**
     * Stays at the platform default unless PreInitData reads another typeface.
     */
    protected Typeface typeFace = Typeface.DEFAULT;
    

    /**************************************************************
     ********************* LifeCycle *****************************
     **************************************************************/
    /**
     * 변수 초기화, activity layout 설정 및 
     * connection, resource 등을 처리
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to come before any content view is set, so it runs before the
        // subclass hooks, where a layout can be set through SetLayoutResource.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Assigned before the hooks because they, PreInitData and the worker threads all use ctx.
        this.ctx = this;
        
        SetData();
        SetWidget();
        // Runs after the widgets exist but before SetWidgetData, so the SIZE_ fields and typeFace
        // already hold the user's settings when the SetText helpers style views.
        PreInitData();
        SetWidgetData();
        
        // Returns at once. The data load and Initialize finish later through the worker thread and
        // initHandler.
        Refresh();
        
    }
    
    /**************************************************************
     ********************* Initialize *****************************
     **************************************************************/
    /**
     * 데이터 초기화
     */
    protected abstract void InitData();
    
    /**
     * 초기화 완료 처리
     */
    protected abstract void HandleDone();
    
    /**
     * 초기화 진행중 처리
     */
    protected abstract void HandleProc();
    
    /**
     * 초기화 공통처리
     */
    protected void WaitInitialize(){
        // Polls IsProgress from a new thread up to 100 times at 10 ms, about one second in all,
        // and stops early once the dialog is gone. HANDLE_SUCC is then sent whether or not the
        // dialog has closed, so HandleDone runs on the UI thread either way. Only an exception
        // such as an interrupt during sleep sends HANDLE_FAIL instead.
        try{
            new Thread(new Runnable(){
                /**
                 * 처리 완료를 약 1초까지 대기
                 */
                @Override
                public void run() {
                    try{
                        for(int i=0; i< 100; i++){
                            if(IsProgress()){
                                Thread.sleep(10);
                            } else{
                                break;
                            }
                        }
                        
                        initHandler.sendEmptyMessage(HANDLE_SUCC);
                    } catch(Exception e){
                        initHandler.sendEmptyMessage(HANDLE_FAIL);
                    }
                }
            }).start();
        } catch(Exception e){
            
        }
    }
    
    /**
     * onCreate 완료 후 일반적으로 설정해야 하는 Data를 설정
     */
    protected void PreInitData(){
        // If reading the font size throws, the typeface step is skipped as well, and both keep
        // their previous values.
        try{
            SetTextSize(UtilCommon.GetFontSize(ctx));
            SetTypeFace(UtilCommon.GetTypeFace(ctx));
        } catch(Exception e){}
    }
    
    /**
     * 백그라운드에서 데이터 초기화 후 Initialize 요청
     */
    @Override
    public void run() {
        // A new thread runs this method on every Refresh, so each Refresh runs InitData again.
        // Nothing here stops two runs from overlapping if Refresh is called twice in quick
        // succession.
        try{
            // Runs on a worker thread, so InitData must not touch views. If it throws, HANDLE_FAIL
            // shows the error and closes the page.
            InitData();
            initHandler.sendEmptyMessage(HANDLE_INIT);
        } catch(Exception e){
            initHandler.sendEmptyMessage(HANDLE_FAIL);
        }
    }
    
    /**
     * Page 초기화
     */
    protected void Initialize(){
        // Listeners are attached before visibility is set and data is loaded. initFlag becomes
        // true only when all three steps return without an exception. Any exception in them leads
        // to Error, which shows a message and closes the page.
        try{
            SetWidgetListener();
            SetWidgetVisibility();
            LoadData();
            
            initFlag = true;
        } catch(Exception e){
            Error();
        }
    }
    
    /**
     * Page Refresh
     */
    protected void Refresh(){
        // The spinner is created on the UI thread before the worker starts, so it already shows
        // when InitData begins. The HANDLE_INIT path hides it again.
        try{
            this.ShowProgress(UtilRes.PTitle(), UtilRes.PLoad());
            new Thread(this).start();
        } catch(Exception e){
            Error();
        }
    }
    
    /**************************************************************
     ********************* Initiallize *****************************
     **************************************************************/
    /**
     * resource level data
     */
    protected abstract void SetData();
    
    /**
     * VO, Adaper, widget 생성
     */
    protected abstract void SetWidget();
    
    /**
     * widget resource setting
     */
    protected abstract void SetWidgetData();
    
    /**
     * onClickListener & stub listener
     */
    protected abstract void SetWidgetListener();
    
    /**
     * setup widget visibility
     */
    protected abstract void SetWidgetVisibility();
    
    /**
     * Read data & set data
     */
    protected abstract void LoadData();
    
    /**
     * refresh activity
     */
    public abstract void RefreshActivity();
    
    /**************************************************************
     ********************* Layout *****************************
     **************************************************************/
    /**
     * 초기화 전에만 layout 설정
     * @param rid layout resource id
     */
    protected void SetLayoutResource(int rid){
        // Once initFlag is true the call does nothing. An invalid resource id throws inside
        // setContentView, and the exception is dropped.
        try{
            if(!initFlag){
                setContentView(rid);
            }
        } catch(Exception e){
            
        }
    }
    
    /**************************************************************
     ********************* Component *****************************
     **************************************************************/
    /**
     * Error Message 출력 및 종료
     */
    protected void Error(){
        // The toast is queued before finish, so the message still appears while the page closes.
        try{
            ShowMessage(UtilRes.ErrPage());
            finish();
        } catch(Exception e){
            
        }
    }
    
    /**
     * 메세지 보여주기
     * @param msgNumber message resource id
     */
    protected void ShowMessage(int msgNumber){
        // An unknown id gives an empty string, so an empty toast is shown instead of an exception
        // being thrown.
        ShowMessage(GetRString(msgNumber));
    }
    
    /**
     * 메세지 보여주기
     * @param msg message
     */
    protected void ShowMessage(String msg){
        try{
            // Uses the activity as context. Any failure to build or show the toast is ignored.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch(Exception e){}
    }
    
    /**
     * resource null 처리
     * @param resID message resource id
     */
    protected String GetRString(int resID){
        // getString throws Resources.NotFoundException for an unknown id, and the empty default is
        // returned instead.
        String rString = "";
        try{
            rString = getResources().getString(resID);
        } catch(Exception e){}
        
        return rString;
    }
    
    /**
     * Intent parameter 받기
     * @param id 구분
     * @param value 값이 없을때

     */
    protected int GetIntExtra(String id, int value){
        try{
            // The value parameter doubles as the default. It comes back unchanged when the key is
            // absent or reading the intent fails.
            value = getIntent().getIntExtra(id, value);
        } catch(Exception e){}
        
        return value;
    }
    
    /**
     * Intent parameter 받기
     * @param id 구분
     */
    protected String GetStringExtra(String id){
        // Gives null both when the key is absent and when reading the intent throws.
        String value = null;
        try{
            value = getIntent().getStringExtra(id);
        } catch(Exception e){}
        
        return value;
    }
    
    /**
     * TextView에서 text 가져오기
     * @param view TextView
     */
    protected String GetViewText(TextView view){
        // A null view makes getText throw, so the result is the empty string.
        String text = "";
        try{
            text = view.getText().toString();
        } catch(Exception e){}
        
        return text;
    }
    
    /**
     * TextView에 text 유무에 따른 true/false
     * @param view TextView
     */
    protected boolean IsVailidText(TextView view){
        // True for any non-empty text, whitespace included. " " has length 1 and counts as valid.
        // A null view gives "" and so false.
        try{
            if(this.GetViewText(view).length() > 0){
                return true;
            } else{
                return false;
            }
        } catch(Exception e){}
        
        return false;
    }

    protected void SetTextSize(int textSize){
        // Adds the same offset to every base size. For example, textSize 3 gives 13, 15, 18 and
        // 23, and a negative offset shrinks them. Views styled earlier keep their old size.
        SIZE_10 = 10 + textSize;
        SIZE_12 = 12 + textSize;
        SIZE_15 = 15 + textSize;
        SIZE_20 = 20 + textSize;
    }
    
    protected void SetTypeFace(Typeface typeFace){
        this.typeFace = typeFace;
    }
    
    /**
     * TextView Default setting > 여기서 text Color setting
     * @param view TextView
     */
    protected void SetDefaultView(TextView view, String text, int textColor, int textGravity, int textSize){
        // Applies typeface, colour, gravity and size before the text. The int size is widened to
        // scaled pixels. If view is null the first call throws and nothing is applied. Colour is a
        // packed ARGB int.
        try{
            view.setTypeface(typeFace);
            view.setTextColor(textColor);
            view.setGravity(textGravity);
            view.setTextSize(textSize);

            view.setText(text);
        } catch(Exception e){}
    }
    
    /**
     * SetDefaultView
     * TEXT=STRING
     * Gravity=Center
     * Color=color
     * SIZE=10
     * @param view
     * @param text
     */
    public void SetText_C_10(TextView view, String text, int color){
        // In this family the colour word fixes the colour. C centres both ways, CV centres
        // vertically only, and CR centres vertically and aligns right. The number picks the SIZE_
        // field, read at call time, so it already includes the user's offset. Overloads taking an
        // int look up the text with GetRString, so a bad id gives empty text.
        SetDefaultView(view, text, color , Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_C_12(TextView view, String text, int color){
        SetDefaultView(view, text, color , Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_C_15(TextView view, String text, int color){
        SetDefaultView(view, text, color , Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_C_20(TextView view, String text, int color){
        SetDefaultView(view, text, color , Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_C_10(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_C_12(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_C_15(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_C_20(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_CV_10(TextView view, String text, int color){
        SetDefaultView(view, text, color , Gravity.CENTER_VERTICAL, SIZE_10);
    }
    
    public void SetText_CV_12(TextView view, String text, int color){
        SetDefaultView(view, text, color , Gravity.CENTER_VERTICAL, SIZE_12);
    }
    
    public void SetText_CV_15(TextView view, String text, int color){
        SetDefaultView(view, text, color , Gravity.CENTER_VERTICAL, SIZE_15);
    }
    
    public void SetText_CV_20(TextView view, String text, int color){
        SetDefaultView(view, text, color , Gravity.CENTER_VERTICAL, SIZE_20);
    }
    
    public void SetText_CV_10(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER_VERTICAL, SIZE_10);
    }
    
    public void SetText_CV_12(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER_VERTICAL, SIZE_12);
    }
    
    public void SetText_CV_15(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER_VERTICAL, SIZE_15);
    }
    
    public void SetText_CV_20(TextView view, int rid, int color){
        SetDefaultView(view, GetRString(rid), color, Gravity.CENTER_VERTICAL, SIZE_20);
    }
    
    public void SetText_Red_C_10(TextView view, String text){
        SetDefaultView(view, text, Color.RED , Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Red_C_12(TextView view, String text){
        SetDefaultView(view, text, Color.RED , Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Red_C_15(TextView view, String text){
        SetDefaultView(view, text, Color.RED , Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Red_C_20(TextView view, String text){
        SetDefaultView(view, text, Color.RED , Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Red_C_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.RED, Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Red_C_12(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.RED, Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Red_C_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.RED, Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Red_C_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.RED, Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Blue_C_10(TextView view, String text){
        SetDefaultView(view, text, Color.BLUE , Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Blue_C_12(TextView view, String text){
        SetDefaultView(view, text, Color.BLUE , Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Blue_C_15(TextView view, String text){
        SetDefaultView(view, text, Color.BLUE , Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Blue_C_20(TextView view, String text){
        SetDefaultView(view, text, Color.BLUE , Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Blue_C_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLUE, Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Blue_C_12(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLUE, Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Blue_C_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLUE, Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Blue_C_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLUE, Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Gray_C_10(TextView view, String text){
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Gray_C_12(TextView view, String text){
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Gray_C_15(TextView view, String text){
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Gray_C_20(TextView view, String text){
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Gray_C_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Gray_C_12(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Gray_C_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Gray_C_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Gray_CR_10(TextView view, String text){
        // CENTER_VERTICAL | RIGHT combines vertical centring with right alignment in one gravity
        // value.
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_10);
    }
    
    public void SetText_Gray_CR_12(TextView view, String text){
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_12);
    }
    
    public void SetText_Gray_CR_15(TextView view, String text){
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_15);
    }
    
    public void SetText_Gray_CR_20(TextView view, String text){
        SetDefaultView(view, text, Color.GRAY , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_20);
    }
    
    public void SetText_Gray_CR_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_10);
    }
    
    public void SetText_Gray_CR_12(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_12);
    }
    
    public void SetText_Gray_CR_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_15);
    }
    
    public void SetText_Gray_CR_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.GRAY, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_20);
    }

    public void SetText_White_C_10(TextView view, String text){
        SetDefaultView(view, text, Color.WHITE , Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_White_C_12(TextView view, String text){
        SetDefaultView(view, text, Color.WHITE , Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_White_C_15(TextView view, String text){
        SetDefaultView(view, text, Color.WHITE , Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_White_C_20(TextView view, String text){
        SetDefaultView(view, text, Color.WHITE , Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_White_C_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.WHITE, Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_White_C_12(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.WHITE, Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_White_C_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.WHITE, Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_White_C_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.WHITE, Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_White_CV_10(TextView view, String text){
        SetDefaultView(view, text, Color.WHITE , Gravity.CENTER_VERTICAL, SIZE_10);
    }
    
    public void SetText_White_CV_15(TextView view, String text){
        SetDefaultView(view, text, Color.WHITE , Gravity.CENTER_VERTICAL, SIZE_15);
    }
    
    public void SetText_White_CV_20(TextView view, String text){
        SetDefaultView(view, text, Color.WHITE , Gravity.CENTER_VERTICAL, SIZE_20);
    }
    
    public void SetText_White_CV_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_10);
    }
    
    public void SetText_White_CV_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_15);
    }
    
    public void SetText_White_CV_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_20);
    }

    public void SetText_Black_C_10(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Black_C_12(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Black_C_15(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Black_C_20(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Black_C_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER, SIZE_10);
    }
    
    public void SetText_Black_C_12(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER, SIZE_12);
    }
    
    public void SetText_Black_C_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER, SIZE_15);
    }
    
    public void SetText_Black_C_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER, SIZE_20);
    }
    
    public void SetText_Black_CV_10(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER_VERTICAL, SIZE_10);
    }
    
    public void SetText_Black_CV_15(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER_VERTICAL, SIZE_15);
    }
    
    public void SetText_Black_CV_20(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER_VERTICAL, SIZE_20);
    }
    
    public void SetText_Black_CV_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_10);
    }
    
    public void SetText_Black_CV_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_15);
    }
    
    public void SetText_Black_CV_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_20);
    }
    
    public void SetText_Black_CR_10(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_10);
    }
    
    public void SetText_Black_CR_12(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_12);
    }
    
    public void SetText_Black_CR_15(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_15);
    }
    
    public void SetText_Black_CR_20(TextView view, String text){
        SetDefaultView(view, text, Color.BLACK , Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_20);
    }
    
    public void SetText_Black_CR_10(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_10);
    }
    
    public void SetText_Black_CR_12(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_12);
    }
    
    public void SetText_Black_CR_15(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_15);
    }
    
    public void SetText_Black_CR_20(TextView view, int rid){
        SetDefaultView(view, GetRString(rid), Color.BLACK, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SIZE_20);
    }
    
    /**
     * 로딩화면
     */
    public void ShowProgress(String title, String msg){
        try{
            // The previous dialog is dismissed first, so pDialog never loses a dialog that is
            // still on screen.
            HideProgress();
            // Indeterminate and cancelable. If the user backs out of it, pDialog keeps the
            // dismissed dialog and IsProgress then reports false.
            pDialog = ProgressDialog.show(ActivityDefault.this, title, msg, true, true);
        } catch(Exception e){}
    }
    
    /**
     * 로딩화면
     */
    public void ShowProgress(String title, String msg, int max){
        try{
            HideProgress();
            // Horizontal bar counting from 0 up to max. PosProgress moves it, and procHandler
            // opens one such bar per group.
            pDialog = new ProgressDialog(ctx);

            pDialog.setTitle(title);
            pDialog.setMessage(msg);
            pDialog.setMax(max);
            
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            
            pDialog.show();
        } catch(Exception e){}
    }
    
    /**
     * 로딩화면
     * 위치 조정
     */
    public void PosProgress(int pos){
        // This method has no try/catch, unlike the other dialog helpers. With pDialog null, the
        // exception reaches the caller.
        pDialog.setProgress(pos);
    }
    
    /**
     * 로딩화면
     */
    public void ShowProgress(int title, int msg){
        ShowProgress(GetRString(title), GetRString(msg));
    }
    
    /**
     * 로딩화면
     
     */
    public void ShowProgress(int title, int msg, int max){
        ShowProgress(GetRString(title), GetRString(msg), max);
    }
    
    /**
     * 로딩화면 종료
     */
    public void HideProgress(){
        try{
            // pDialog is cleared only when the dialog is still showing. A dialog the user
            // cancelled stays referenced but is treated as closed everywhere.
            if(pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
                pDialog = null;
            }
        } catch(Exception e){}
    }
    
    /**
     * 로딩화면 진행 유무
     */
    public boolean IsProgress(){
        try{
            // Also called from the WaitInitialize worker thread. The result only reflects the
            // dialog's state at that moment.
            if(pDialog != null && pDialog.isShowing()){
                return true;
            } else{
                return false;
            }
        } catch(Exception e){}
        
        return false;
    }
    
    /**
     * visibility switch
     * @param view
     */
    public void VisibilityChange(View view){
        try{
            // Only VISIBLE counts as shown. A view that is GONE or INVISIBLE becomes VISIBLE.
            if(view.getVisibility() == View.VISIBLE){
                view.setVisibility(View.GONE);
            } else{
                view.setVisibility(View.VISIBLE);
            }
        } catch(Exception e){}
    }
    
    /**
     * 픽셀단위를 현재 해상도의 픽셀(dpi)로 변경
     * @param px
     */
    public int PXToDPI(int px){
        // Multiplies by the display density and truncates. For example, 10 at density 1.5 gives
        // 15, and 3 at 1.5 gives 4.5, which becomes 4.
        return (int)(px * this.getResources().getDisplayMetrics().density);
    }
    
    /**
     * Ver LinearLayout Params
     */
    public LinearLayout.LayoutParams ParamsV(float weight, int margin){
        // Height 0 with a weight lets a vertical LinearLayout share height by weight. Margins are
        // used as raw pixels, without density scaling.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 
                0, weight);
        params.setMargins(margin, margin, margin, margin);
        
        return params;
    }
    
    /**
     * Hor LinearLayout Params
     */
    public LinearLayout.LayoutParams ParamsH(float weight, int margin){
        // Width 0 with a weight shares width by weight in a horizontal LinearLayout. Margins are
        // raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, 
                LinearLayout.LayoutParams.FILL_PARENT, weight);
        params.setMargins(margin, margin, margin, margin);
        
        return params;
    }
    
    /**
     * FULL LinearLayout Params
     */
    public LinearLayout.LayoutParams ParamsF(int margin){
        // Fills the parent both ways with weight 0. The same margin is applied to all four sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.FILL_PARENT, 0);
        params.setMargins(margin, margin, margin, margin);
        
        return params;
    }
    
    /**
     * Params
     */
    public LinearLayout.LayoutParams Params(){
        // Full width, height wrapped to content, no weight and no margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        return params;
    }
    
    /**
     * Params
     */
    public LinearLayout.LayoutParams Params(int margin){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        params.setMargins(margin, margin, margin, margin);
        
        return params;
    }
    
    /**
     * LinearLayout Params
     */
    public LinearLayout.LayoutParams Params(int width, int height, float weight, int margin){
        // FILL_PARENT and WRAP_CONTENT are negative markers and pass through unchanged. Any other
        // size is scaled by density, so width 100 at density 2 becomes 200. The margin is not
        // scaled.
        if(width != LinearLayout.LayoutParams.FILL_PARENT && width != LinearLayout.LayoutParams.WRAP_CONTENT){
            width = PXToDPI(width);
        }
        if(height != LinearLayout.LayoutParams.FILL_PARENT && height != LinearLayout.LayoutParams.WRAP_CONTENT){
            height = PXToDPI(height);
        }
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                height, weight);
        params.setMargins(margin, margin, margin, margin);
        
        return params;
    }
    
    /**
     * menu response
     */
    protected Menu SetMenuItem(Menu menu) {
        // Each item gets its own group and the same order value 1, so the order in which they are
        // added sets the menu order. Titles go through GetRString, so a bad id gives an empty
        // title.
        try{
            menu.add(1, MENU_SORT, 1, GetRString(UtilRes.MenuSort()));
            menu.add(2, MENU_LOAD, 1, GetRString(UtilRes.MenuLoad()));
            menu.add(3, MENU_HELP, 1, GetRString(UtilRes.InitHelp()));
            menu.add(4, MENU_REQUEST, 1, GetRString(UtilRes.MenuRequest()));
        } catch(Exception e){}

        return menu;
    }

    /**
     * Dispatches on the item id and always returns the result of the base activity's
     * onOptionsItemSelected, whether or not a case matched. Sort and load ask for confirmation
     * first, and the dialog listeners then start the worker threads.
     */
    protected boolean onMenuSelected(MenuItem menu) {
        try{
            Intent intent;
            switch(menu.getItemId()) {
            case MENU_SORT:
                // Sort
                UtilDialog.Comform(ctx, UtilRes.MenuSort(), UtilRes.MenuSortMsg(), sortListener);
                break;
            case MENU_LOAD:
                // Load
                UtilDialog.Comform(ctx, UtilRes.MenuLoad(), UtilRes.MenuLoadMsg(), loadListener);
                break;
            case MENU_HELP:
                // Help
                if(ServerData.GetHelpSize(UtilPackage.GetCountry(ctx)) <= 0){
                    ShowMessage(UtilRes.CommNoHelp());
                } else{
                    intent = new Intent(ctx, ActivityHelp.class);
                    
                    startActivity(intent);
                    finish();
                }
                
                break;
            case MENU_REQUEST:
                // Request
                startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://m.blog.example/PostView?blogId=sample&logNo=1")));
                
                break;
            }
        } catch(Exception e){
            
        }

        return super.onOptionsItemSelected(menu);
    }
    
    /**
     * Starts a new sort thread on every click and ignores which button was pressed. It runs on
     * whichever button UtilDialog.Comform attaches it to.
     */
    private DialogInterface.OnClickListener sortListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            try{
                new Thread(sortRunnable).start();
            } catch(Exception e){}
        }
    };
    
    private DialogInterface.OnClickListener loadListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            try{
                new Thread(loadRunnable).start();
            } catch(Exception e){}
        }
    };
    
    /**
     * For each group the database returns, its pictures are moved into a folder named after the
     * group and their records are rewritten with the new path. Empty subfolders are then removed
     * and procHandler is told the sort finished. Progress messages go out as each group and each
     * picture starts.
     */
    private Runnable sortRunnable = new Runnable(){
        @Override
        public void run() {
            try{
                ArrayList<DataGroup> gList = DBManager.GetGroupList(ctx);
                
                // The group folder is this path plus the group name. For example, a group named
                // Cats maps to the external storage root followed by /Picture/Cats/.
                String dir = Environment.getExternalStorageDirectory() + "/Picture/";
                
                for(int i=0; i<gList.size(); i++){
                    ArrayList<DataPicture> pList = DBManager.GetPictureByGroup(ctx, gList.get(i).GetGroup());
                    
                    // A group with no pictures sends no messages and gets no folder.
                    if(pList.size() > 0){
                        Message msg0 = new Message();
                        msg0.what = HANDLE_FAIL;
                        msg0.arg1 = pList.size();
                        msg0.obj = gList.get(i).GetGroup();
                        procHandler.sendMessage(msg0);
                        
                        for(int k=0; k<pList.size(); k++){
                            Message msg = new Message();
                            msg.what = HANDLE_SUCC;
                            msg.arg1 = k;
                            procHandler.sendMessage(msg);
                            
                            // The folder check runs again for every picture, not once per group. A
                            // plain file that has the group's name is deleted and replaced by a
                            // directory.
                            String gDir = dir + gList.get(i).GetGroup() + "/";
                            File folder = new File(gDir);
                            if(folder.exists()){
                                if(!folder.isDirectory()){
                                    folder.delete();
                                    folder.mkdirs();
                                }
                            } else{
                                folder.mkdirs();
                            }
                            
                            DataPicture data = pList.get(k);
                            File orig = new File(data.GetFilePath());
                            File dest = new File(gDir + orig.getName());
                            
                            // Pictures already in their group folder are left alone, so running
                            // the sort again moves nothing. A picture whose name is taken there,
                            // or whose move fails, stays where it is with its record.
                            if(!orig.getAbsolutePath().equals(dest.getAbsolutePath())
                                    && !dest.exists() && orig.renameTo(dest)){
                                // Delete runs while the record still holds the old path. Save then
                                // stores it again with the new one.
                                data.Delete(ctx);
                                data.SetFilePath(dest.getAbsolutePath());
                                data.Save(ctx);
                            }
                        }
                    }
                }
                // After the moves, any subfolder of Picture left with no entries is removed. If
                // a folder cannot be listed, the exception ends the run before HANDLE_PROC, and
                // HANDLE_PDIA_POS shows the error instead.
                File root = new File(dir);
                File[] dirs = root.listFiles();
                for(int i=0; i<dirs.length; i++){
                    // Only directories whose listing is empty are removed. File.delete does
                    // nothing to a directory that still has entries.
                    if(dirs[i].isDirectory() && dirs[i].listFiles().length <= 0){
                        dirs[i].delete();
                    }
                }
                
                // The finish message is queued before ResetDataPicture runs on this thread. The
                // catch below resets the cache as well, so the reset happens on both paths.
                procHandler.sendEmptyMessage(HANDLE_PROC);
                
                DataWallpaper.ResetDataPicture();
            } catch(Exception e){
                DataWallpaper.ResetDataPicture();
                procHandler.sendEmptyMessage(HANDLE_PDIA_POS);
            }
        }
    };
    
    private Runnable loadRunnable = new Runnable(){
        @Override
        public void run() {
            // Registers every non-hidden subfolder of Picture as a group, then every jpg, jpeg or
            // png inside them as a picture not yet in the database. Finally it asks procHandler to
            // reload the page. Any exception is dropped without a message to procHandler, so
            // whatever bar was last shown stays open.
            try{
                // Both lists are read once before scanning, so additions made during this run are
                // not in them. The IsExist checks below guard against duplicates instead.
                ArrayList<String> gNameList = DBManager.GetGroupNameList(ctx);
                ArrayList<String> fNameList = DBManager.GetPictureNameList(ctx);
                
                File root = new File(Environment.getExternalStorageDirectory() + "/Picture/");
                // When Picture does not exist nothing is scanned, but HANDLE_INIT is still sent,
                // so the success toast and the reload still happen.
                if(root.exists()){
                    File[] fList = root.listFiles();
                    for(int i=0; i<fList.length; i++){
                        if(fList[i].isDirectory() && !fList[i].getName().startsWith(".")){
                            // New groups are saved with status 1.
                            if(gNameList.indexOf(fList[i].getName()) < 0){
                                DataGroup group = new DataGroup();
                                
                                group.SetGroup(fList[i].getName());
                                group.SetStatus(1);
                                
                                if(!group.IsExist(ctx)){
                                    group.Save(ctx);
                                }
                            }
                        }
                    }
                    
                    
                    // Second pass over the same listing. listFiles returns null for plain files,
                    // and those are skipped, as are hidden folders, which made no group above.
                    for(int i=0; i<fList.length; i++){
                        File[] list = fList[i].listFiles();
                        // 폴더가 아닌 파일은 건너뜀
                        if(list == null || fList[i].getName().startsWith(".")){
                            continue;
                        }
                        
                        // The bar's count is every entry in the folder, including files that are
                        // not images and files already registered.
                        Message msg0 = new Message();
                        msg0.what = HANDLE_FAIL;
                        msg0.arg1 = list.length;
                        msg0.obj = fList[i].getName();
                        procHandler.sendMessage(msg0);
                        
                        for(int k=0; k<list.length; k++){
                            Message msg = new Message();
                            msg.what = HANDLE_SUCC;
                            msg.arg1 = k;
                            procHandler.sendMessage(msg);
                            
                            // The list is compared by absolute path, so an entry already
                            // registered is skipped before its extension is checked.
                            if(fNameList.indexOf(list[k].getAbsolutePath()) < 0){
                                String name = list[k].getName().toLowerCase();
                                
                                // The check uses contains, not an ending match, on the lowercased
                                // name. PHOTO.JPG and photo.jpg.bak both pass, while photo.gif
                                // does not.
                                if(name.contains(".jpg")
                                        || name.contains(".jpeg")
                                        || name.contains(".png")){
                                    DataPicture data = new DataPicture();
                                    
                                    data.SetFilePath(list[k].getAbsolutePath());
                                    data.SetGroup(fList[i].getName());
                                    data.SetRotate(0);
                                    if(!data.IsExist(ctx)){
                                        data.Save(ctx);
                                    }
                                }
                            }
                        }
                        
                        
                    }
                }
                
                // Sent only after both passes finish. procHandler then shows the success toast and
                // calls Refresh, which runs InitData again.
                procHandler.sendEmptyMessage(HANDLE_INIT);
                
                DataWallpaper.ResetDataPicture();
            } catch(Exception e){}
        }
    };
    
    /**
     * Progress handler for the sort and load runs. It reuses the message codes with its own
     * meanings. HANDLE_FAIL opens a new bar for a group, with arg1 as the item count and obj as
     * the name. HANDLE_SUCC moves the bar to index arg1. HANDLE_PROC ends a sort, HANDLE_PDIA_POS
     * ends a failed sort and HANDLE_INIT ends a load. One worker thread sends the messages and
     * they are handled in order, so each group's bar exists before its positions arrive.
     */
    private Handler procHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case HANDLE_FAIL:
                HideProgress();
                // The bar has an empty title and the group or folder name as its message.
                // HideProgress runs first, so the previous group's bar is replaced.
                ShowProgress("", (String)msg.obj, msg.arg1);
                
                break;
            
            case HANDLE_SUCC:
                // arg1 is a zero-based index sent before each item is processed. A group of 3
                // moves the bar to 0, 1 and 2 of max 3, and the next header then replaces it.
                PosProgress(msg.arg1);
                
                break;
                
            case HANDLE_PROC:
                HideProgress();
                ShowMessage(UtilRes.MenuSortSucc());
                // Asks the media scanner to rescan the external storage root, so the moved files are
                // found.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
                
                break;
                
            case HANDLE_PDIA_POS:
                HideProgress();
                ShowMessage(UtilRes.ErrPage());
                
                break;
                
            case HANDLE_INIT:
                HideProgress();
                ShowMessage(UtilRes.MenuLoadSucc());
                // Refresh shows the spinner and starts InitData again. initFlag is already true,
                // so any SetLayoutResource call during the reload does nothing.
                Refresh();
                
                break;
            }
        }
    };
}
