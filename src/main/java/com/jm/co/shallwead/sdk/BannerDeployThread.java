/*
 * Runs one attempt at swapping the banner's external view off the UI thread. Every attempt after
 * the first waits 3 seconds, the counter a_4 is raised, the old child is removed through a post to
 * e.a_6(), and ExSDKManager.a supplies the replacement. Success runs c(), posts a_5, then
 * access$1500 and access$1700; a null view or any throwable runs b() instead.
 */
package com.jm.co.shallwead.sdk;

import android.view.View;

import com.jm.co.shallwead.sdk.e.e;
import com.jm.co.shallwead.sdk.g.c;

final  class BannerDeployThread extends Thread {
    final  ShallWeAdBanner banner;

    BannerDeployThread(ShallWeAdBanner banner) {
        super();
        this.banner = banner;
    }

    public final  void run() {
        try {
            c.b("tryDeployExSDKBanner StartAA " + this.banner.a_4);
            if(this.banner.a_4 > 0) {
                Thread.sleep(3000);
            }

            // Counted before the attempt, so failed attempts also make the next run wait. With a_4
            // at 0, the first run starts at once and leaves it at 1.
            this.banner.a_4++;
            boolean deployed = false;
            c.b("tryDeployExSDKBanner Start");
            try {
                if(this.banner.a != null && this.banner.indexOfChild(this.banner.a) >= 0) {
                    // The view is removed on the UI thread, before the new one is put in
                    final View previous = this.banner.a;
                    e.a_6().post(new Runnable() {
                        public void run() {
                            banner.removeView(previous);
                        }
                    });
                }

                this.banner.a = ExSDKManager.a(this.banner.getContext(), this.banner);
                if(this.banner.a != null) {
                    this.banner.c();
                    deployed = true;
                    e.a_6().post(this.banner.a_5);
                }
            }
            catch(Throwable t) {
                c.a(t);
            }

            c.b("tryDeployExSDKBanner End " + deployed);
            if(deployed) {
                ShallWeAdBanner.access$1500(this.banner);
                ShallWeAdBanner.access$1700(this.banner);
            }
            else {
                this.banner.b();
            }
        }
        catch(InterruptedException interrupted) {
            ShallWeAdBanner.access$1700(this.banner);
        }
    }
}
