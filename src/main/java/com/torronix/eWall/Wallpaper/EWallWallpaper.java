/*
 * Runs a live wallpaper that shows a collage of randomly chosen stored pictures in one of nine
 * tile layouts. A visibility change or a double tap starts a loader thread, which picks a layout,
 * decodes and scales one bitmap per tile into a shared list, and then messages a dedicated draw
 * thread. When the effect flag is set, the draw thread first animates the bitmaps sliding toward
 * their tiles until the loader clears randState; it then draws the final layout, recycles the
 * bitmaps and empties the list. The flags initState and threadState decide when a new load may
 * begin.
 */
package com.torronix.eWall.Wallpaper;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.data.DataSystem;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.util.UtilImage;
import com.torronix.util.dbm.DBManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class EWallWallpaper extends WallpaperService
{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public Engine onCreateEngine()
	{
		// Each wallpaper instance gets its own engine, and with it its own draw thread and bitmap
		// list.
		return new CubeEngine();
	}
	
	class CubeEngine extends Engine
	{
		/**
		 * Set to true only by a double tap; the visibility path and DrawImage set it back to
		 * false, so only a double tap leads to the fly-in animation.
		 */
		private boolean effect = false;
		// Shared between the main, loader and draw threads.
		private volatile boolean randState = false;
		/**
		 * Stays false until the first full draw, and while it is false any visibility change
		 * reloads without checking the settings; DrawNoData sets it back to false.
		 */
		private volatile boolean initState = false;
		/**
		 * True while a load is running; ThreadLoading ignores calls until the draw handler or the
		 * loader's no-picture branch clears it.
		 */
		private volatile boolean threadState = false;
		
		/**
		 * title is a 25 dp strip at the top that tiles never cover; height is the surface height
		 * minus that strip.
		 */
		private int title, width, height;
		private Random rand = new Random();
		
		private Context ctx;
		private KeyguardManager keyMgr;
		private DataSystem setting;
		// Filled by the loader thread while the fly-in draws it.
		private List <Bitmap> bitmapList = Collections.synchronizedList(new ArrayList <Bitmap> ()); 
		private GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() 
		{
			// Reloads with the fly-in only when GetUpdateData(0) is non-zero, and shows the
			// placeholder text when no pictures are stored; returning false leaves the gesture
			// unconsumed.
			@Override
			public boolean onDoubleTap(MotionEvent e) 
			{
				try
				{
					// setting can still be null if a double tap arrives before onVisibilityChanged
					// has loaded it.
					if (setting == null) 
					{
						ctx = getApplicationContext();
						setting = DBManager.GetDataSystem(ctx);
					}
					if (setting.GetUpdateData(0) != 0) 
					{
						if (DataWallpaper.GetCount(ctx) == 0) 
							DrawNoData();
						else
						{
							effect = true;
							ThreadLoading();
						}
					}
				}
				catch (Exception ex) 
				{
				}
				return false;                   
			}
		});
	
		public CubeEngine()
		{
			super();
			try
			{
				initState = false;
				ctx = getApplicationContext();
				keyMgr = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
			}
			catch (Exception ex){}
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			initState = false;
		}

		@Override
		public void onDestroy()
		{
			// Quitting the looper ends the draw thread, and any messages still queued are dropped.
			drawThread.quit();
			super.onDestroy();
		}

		@Override
		public void onVisibilityChanged(boolean visible) 
		{
			try
			{
				ctx = getApplicationContext();
				setting = DBManager.GetDataSystem(ctx);
				
				// Before the first full draw, any visibility change loads, whether the wallpaper
				// is shown or hidden.
				if (initState == false)
					ThreadLoading();
				else
				{
					// On the lock screen GetUpdateData(2) decides whether to reload, elsewhere
					// GetUpdateData(1); in both cases the reload runs when the wallpaper is
					// hidden, so a new collage is ready by the time it is shown again.
					if (keyMgr.inKeyguardRestrictedInputMode())
					{
						if (setting.GetUpdateData(2) != 0)
						{
							if (DataWallpaper.GetCount(ctx) == 0)
								DrawNoData();
							else
							{
								if(visible	== false || initState == false) 
								{
									// Reloads started by a visibility change never animate.
									effect = false;
									ThreadLoading();
								}
							}
						}
					}
					else
					{
						if (setting.GetUpdateData(1) != 0)
						{
							if (DataWallpaper.GetCount(ctx) == 0)
								DrawNoData();
							else
							{
								if(visible	== false || initState == false) 
								{
									effect = false;
									ThreadLoading();
								}
							}
						}
					}
				}
			}
			catch (Exception ex){}
		}
		
		@Override
		public void onTouchEvent(MotionEvent event)
		{
		 	super.onTouchEvent(event);
		 	// Feeding every touch to the detector is what makes the double-tap reload work.
		 	detector.onTouchEvent(event);
		}	
		
		private void GetWindowSize()
		{
			try
			{
				SurfaceHolder holder = getSurfaceHolder();
				// The canvas is locked only to read the surface size; for example a 1080x1920
				// surface at density 3 gives title 75, height 1845 and width 1080.
				Canvas c = holder.lockCanvas();
				if (c != null)
				{
					title = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
							EWallWallpaper.this.getResources().getDisplayMetrics());
					height = c.getHeight()-title;
					width = c.getWidth();
				}
				if (c != null) holder.unlockCanvasAndPost(c);
			}
			catch(Exception ex){}
		}
		
		/**
		 * The picture count limits the layout range: 1 gives 0, 2 gives 0–1, 3 gives 0–3, 4 gives
		 * 0–4, 5 gives 0–6, and 6 or more give 0–8, so a layout never has more tiles than there
		 * are stored pictures.
		 */
		private int GetType(int cnt)
		{
			int type = 0;
			try
			{
				if (cnt != 0)
				{
					for (int i = 0; i < 100; i++)
					{
						if (cnt <= 1) 
							type = 0;
						else if (cnt <= 2) 
							type = rand.nextInt()%2;
						else if (cnt <= 3) 
							type = rand.nextInt()%4;
						else if (cnt <= 4) 
							type = rand.nextInt()%5;
						else if (cnt <= 5) 
							type = rand.nextInt()%7;
						else   
							type = rand.nextInt()%9;
						
						// nextInt can be negative, so the remainder can be too; for example -7 % 4
						// is -3, which becomes layout 3.
						if (type < 0) type = -type;
						
						// Up to 99 draws are checked against the settings; the 100th attempt falls
						// back to layout 0.
						if (i == 99) return 0;
						// A layout is accepted when GetChangeToInt is 0 or when GetChangeData
						// marks that layout with 1.
						if (setting.GetChangeToInt() == 0 || setting.GetChangeData(type) == 1) 
							break;
					}
				}
				return type;
			}
			catch(Exception ex)
			{
				return 0;
			}
		}
		
		/**
		 * area holds the tile span as two digits, tens for columns and units for rows, and size is
		 * the number of grid divisions. For example width 1080, height 1845, area 21 and size 2
		 * give w = 1079 and h = 921, one pixel smaller than the cell.
		 */
		private void LoadImage(int area, int size)
		{
			try
			{
				int w = (width*(area/10)/size)-1, h = (height*(area%10)/size)-1;
				
				// Any failure in this method adds nothing to the list, so it can end up shorter
				// than the layout needs; DrawImage's IndexOutOfBoundsException handler leaves
				// those tiles black.
				DataPicture data = DataWallpaper.GetRandData(ctx);
				Bitmap bm = UtilImage.GetBitmapFromFile(ctx,
						data.GetFilePath(), 1, data.GetRotate());
				
				if (setting.GetThemeData(0) == 1)
					bitmapList.add(UtilImage.BitmapRound(Bitmap.createScaledBitmap(bm,w,h,true)));
				else
					bitmapList.add(Bitmap.createScaledBitmap(bm,w,h,true));
				
				// The full-size decode is recycled once its scaled copy is in the list.
				bm.recycle();
			}
			catch(Exception ex){}
		}
		
		private void ThreadLoading()
		{
			if (threadState == false)
			{
				// Sizes are measured again before each load, so tiles follow the current surface.
				GetWindowSize();
				threadState = true;
				new Thread(loadRunnable).start();
			}
		}
		
		private void DrawRandom(int type)
		{
			try
			{
				// Six slots cover the largest layouts, which have six tiles.
				int xStart[] = new int[6];
				int yStart[] = new int[6];
				int xSize[] = GetXPos(type);
				int ySize[] = GetYPos(type);
				for (int i = 0; i < 6; i++)
				{
					xStart[i] = rand.nextInt(width);
					yStart[i] = rand.nextInt(height);
				}
				// Black screen before the fly-in starts.
				DrawClear();
				randState = true;
				// Repeats about every 100 ms until the loader thread clears randState, on the draw
				// thread, so the main thread stays free.
				while (randState)
				{
					SurfaceHolder holder = getSurfaceHolder();
					Canvas c = holder.lockCanvas();
					// If the surface cannot be locked, the animation ends at this point.
					if (c == null) return;
					
					c.drawColor(Color.BLACK);
					// The list grows while the loader adds to it, so each later bitmap appears in
					// its own random start spot as soon as it is loaded.
					for (int i = 0; i < bitmapList.size(); i++)
					{
						c.drawBitmap(bitmapList.get(i), xStart[i], yStart[i], null);
						// Each frame moves a bitmap a quarter of the remaining distance to its
						// tile; x going from 800 toward 0 becomes 600, 450, 337, and so on.
						xStart[i] = (xStart[i]*3+xSize[i])/4;
						yStart[i] = (yStart[i]*3+ySize[i])/4;
					}
					if (c != null) holder.unlockCanvasAndPost(c);
					Thread.sleep(100);
				}
				return ;
			} 
			catch (Exception ex){}
		}
		
		/**
		 * Tile positions here match GetXPos and GetYPos for each layout.
		 */
		private void DrawImage(int type)
		{
			try
			{
				if (bitmapList.size() > 0)
				{
					SurfaceHolder holder = getSurfaceHolder();
					Canvas c = holder.lockCanvas();
					if (c != null)
					{
						c.drawColor(Color.BLACK);
						try
						{
							switch (type)
							{
							case 0:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								break;
							case 1:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), 0, title+height/2, null);
								break;
							case 2:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), 0, title+height/2, null);
								c.drawBitmap(bitmapList.get(2), width/2, title+height/2, null);
								break;
							case 3:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), width/2, title, null);
								c.drawBitmap(bitmapList.get(2), 0, title+height/2, null);
								break;
							case 4:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), width/2, title, null);
								c.drawBitmap(bitmapList.get(2), 0, title+height/2, null);
								c.drawBitmap(bitmapList.get(3), width/2, title+height/2, null);
								break;
							case 5:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), width/3*2, title, null);
								c.drawBitmap(bitmapList.get(2), 0, title+height/3, null);
								c.drawBitmap(bitmapList.get(3), 0, title+height/3*2, null);
								c.drawBitmap(bitmapList.get(4), width/3, title+height/3, null);
								break;
							case 6:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), width/3*2, title, null);
								c.drawBitmap(bitmapList.get(2), width/3*2, title+height/3, null);
								c.drawBitmap(bitmapList.get(3), 0, title+height/3*2, null);
								c.drawBitmap(bitmapList.get(4), width/3, title+height/3*2, null);
								break;
							case 7:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), width/3, title, null);
								c.drawBitmap(bitmapList.get(2), width/3*2, title, null);
								c.drawBitmap(bitmapList.get(3), 0, title+height/3, null);
								c.drawBitmap(bitmapList.get(4), 0, title+height/3*2, null);
								c.drawBitmap(bitmapList.get(5), width/3, title+height/3, null);
								break;
							case 8:
								c.drawBitmap(bitmapList.get(0), 0, title, null);
								c.drawBitmap(bitmapList.get(1), width/3*2, title, null);
								c.drawBitmap(bitmapList.get(2), width/3*2, title+height/3, null);
								c.drawBitmap(bitmapList.get(3), 0, title+height/3*2, null);
								c.drawBitmap(bitmapList.get(4), width/3, title+height/3*2, null);
								c.drawBitmap(bitmapList.get(5), width/3*2, title+height/3*2, null);
								break;
							}
						}
						// A picture that failed to load leaves its tile black; the rest is still
						// posted and cleared below.
						catch (IndexOutOfBoundsException ex){}
						
						// The bitmaps are recycled and the list emptied so that the next load
						// starts with an empty list, which the loader's while condition needs.
						for (int i = 0; i < bitmapList.size(); i++)
						{
							if (bitmapList.get(i).isRecycled() == false)
								bitmapList.get(i).recycle();
						}
						effect = false;
						bitmapList.clear();
						
						if (c != null) holder.unlockCanvasAndPost(c);
					}
				}
			} 
			catch (Exception ex){}
		}
		
		private void DrawNoData()
		{
			try
			{
				// With initState false, the next visibility change tries loading again.
				initState = false;
				bitmapList.clear();
				
				SurfaceHolder holder = getSurfaceHolder();
				Canvas c = holder.lockCanvas();
				// When lockCanvas returns null, SetTextCanvas throws on it and catches the error
				// itself, so nothing is drawn.
				SetTextCanvas(c, "Not Exist Picture.");
				if (c != null) holder.unlockCanvasAndPost(c);
			}
			catch(Exception ex)
			{
			}
		}
		
		private void DrawClear()
		{
			try
			{
				SurfaceHolder holder = getSurfaceHolder();
				Canvas c = holder.lockCanvas();
				
				SetTextCanvas(c, " ");
				
				if (c != null) holder.unlockCanvasAndPost(c);
			}
			catch(Exception ex){}
		}
		
		/**
		 * Fills the canvas with black and draws the text in white at x 110, with its baseline at
		 * half the canvas height.
		 */
		private void SetTextCanvas(Canvas c, String str)
		{
			try
			{
				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setStrokeWidth(2);
				paint.setTextSize(25);
				paint.setStrokeCap(Paint.Cap.ROUND);
				
				c.drawColor(Color.BLACK);
				c.drawText(str, 110, c.getHeight()/2, paint);
			}
			catch(Exception ex){}
		}
		
		/**
		 * Gives the final left edge of each tile for a layout, with unused slots left at 0; for
		 * example layout 5 with width 1080 gives 0, 720, 0, 0, 360.
		 */
		private int[] GetXPos(int type)
		{
			int[] pos;
			try
			{
				pos = new int[6];
				for (int i = 0; i < pos.length; i++)
					pos[i] = 0;
				
				switch (type)
				{
				case 0:
					pos[0] = 0;
					return pos;
				case 1:
					pos[0] = 0; pos[1] = 0;
					return pos;
				case 2:
					pos[0] = 0; pos[1] = 0; pos[2] = width/2;
					return pos;
				case 3:
					pos[0] = 0; pos[1] = width/2; pos[2] = 0;
					return pos;
				case 4:
					pos[0] = 0; pos[1] = width/2; pos[2] = 0; pos[3] = width/2;
					return pos;
				case 5:
					pos[0] = 0; pos[1] = width/3*2; pos[2] = 0; pos[3] = 0; pos[4] = width/3;
					return pos;
				case 6:
					pos[0] = 0; pos[1] = width/3*2; pos[2] = width/3*2; pos[3] = 0; pos[4] = width/3;
					return pos;
				case 7:
					pos[0] = 0; pos[1] = width/3; pos[2] = width/3*2; pos[3] = 0; pos[4] = 0; pos[5] = width/3;
					return pos;
				case 8:
					pos[0] = 0; pos[1] = width/3*2; pos[2] = width/3*2; pos[3] = 0; pos[4] = width/3; pos[5] = width/3*2;
					return pos;
				}
			}
			catch (Exception ex)
			{
				pos = new int[6];
			}
			return pos;
		}
		
		/**
		 * Gives the final top edges, each offset by title; for example layout 1 with title 75 and
		 * height 1845 gives 75 and 997.
		 */
		private int[] GetYPos(int type)
		{
			int[] pos;
			try
			{
				pos = new int[6];
				for (int i = 0; i < pos.length; i++)
					pos[i] = 0;
				
				switch (type)
				{
				case 0:
					pos[0] = title;
					return pos;
				case 1:
					pos[0] = title; pos[1] = title+height/2;
					return pos;
				case 2:
					pos[0] = title; pos[1] = title+height/2; pos[2] = title+height/2;
					return pos;
				case 3:
					pos[0] = title; pos[1] = title; pos[2] = title+height/2;
					return pos;
				case 4:
					pos[0] = title; pos[1] = title; pos[2] = title+height/2; pos[3] = title+height/2;
					return pos;
				case 5: 
					pos[0] = title; pos[1] = title; pos[2] = title+height/3; pos[3] = title+height/3*2; pos[4] = title+height/3;
					return pos;
				case 6: 
					pos[0] = title; pos[1] = title; pos[2] = title+height/3; pos[3] = title+height/3*2; pos[4] = title+height/3*2;
					return pos;
				case 7: 
					pos[0] = title; pos[1] = title; pos[2] = title; pos[3] = title+height/3; pos[4] = title+height/3*2; pos[5] = title+height/3;
					return pos;
				case 8: 
					pos[0] = title; pos[1] = title; pos[2] = title+height/3; pos[3] = title+height/3*2; pos[4] = title+height/3*2; pos[5] = title+height/3*2;
					return pos;
				}
			}
			catch (Exception ex)
			{
				pos = new int[6];
			}
			return pos;
		}
		
		private Runnable loadRunnable = new Runnable()
		{ 
			public void run()
			{
				try 
				{
					// The settings are read again on the loader thread before the layout is
					// chosen.
					setting = DataWallpaper.GetDataSystem(ctx);
					if (DataWallpaper.GetCount(ctx) > 0) 
					{
						int cnt = 0, type = GetType(DataWallpaper.GetCount(ctx));
						
						DataWallpaper.ResetRandomPicutre(); // 무작위재정열
						// The animation message (what 100, arg1 = layout) is sent before loading,
						// so the fly-in shows bitmaps as they arrive.
						if (effect) 
						{
							Message msg = new Message();
							msg.what = 100; msg.arg1 = type;
							drawHandler.sendMessage(msg); 
						}
						
						// A failed round is retried every 3 s; the loop breaks after the attempt
						// with cnt 60, which makes 61 attempts over about three minutes.
						while (bitmapList.size() == 0)
						{
							switch (type)
							{
							case 0:
								LoadImage(11, 1);
								break;
							case 1:
								LoadImage(21, 2);
								LoadImage(21, 2);
								break;
							case 2:
								LoadImage(21, 2);
								LoadImage(11, 2);
								LoadImage(11, 2);
								break;
							case 3:
								LoadImage(11, 2);
								LoadImage(11, 2);
								LoadImage(21, 2);
								break;
							case 4:
								LoadImage(11, 2);
								LoadImage(11, 2);
								LoadImage(11, 2);
								LoadImage(11, 2);
								break;
							case 5:
								LoadImage(21, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(22, 3);
								break;
							case 6:
								LoadImage(22, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(21, 3);
								break;
							case 7:
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(22, 3);
								break;
							case 8:
								LoadImage(22, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								LoadImage(11, 3);
								break;
							}
							
							if (bitmapList.size() > 0 || cnt >= 60) break;
							Thread.sleep(3000); cnt++;
						}            
						
						if (effect) 
						{
							// The extra 3 s lets the animation settle close to the tiles before
							// randState ends it.
							Thread.sleep(3000); 
							randState = false;
						}
						
						// A value below 100 sends the draw thread to DrawImage, which ends the
						// cycle and clears threadState.
						drawHandler.sendEmptyMessage(type);
					}
					else 
					{
						// With no pictures, the flag is cleared so that later triggers can start a
						// new load.
						threadState = false;
						return;
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		};
		// Draws off the main thread: the fly-in runs until the loader ends, which may take minutes.
		private HandlerThread drawThread = new HandlerThread("EWallDraw");
		{
			// Field initializers and initializer blocks run in text order, so the thread is
			// already started when drawHandler's initializer asks it for its looper.
			drawThread.start();
		}
		/**
		 * Because both kinds of message run on this one thread, the final draw waits until the
		 * DrawRandom loop returns.
		 */
		private Handler drawHandler = new Handler(drawThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg) 
			{ 
				try 
				{
					if (msg.what >= 100) 	
						DrawRandom(msg.arg1);
					else 
					{
						DrawImage(msg.what); 
						// initState is set only after a full draw, which moves onVisibilityChanged
						// onto its settings-based branch.
						initState = true;
						threadState = false;
					}
				}
				catch (Exception ex)
				{
				}
			}
		};
	}
}
