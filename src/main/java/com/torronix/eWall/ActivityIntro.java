/*
 * Runs the startup screen: it stores the display size, updates the database, shows a progress
 * dialog and gives a handler to the ad selector. When that handler gets message 100 or 101, it
 * saves the server address and then either forces an update or runs the launch checks in
 * StartApplication. Those checks show at most one dialog: help on first install, an optional
 * update, or a rating request. Each dialog's buttons open the market page, the help screen or the
 * group screen, or close the app. The stored version and launch count in preferences carry these
 * choices from one run to the next.
 */
package com.torronix.eWall;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.torronix.ad.AdSelector;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.group.ActivityGroup;
import com.torronix.eWall.help.ActivityHelp;
import com.torronix.util.UtilDialog;
import com.torronix.util.UtilPackage;
import com.torronix.util.UtilPreference;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.dbm.DBManager;

public class ActivityIntro extends ActivityDefault {
	
	/**
	 * Shared by the forced and the optional update dialogs, so either way the app's market page
	 * opens.
	 */
	private DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            // If no activity can open the market URI, this screen closes all the same.
            try {
				ActivityIntro.this.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torronix.eWall")) );
                ActivityIntro.this.finish();
            }
            catch (Exception e) { ActivityIntro.this.finish(); }    
        }
    };
    
    private DialogInterface.OnClickListener helpListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            try {
            	ActivityIntro.this.startActivity( new Intent( ctx, ActivityHelp.class ) );
                ActivityIntro.this.finish();
            }
            catch (Exception e) { }
        }
    };
    
    /**
     * The count is set to 100 before the market opens, so the rating check in StartApplication
     * stays off in later runs even if the market cannot open.
     */
    private DialogInterface.OnClickListener apprListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            try {
            	UtilPreference.SetExeCount( ctx, 100 );
            	ActivityIntro.this.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torronix.eWall")) );
                ActivityIntro.this.finish();
            }
            // With no market to open, the app goes on as after Cancel.
            catch (Exception e) { ActivityIntro.this.cancelListener.onClick( dialog, which ); }
        }
    };
    
    /**
     * The forced update dialog uses this as its second button, so refusing the update closes the
     * app and never reaches the group screen.
     */
    private DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            try {
                ActivityIntro.this.finish();
            }
            catch (Exception e) { }
        }
    };
	
	/**
	 * Every dialog except the forced update uses this as its way on: the group screen opens and
	 * the intro closes.
	 */
	private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            try {
            	ActivityIntro.this.startActivity( new Intent( ctx, ActivityGroup.class ) );
                ActivityIntro.this.finish();
            }
            catch (Exception e) { }
        }
    };
	
	/**
	 * Built without a Looper argument, so it handles messages on the thread that created this
	 * activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage( Message msg ) {
			try {
				switch( msg.what ) {
					// server data load finished (succeeded or failed)
					case 100 : 
					case 101 : {
						// The server address is saved whether the load succeeded or failed.
						UtilPreference.SetServerIP( ctx, ServerData.SERVER_IP );
						UtilPreference.SetServerPort( ctx, ServerData.SERVER_PORT );
						
						if( ServerData.APP_VERSION != ServerData.APP_MIN_VER &&
								UtilPackage.GetAppVersion(ctx) < ServerData.APP_MIN_VER ) {
							UtilDialog.Comform( ctx, UtilRes.IniUpdate(), UtilRes.IniUpdateMust(), updateListener, finishListener );
							HideProgress();
						}
						else {
							HideProgress();
							StartApplication();
						}
					}
					break;
					default:
					break;
				}
			}
            catch (Exception e) { }
		}
	};

	@Override
	protected void InitData() {
		// Failures are swallowed here, so startup goes on without the size or the database update.
		try {
			SetWindowSize();
			DBManager.Update(ctx);			
		}
		catch( Exception e ) {
			
		}
	}

	@Override protected void SetData() {
		try {
			setContentView( R.layout.activity_intro );
		}
		catch( Exception e ) {
			
		}
	}

	@Override protected void SetWidget() { }
	@Override protected void SetWidgetVisibility() { }
	@Override protected void SetWidgetData() { }
	@Override protected void SetWidgetListener() { }

	@Override
	protected void LoadData() {
		try {
			WaitInitialize();			
		}
		catch( Exception e ) {
			
		}
	}
	
	@Override protected void HandleProc() { }

	@Override
	protected void HandleDone() {
		try {
			ShowProgress( UtilRes.PTitle(), UtilRes.PLoad() );
			// The progress dialog stays up until the handler hides it.
			AdSelector.getInstance().Initialize( handler );
		}
		catch( Exception e ) {
			
		}
	}

	@Override public void RefreshActivity() { }
	@Override public void onClick( View v ) { }

	private void StartApplication() {
		try {
			HideProgress();
			
			// A stored version of 0 marks a first install. With no help pages for the country, the
			// code falls through to the group screen.
			if( UtilPreference.GetVersion(ctx) == 0 ) {
				AdSelector.getInstance().NewInstall( UtilPackage.GetCountry(ctx) );
				UtilPreference.SetVersion( ctx, UtilPackage.GetAppVersion(ctx) );
				if( ServerData.GetHelpSize(UtilPackage.GetCountry(ctx)) > 0 ) {
					UtilDialog.Comform( ctx, UtilRes.InitHelp(), UtilRes.InitHelpMsg(), helpListener, cancelListener );
					return;
				}
			}
			else {
				if( UtilPreference.GetVersion(ctx) != UtilPackage.GetAppVersion(ctx) ) {
					// The stored version is brought up to the installed one, so the next check
					// compares the server's latest version with the installed version.
					UtilPreference.SetVersion( ctx, UtilPackage.GetAppVersion(ctx) );
				}
				
				if( ServerData.APP_VERSION > UtilPreference.GetVersion(ctx) ) {
					UtilDialog.Comform( ctx, UtilRes.IniUpdate(), UtilRes.IniUpdateMsg(), updateListener, cancelListener );
					return;
				}
				
				// While the count is below 100, a count above 20 shows the rating dialog and is
				// not raised. For example, 20 becomes 21 and the app goes on, while 21 shows the
				// dialog on every launch until the user accepts.
				if( UtilPreference.GetExeCount(ctx) < 100 ) {
					int cnt = UtilPreference.GetExeCount(ctx);
					if( cnt > 20 ) {
						UtilDialog.Comform( ctx, UtilRes.IniGrade(), UtilRes.IniGradeMsg(), apprListener, cancelListener );
						return;
					}
					UtilPreference.SetExeCount( ctx, cnt + 1 );
				}
			}
			ActivityIntro.this.startActivity( new Intent( ctx, ActivityGroup.class ) );
			ActivityIntro.this.finish();
		}
		catch( Exception e ) {
			
		}
	}

	private void SetWindowSize() {
		try {
			// The screen is measured only while no positive width and height are stored, so later
			// launches reuse the first values.
			if( UtilPreference.GetWindowWidth(ctx) <= 0 || UtilPreference.GetWindowHeight(ctx) <= 0 ) {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				UtilPreference.SetWindowWidth( ctx, metrics.widthPixels );
				UtilPreference.SetWindowHeight( ctx, metrics.heightPixels );
			}
		}
		catch( Exception e ) {
			
		}
	}
	
}
