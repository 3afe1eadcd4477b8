/*
 * An abstract LinearLayout base that runs a fixed setup sequence and provides helpers for styled
 * text, progress dialogs, visibility toggling and layout parameters. Initialize reads a font-size
 * offset and a typeface from UtilCommon, then calls the six abstract setup hooks in their declared
 * order. An exception anywhere in that chain ends in a toast through Error. Messages sent to
 * handler with what set to HANDLE_FAIL or HANDLE_SUCC both end in HandleDone. Every SetText_*
 * helper goes through SetDefaultView, using size fields that are shifted by the offset read in
 * Initialize.
 */
package com.torronix.util.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torronix.util.UtilCommon;
import com.torronix.util.UtilRes;

/**
 * Declared abstract and implementing View.OnClickListener without defining onClick, so each
 * concrete subclass has to supply onClick as well as the hooks below.
 */
public abstract class LayoutDefault extends LinearLayout implements View.OnClickListener
{
  /**
   * Message.what codes for handler. Both codes lead to the same HandleDone call, so a subclass
   * cannot tell success from failure through this handler alone.
   */
  public static final int HANDLE_FAIL = 0;
  public static final int HANDLE_SUCC = 1;

  /**
   * Created in the constructor with the no-argument Handler, which binds to the Looper of the
   * thread that constructs the layout. HandleDone therefore runs on that thread.
   */
  protected Handler         handler;
  /**
   * Assigned only in Initialize. ShowProgress reads ctx, so it depends on Initialize having run,
   * while the other helpers call getContext() directly.
   */
  protected Context         ctx;
  /**
   * Holds the dialog opened by ShowProgress. HideProgress clears it only if the dialog is still
   * showing.
   */
  protected ProgressDialog  pDialog;

  /**
   * Base text sizes. Until SetTextSize runs they keep the plain values 10, 12, 15 and 20. With an
   * offset of 2 they become 12, 14, 17 and 22.
   */
  private int               SIZE_10 = 10;
  private int               SIZE_12 = 12;
  private int               SIZE_15 = 15;
  private int               SIZE_20 = 20;

  /**
   * Starts as Typeface.DEFAULT from the constructor and is replaced in Initialize. SetDefaultView
   * applies it to every styled view.
   */
  private Typeface          typeFace;

  /**
   * Setup hooks that Initialize calls in exactly this order. Each can rely on the ones before it
   * having completed.
   */
  abstract protected void   SetData();
  abstract protected void   SetWidget();
  abstract protected void   SetWidgetData();
  abstract protected void   SetWidgetListener();
  abstract protected void   SetWidgetVisibility();
  abstract protected void   LoadData();

  /**
   * HandleDone is reached only through handler. ReloadData is public and is not called anywhere in
   * this class.
   */
  abstract protected void   HandleDone();
  abstract public void      ReloadData();

  /**
   * The constructor does not call Initialize, so none of the setup hooks run until a subclass or
   * caller invokes it.
   */
  public LayoutDefault(Context context)
  {
    super(context);
    typeFace = Typeface.DEFAULT;
    handler = new Handler()
    {
      public void handleMessage (Message msg)
      {
        // Any exception thrown by HandleDone is swallowed here, and a what value other than the
        // two codes is ignored.
        try
        {
          switch(msg.what)
          {
            case HANDLE_FAIL:
              HandleDone();
              break;
            case HANDLE_SUCC:
              HandleDone();
              break;
          }
        }
        catch(Exception ex)
        {

        }
      }
    };
  }

  /**
   * Text size and typeface are read before the hooks run, so SetText_* calls made inside
   * SetWidgetData already use the adjusted sizes. If any hook throws, the remaining hooks are
   * skipped. For example, a failure in SetWidget means LoadData never runs, and only the Error
   * toast appears.
   */
  protected void Initialize()
  {
    try
    {
      ctx = getContext();
      SetTextSize(UtilCommon.GetFontSize(ctx));
      SetTypeFace(UtilCommon.GetTypeFace(ctx));

      SetData();
      SetWidget();
      SetWidgetData();
      SetWidgetListener();
      SetWidgetVisibility();
      LoadData();
    }
    catch(Exception ex)
    {
      Error();
    }
  }

  /**
   * Shows the value from UtilRes.ErrPage() as a toast. Exceptions are swallowed so that Error
   * never throws back out of Initialize's catch block.
   */
  protected void Error()
  {
    try
    {
      ShowMessage(UtilRes.ErrPage());
    }
    catch(Exception ex)
    {

    }
  }

  /**
   * Resolves the id through GetRString. An id that cannot be resolved produces a toast with an
   * empty string.
   */
  protected void ShowMessage(int res)
  {
    ShowMessage(GetRString(res));
  }

  protected void ShowMessage(String message)
  {
    try
    {
      Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
    catch(Exception ex)
    {

    }
  }

  /**
   * Returns the resource text, or "" when getString throws, for example when the id does not exist
   * (Resources.NotFoundException).
   */
  protected String GetRString(int res_id)
  {
    String res = "";
    try
    {
      res = getResources().getString(res_id);
    }
    catch (Exception ex)
    {

    }
    return res;
  }

  /**
   * The argument is an offset added to fixed literals, not a scale factor. Calling this twice
   * therefore replaces the earlier offset instead of adding to it. There is no lower bound: an
   * offset of -10 makes SIZE_10 zero.
   */
  protected void SetTextSize(int size)
  {
    SIZE_10 = 10 + size;
    SIZE_12 = 12 + size;
    SIZE_15 = 15 + size;
    SIZE_20 = 20 + size;
  }

  protected void SetTypeFace(Typeface data)
  {
    typeFace = data;
  }

  /**
   * Typeface, color, gravity and size are applied before the text is set.
   * TextView.setTextSize(float) reads the value in scaled pixels (sp). Exceptions, such as a
   * NullPointerException from a null view, are swallowed, so a missing view fails silently.
   */
  protected void SetDefaultView(TextView view, String data, int color, int align, int size)
  {
    try
    {
      view.setTypeface(typeFace);

      view.setTextColor(color);
      view.setGravity(align);
      view.setTextSize(size);

      view.setText(data);
    }
    catch(Exception ex)
    {

    }
  }

  /**
   * Naming scheme for the helpers below. C means Gravity.CENTER, CV means CENTER_VERTICAL, and CR
   * means CENTER_VERTICAL|RIGHT. The number selects the matching SIZE_ field, so the final size
   * includes the font offset. This group takes the color from the caller and sets the String as
   * given.
   */
  public void SetText_C_10(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER, SIZE_10);
  }

  public void SetText_C_12(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER, SIZE_12);
  }

  public void SetText_C_15(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER, SIZE_15);
  }

  public void SetText_C_20(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER, SIZE_20);
  }

  /**
   * Overloads taking a resource id resolve it with GetRString first, so an unknown id leaves the
   * view with empty text while still applying the style.
   */
  public void SetText_C_10(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER, SIZE_10);
  }

  public void SetText_C_12(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER, SIZE_12);
  }

  public void SetText_C_15(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER, SIZE_15);
  }

  public void SetText_C_20(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER, SIZE_20);
  }

  /**
   * CENTER_VERTICAL carries no horizontal bits. TextView then adds its default start gravity, so
   * the text sits on the start side, vertically centred.
   */
  public void SetText_CV_10(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER_VERTICAL, SIZE_10);
  }

  public void SetText_CV_12(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER_VERTICAL, SIZE_12);
  }

  public void SetText_CV_15(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER_VERTICAL, SIZE_15);
  }

  public void SetText_CV_20(TextView view, String data, int color)
  {
    SetDefaultView(view, data, color, Gravity.CENTER_VERTICAL, SIZE_20);
  }

  public void SetText_CV_10(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER_VERTICAL, SIZE_10);
  }

  public void SetText_CV_12(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER_VERTICAL, SIZE_12);
  }

  public void SetText_CV_15(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER_VERTICAL, SIZE_15);
  }

  public void SetText_CV_20(TextView view, int res_id, int color)
  {
    SetDefaultView(view, GetRString(res_id), color, Gravity.CENTER_VERTICAL, SIZE_20);
  }
  
  

  /**
   * From here on the color is fixed by the method name: Red, Blue, Gray, White or Black. Gravity
   * and size follow the same C/CV/CR and number scheme as above.
   */
  public void SetText_Red_C_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.RED, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Red_C_12(TextView view, String data)
  {
    SetDefaultView(view, data, Color.RED, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Red_C_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.RED, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Red_C_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.RED, Gravity.CENTER, SIZE_20);
  }

  public void SetText_Red_C_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.RED, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Red_C_12(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.RED, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Red_C_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.RED, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Red_C_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.RED, Gravity.CENTER, SIZE_20);
  }

  
  
  public void SetText_Blue_C_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLUE, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Blue_C_12(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLUE, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Blue_C_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLUE, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Blue_C_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLUE, Gravity.CENTER, SIZE_20);
  }

  public void SetText_Blue_C_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLUE, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Blue_C_12(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLUE, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Blue_C_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLUE, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Blue_C_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLUE, Gravity.CENTER, SIZE_20);
  }

  
  
  public void SetText_Gray_C_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Gray_C_12(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Gray_C_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Gray_C_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER, SIZE_20);
  }

  public void SetText_Gray_C_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Gray_C_12(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Gray_C_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Gray_C_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER, SIZE_20);
  }

  
  
  /**
   * Gray text aligned to the right edge and centred vertically. The two gravity flags are OR-ed
   * into a single value.
   */
  public void SetText_Gray_CR_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_10);
  }

  public void SetText_Gray_CR_12(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_12);
  }

  public void SetText_Gray_CR_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_15);
  }

  public void SetText_Gray_CR_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_20);
  }

  public void SetText_Gray_CR_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_10);
  }

  public void SetText_Gray_CR_12(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_12);
  }

  public void SetText_Gray_CR_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_15);
  }

  public void SetText_Gray_CR_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.GRAY, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_20);
  }

  
  
  public void SetText_White_C_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.WHITE, Gravity.CENTER, SIZE_10);
  }

  public void SetText_White_C_12(TextView view, String data)
  {
    SetDefaultView(view, data, Color.WHITE, Gravity.CENTER, SIZE_12);
  }

  public void SetText_White_C_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.WHITE, Gravity.CENTER, SIZE_15);
  }

  public void SetText_White_C_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.WHITE, Gravity.CENTER, SIZE_20);
  }

  public void SetText_White_C_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.WHITE, Gravity.CENTER, SIZE_10);
  }

  public void SetText_White_C_12(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.WHITE, Gravity.CENTER, SIZE_12);
  }

  public void SetText_White_C_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.WHITE, Gravity.CENTER, SIZE_15);
  }

  public void SetText_White_C_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.WHITE, Gravity.CENTER, SIZE_20);
  }

  
  
  /**
   * The White_CV and Black_CV families exist only in sizes 10, 15 and 20. A caller wanting SIZE_12
   * with this alignment has to use SetText_CV_12 and pass the color.
   */
  public void SetText_White_CV_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_10);
  }

  public void SetText_White_CV_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_15);
  }

  public void SetText_White_CV_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_20);
  }

  public void SetText_White_CV_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_10);
  }

  public void SetText_White_CV_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_15);
  }

  public void SetText_White_CV_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.WHITE, Gravity.CENTER_VERTICAL, SIZE_20);
  }

  
  
  public void SetText_Black_C_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Black_C_12(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Black_C_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Black_C_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER, SIZE_20);
  }

  public void SetText_Black_C_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER, SIZE_10);
  }

  public void SetText_Black_C_12(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER, SIZE_12);
  }

  public void SetText_Black_C_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER, SIZE_15);
  }

  public void SetText_Black_C_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER, SIZE_20);
  }

  
  /**
   * Black, vertically centred, start-aligned. Like White_CV, this family has no 12 variant.
   */
  public void SetText_Black_CV_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_10);
  }

  public void SetText_Black_CV_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_15);
  }

  public void SetText_Black_CV_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_20);
  }

  public void SetText_Black_CV_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_10);
  }

  public void SetText_Black_CV_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_15);
  }

  public void SetText_Black_CV_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER_VERTICAL, SIZE_20);
  }
  
  
  
  /**
   * Black right-aligned counterpart of the Gray CR family, offered in all four sizes.
   */
  public void SetText_Black_CR_10(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_10);
  }

  public void SetText_Black_CR_12(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_12);
  }

  public void SetText_Black_CR_15(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_15);
  }

  public void SetText_Black_CR_20(TextView view, String data)
  {
    SetDefaultView(view, data, Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_20);
  }

  public void SetText_Black_CR_10(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_10);
  }

  public void SetText_Black_CR_12(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_12);
  }

  public void SetText_Black_CR_15(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_15);
  }

  public void SetText_Black_CR_20(TextView view, int res_id)
  {
    SetDefaultView(view, GetRString(res_id), Color.BLACK, Gravity.CENTER_VERTICAL|Gravity.RIGHT, SIZE_20);
  }


  
  /**
   * HideProgress runs first, so a dialog that is still showing is dismissed before a new one is
   * created. The dialog is indeterminate and cancelable, so the user can close it with back. In
   * that case pDialog still refers to the closed dialog, and IsProgress reports false only because
   * it checks isShowing.
   */
  public void ShowProgress(String title, String msg)
  {
    try
    {
      HideProgress();
      pDialog = ProgressDialog.show(ctx, title, msg, true, true);
    }
    catch(Exception ex)
    {

    }
  }

  /**
   * Both ids are resolved with GetRString, so a missing id yields an empty title or message rather
   * than an exception.
   */
  public void ShowProgress(int title, int msg)
  {
    ShowProgress(GetRString(title), GetRString(msg));
  }

  /**
   * Dismisses and clears pDialog only when the dialog is showing. A dialog the user cancelled
   * stays referenced until the next ShowProgress replaces it.
   */
  public void HideProgress()
  {
    try
    {
      if(pDialog != null && pDialog.isShowing())
      {
        pDialog.dismiss();
        pDialog = null;
      }
    }
    catch(Exception ex)
    {

    }
  }

  /**
   * True only when a dialog exists and is currently showing. Any exception during the check counts
   * as not showing.
   */
  public boolean IsProgress()
  {
    try
    {
      if(pDialog != null && pDialog.isShowing())
        return true;
    }
    catch(Exception ex)
    {

    }
    return false;
  }


  /**
   * Only VISIBLE is treated as shown. VISIBLE becomes GONE, which also frees the view's layout
   * space, while both INVISIBLE and GONE become VISIBLE.
   */
  public void VisibilityChange(View view)
  {
    try
    {
      if(view.getVisibility() == View.VISIBLE)
        view.setVisibility(View.GONE);
      else
        view.setVisibility(View.VISIBLE);
    }
    catch(Exception ex)
    {

    }
  }

  /**
   * Multiplies the argument by the display density and truncates toward zero. At density 1.5, an
   * argument of 15 gives 22.5, returned as 22.
   */
  public int PXToDPI(int px)
  {
    float scale = getResources().getDisplayMetrics().density;
    return (int)(px * scale);
  } 
  
  
  /**
   * A height of 0 with a weight lets the parent share its vertical space among children by weight.
   * The margin is applied as given and is not passed through PXToDPI.
   */
  public static LayoutParams ParamsV(float weight, int margin)
  {
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, weight);
    params.setMargins(margin, margin, margin, margin);
    return params;  
  }
  
  /**
   * Horizontal counterpart: a width of 0 with a weight shares the parent's width by weight, and
   * the child fills the full height.
   */
  public static LayoutParams ParamsH(float weight, int margin)
  {
    LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
    params.setMargins(margin, margin, margin, margin);
    return params;  
  }
  
  /**
   * Same weighted-width layout, but with four separate raw margins in left, top, right, bottom
   * order.
   */
  public static LayoutParams ParamsH(float weight, int l, int t, int r, int b)
  {
    LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
    params.setMargins(l, t, r, b);
    return params;  
  }
  
  /**
   * The child fills the parent in both directions with weight 0, so it takes no share of any
   * leftover space. The single raw margin is used on all four sides.
   */
  public static LayoutParams ParamsF(int margin)
  {
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0);
    params.setMargins(margin, margin, margin, margin);
    return params;  
  }

  /**
   * Full width, height wrapped to content, weight 0 and no margins.
   */
  public LayoutParams Params()
  {
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
    return params;  
  }
  
  
  /**
   * MATCH_PARENT and WRAP_CONTENT are negative constants, and multiplying them would corrupt their
   * meaning, hence the checks below. A width of 100 at density 2 becomes 200, while MATCH_PARENT
   * stays unchanged. The margin is never scaled.
   */
  public LayoutParams Params(int width, int height, float weight, int margin)
  {
    // explicit sizes are scaled by display density; MATCH_PARENT / WRAP_CONTENT pass through
    if(width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT)
      width = PXToDPI(width);
    if(height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT)
      height = PXToDPI(height);
    
    LayoutParams params = new LayoutParams(width, height, weight);
    params.setMargins(margin, margin, margin, margin);
    return params;  
  }
  
}
