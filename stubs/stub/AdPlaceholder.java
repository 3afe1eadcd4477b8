package stub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in part shared by the ad SDK stand-ins: the plain placeholder they show (a solid box with
 * the word AD) and their answers, posted to the main thread as a network answers later.
 */
public class AdPlaceholder extends TextView {
	protected final Handler main = new Handler(Looper.getMainLooper());

	public AdPlaceholder(Context context) {
		super(context);
		setText("AD");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setGravity(Gravity.CENTER);
		setMinHeight((int)(50 * context.getResources().getDisplayMetrics().density));
	}

	protected void Answer(Runnable answer) {
		main.post(answer);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Answer(new Runnable() {
			@Override
			public void run() {
				AnswerOnScreen();
			}
		});
	}

	// what a network whose view asks once it is on screen answers
	protected void AnswerOnScreen() {
	}

	public void destroy() {
		main.removeCallbacksAndMessages(null);
	}

	protected static boolean IsEmpty(String id) {
		return id == null || id.trim().length() == 0;
	}
}
