/*
 * When the banner's a field is non-null, schedules a repeating broadcast to ShallWeAdReceiver and
 * then attaches that view to the banner, centred, with ShallWeAd.a_6() and b_5() as its width and
 * height. The repeat interval is read by reflection from a class loaded through
 * ExSDKManager.a_4(). Any throwable in that reflective alarm setup is handed to c.a and does not
 * stop the view from being attached.
 */
package com.jm.co.shallwead.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jm.co.shallwead.sdk.g.c;

import java.lang.reflect.Method;

final  class BannerDeployAlarm implements Runnable {
    final  ShallWeAdBanner banner;

    BannerDeployAlarm(ShallWeAdBanner banner) {
        super();
        this.banner = banner;
    }

    public final  void run() {
        c.b("tryDeployExSDKBanner deploy " + this.banner.a);
        if(this.banner.a != null) {
            Intent intent = new Intent(this.banner.getContext(), ShallWeAdReceiver.class);
            // Request code 0 and flags 0 give an equal PendingIntent on every run, so each new
            // setInexactRepeating call replaces the earlier alarm instead of adding a second one.
            PendingIntent broadcast = PendingIntent.getBroadcast(this.banner.getContext(), 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager)this.banner.getContext().getSystemService(Context.ALARM_SERVICE);
            try {
                // Repeat at the interval reported by the external SDK's receiver
                Method getInterval = ExSDKManager.a_4().loadClass("com.jnm.adlivo.androidsdk.AdLivoReceiver").getMethod("getInterval");
                // The first broadcast is due 30000 ms after now on the elapsed-realtime clock.
                // invoke(null) needs a static getInterval, and a result that is not a Long fails
                // the cast and is caught below.
                long triggerAt = SystemClock.elapsedRealtime() + 30000;
                Object interval = getInterval.invoke(null);
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, triggerAt, (Long)interval, broadcast);
            }
            catch(Throwable e) {
                c.a(e);
            }

            // addView throws if the view already has a parent, so a second run leaves an attached
            // view where it is.
            if(this.banner.a.getParent() == null) {
                this.banner.addView(this.banner.a, new FrameLayout.LayoutParams(ShallWeAd.a_6(), ShallWeAd.b_5(), Gravity.CENTER));
            }
        }
    }
}
