/*
 * One gallery page that shows up to nine thumbnails taken from a shared picture list, starting at
 * the page number times nine. Tapping a thumbnail opens a rotate or delete menu for that one
 * picture. A long press starts multi-select: after that, taps toggle slots, and the rotate and
 * delete bar acts on every selected slot. LoadImage decodes bitmaps on a background thread and
 * posts each one through a handler on the thread that built the layout. RecycleImage stops that
 * loading, clears the selection and frees the bitmaps. Every rotate or delete saves the picture,
 * resets the picture data and refreshes the hosting context, which must be an ActivityGallery.
 */
package com.torronix.eWall.gallery.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronix.eWall.R;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.eWall.gallery.ActivityGallery;
import com.torronix.util.UtilDialog;
import com.torronix.util.UtilImage;
import com.torronix.util.UtilRes;
import com.torronix.util.activity.LayoutDefault;

import java.util.ArrayList;

public class LayoutGallery extends LayoutDefault {
	private TextView textRotate, textDelete;
	private LinearLayout layoutMulti;

	private ArrayList<ImageView> imageList;
	private ArrayList<LinearLayout> layoutList;

	private ArrayList<DataPicture> pList;

	/**
	 * Index in pList of this page's first picture, so slot s shows pList[idx + s]; for page 2, idx
	 * is 18 and the slots cover pictures 18 to 26.
	 */
	private int idx;
	/**
	 * Absolute pList index of the picture tapped outside multi-select, read later by menuListener
	 * and delListener.
	 */
	private int select;
	private boolean multiSelect;
	/**
	 * Selected slot numbers (0 to 8), relative to idx.
	 */
	private ArrayList<Integer> sList;

	private String[] menu;

	/**
	 * Set to true by LoadImage and to false by RecycleImage; the loader thread and the handler
	 * check it to stop work or to free late bitmaps.
	 */
	private boolean enable;
	/**
	 * Page size; it must equal the number of image and frame views looked up in SetWidget.
	 */
	public static final int MAX_IMAGE_SIZE = 9;

	public LayoutGallery(Context ctx, int idx, ArrayList<DataPicture> pList) {
		super(ctx);
		this.imageList = new ArrayList<ImageView>();
		this.layoutList = new ArrayList<LinearLayout>();
		this.sList = new ArrayList<Integer>();

		this.pList = pList;
		this.idx = idx * MAX_IMAGE_SIZE;

		// The order of the menu entries fixes the "which" values handled in menuListener: 0
		// rotates, 1 deletes.
		this.menu = new String[2];
		this.menu[0] = GetRString(UtilRes.DRotate());
		this.menu[1] = GetRString(UtilRes.DDelete());

		Initialize();
	}

	@Override
	protected void SetData() {
		try {
			inflate(ctx, R.layout.layout_gallery, this);
		} catch (Exception e) {

		}
	}

	@Override
	protected void LoadData() {

	}

	@Override
	protected void SetWidget() {
		try {
			this.textRotate = (TextView) findViewById(R.id.textRotate);
			this.textDelete = (TextView) findViewById(R.id.textDelete);
			this.layoutMulti = (LinearLayout) findViewById(R.id.layoutMulti);

			// The lists are cleared so a repeated call does not add views twice; the order of the
			// add calls defines each slot number.
			this.imageList.clear();
			this.imageList.add((ImageView) findViewById(R.id.imageView00));
			this.imageList.add((ImageView) findViewById(R.id.imageView01));
			this.imageList.add((ImageView) findViewById(R.id.imageView02));
			this.imageList.add((ImageView) findViewById(R.id.imageView03));
			this.imageList.add((ImageView) findViewById(R.id.imageView04));
			this.imageList.add((ImageView) findViewById(R.id.imageView05));
			this.imageList.add((ImageView) findViewById(R.id.imageView06));
			this.imageList.add((ImageView) findViewById(R.id.imageView07));
			this.imageList.add((ImageView) findViewById(R.id.imageView08));

			this.layoutList.clear();
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView00));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView01));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView02));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView03));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView04));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView05));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView06));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView07));
			this.layoutList.add((LinearLayout) findViewById(R.id.layoutView08));

		} catch (Exception e) {

		}
	}

	@Override
	protected void SetWidgetData() {
		try {
			SetText_Black_C_15(this.textRotate, UtilRes.DRotate());
			SetText_Black_C_15(this.textDelete, UtilRes.DDelete());

			for (int i = 0; i < this.layoutList.size(); i++) {
				this.layoutList.get(i).setBackgroundResource(
						R.drawable.t1_image_default);
			}

		} catch (Exception e) {

		}
	}

	@Override
	protected void SetWidgetListener() {
		try {
			this.textRotate.setOnClickListener(this);
			this.textDelete.setOnClickListener(this);

			for (int i = 0; i < this.imageList.size(); i++) {
				this.imageList.get(i).setOnClickListener(this);
				// A long press enters multi-select, so the image views need both listeners.
				this.imageList.get(i).setOnLongClickListener(multiListener);
			}

		} catch (Exception e) {

		}
	}

	@Override
	protected void SetWidgetVisibility() {
		try {
			// Thumbnails stay hidden until a bitmap arrives. Empty slots are made INVISIBLE, not
			// GONE, so the grid keeps its shape; with 20 pictures on page 2, only slots 0 and 1
			// are visible.
			for (int i = 0; i < this.imageList.size(); i++) {
				this.imageList.get(i).setVisibility(View.GONE);
			}

			for (int i = 0; i < this.layoutList.size(); i++) {
				if (this.idx + i < this.pList.size()) {
					this.layoutList.get(i).setVisibility(View.VISIBLE);
				} else {
					this.layoutList.get(i).setVisibility(View.INVISIBLE);
				}
			}

		} catch (Exception e) {

		}
	}

	@Override
	protected void HandleDone() {

	}

	private View.OnLongClickListener multiListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			boolean ret = false;

			try {
				int i = LayoutGallery.this.imageList.indexOf(view);

				if (i < 0) {
					return ret;
				}

				// Stores the slot number (0 to 8), not the list index; idx is added when acting on
				// the selection. A slot already selected is not stored twice.
				if (LayoutGallery.this.sList.indexOf(i) < 0)
					LayoutGallery.this.sList.add(i);

				LayoutGallery.this.multiSelect = true;
				LayoutGallery.this.layoutMulti.setVisibility(View.VISIBLE);

				LayoutGallery.this.layoutList.get(i).setBackgroundResource(
						R.drawable.t1_image_selected);
			} catch (Exception e) {

			}

			// Returning true consumes the long press, so no ordinary click follows it; a view that
			// is not a thumbnail returns false earlier.
			return true;
		}
	};

	@Override
	public void onClick(View view) {
		try {
			if (view == this.textRotate) {
				if (this.sList.size() > 0) {
					for (int i = 0; i < this.sList.size(); i++) {
						// Each selected picture turns 90 degrees and is saved; the angle wraps, so
						// 270 becomes (270 + 90) % 360 = 0.
						int r = this.pList.get(this.idx + this.sList.get(i))
								.GetRotate();
						this.pList.get(this.idx + this.sList.get(i)).SetRotate(
								(r + 90) % 360);
						this.pList.get(this.idx + this.sList.get(i)).Update(
								this.ctx);
					}
					// After the changes, the picture data is reset and the activity is refreshed
					// so the pages rebuild from the saved pictures.
					DataWallpaper.ResetDataPicture();
					((ActivityGallery) this.ctx).RefreshActivity();
				} else {
					// Pressing rotate with nothing selected just leaves multi-select mode.
					ClearMultiSelect();
				}

				return;
			}

			if (view == this.textDelete) {
				if (this.sList.size() <= 0) {
					ClearMultiSelect();
				} else {
					// Nothing is deleted until the dialog is confirmed, which runs
					// delMultiListener.
					UtilDialog.Comform(this.ctx, UtilRes.DDelete(),
							UtilRes.DDelMsg(), this.delMultiListener);
				}

				return;
			}

			// Any view that is not a thumbnail gives -1 and is ignored.
			int slot = this.imageList.indexOf(view);

			if (slot >= 0) {
				if (this.multiSelect) {
					// In multi-select a tap toggles the slot in sList and swaps its frame between
					// the selected and default backgrounds.
					if (this.sList.indexOf(slot) >= 0) {
						this.sList.remove(this.sList.indexOf(slot));
						this.layoutList.get(slot).setBackgroundResource(
								R.drawable.t1_image_default);
					} else {
						this.sList.add(slot);
						this.layoutList.get(slot).setBackgroundResource(
								R.drawable.t1_image_selected);
					}
				} else {
					// Stores the absolute index, because the menu dialog answers later through a
					// separate listener.
					this.select = this.idx + slot;

					UtilDialog
							.List(this.ctx, "", this.menu, this.menuListener);
				}

			}
		} catch (Exception e) {

		}
	}

	private DialogInterface.OnClickListener menuListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				switch (which) {
				case 0:
					// Same 90 degree step as the multi-select rotate, for the single picture in
					// select.
					int r = LayoutGallery.this.pList.get(
							LayoutGallery.this.select).GetRotate();
					LayoutGallery.this.pList.get(LayoutGallery.this.select)
							.SetRotate((r + 90) % 360);
					LayoutGallery.this.pList.get(LayoutGallery.this.select)
							.Update(LayoutGallery.this.ctx);
					DataWallpaper.ResetDataPicture();

					((ActivityGallery) LayoutGallery.this.ctx)
							.RefreshActivity();
					break;
				case 1:
					// Deletion of the single picture waits for confirmation, which runs
					// delListener.
					UtilDialog.Comform(LayoutGallery.this.ctx,
							UtilRes.DDelete(), UtilRes.DDelMsg(),
							LayoutGallery.this.delListener);
					break;
				}
			} catch (Exception e) {

			}

		}
	};

	private DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				LayoutGallery.this.pList.get(LayoutGallery.this.select).Delete(
						LayoutGallery.this.ctx);
				DataWallpaper.ResetDataPicture();
				((ActivityGallery) LayoutGallery.this.ctx).RefreshActivity();
			} catch (Exception e) {

			}
		}
	};

	private DialogInterface.OnClickListener delMultiListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				// Each deleted picture's index is idx plus the stored slot, all taken before the
				// refresh.
				for (int i = 0; i < LayoutGallery.this.sList.size(); i++) {
					LayoutGallery.this.pList.get(
							LayoutGallery.this.idx
									+ LayoutGallery.this.sList.get(i)).Delete(
							LayoutGallery.this.ctx);
				}

				DataWallpaper.ResetDataPicture();
				((ActivityGallery) LayoutGallery.this.ctx).RefreshActivity();
			} catch (Exception e) {

			}

		}
	};

	public boolean IsMultiSelect() {
		return this.multiSelect;
	}

	/**
	 * Leaves multi-select: empties the selection, hides the bar and resets every frame to the
	 * default background.
	 */
	public void ClearMultiSelect() {
		try {
			this.sList.clear();
			this.multiSelect = false;
			this.layoutMulti.setVisibility(View.GONE);

			for (int i = 0; i < this.layoutList.size(); i++) {
				this.layoutList.get(i).setBackgroundResource(
						R.drawable.t1_image_default);
			}

		} catch (Exception e) {

		}
	}

	public void ReloadData() {

	}

	public void LoadImage() {
		try {
			// enable is set before the thread starts, so the loader does not stop at its first
			// check.
			enable = true;
			new Thread(loadRunnable).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void RecycleImage() {
		try {
			// enable is cleared first so the loader thread stops at its next check and the handler
			// frees any bitmap still arriving.
			enable = false;
			ClearMultiSelect();

			for (int i = 0; i < this.imageList.size(); i++) {
				this.imageList.get(i).setVisibility(View.GONE);
			}
			
			// Frame visibility is set again with the same rule as SetWidgetVisibility, and the
			// selection backgrounds are removed.
			for (int i = 0; i < this.layoutList.size(); i++) {
				if (this.idx + i < this.pList.size()) {
					this.layoutList.get(i).setVisibility(View.VISIBLE);
				} else {
					this.layoutList.get(i).setVisibility(View.INVISIBLE);
				}

				this.layoutList.get(i).setBackgroundResource(
						R.drawable.t1_image_default);
			}

			for (int i = 0; i < imageList.size(); i++) {
				// Bitmaps are recycled only after the views drop them, so no view draws a recycled
				// bitmap. A slot with no picture has nothing to recycle.
				Drawable drawable = imageList.get(i).getDrawable();
				Bitmap bitmap = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
				if (drawable != null)
					drawable.setCallback(null);
				imageList.get(i).setImageBitmap(null);

				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			// Asks for a collection after the bitmaps are released.
			System.gc();
		} catch (Exception e) {

		}
	}

	private Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// The loop stops at the end of the list or after nine pictures; with 20 pictures
				// and idx 18 it runs twice.
				for (int i = 0; idx + i < pList.size()
						&& i < MAX_IMAGE_SIZE; i++) {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = i;

					Bitmap bitmap = UtilImage.GetBitmapFromFile(ctx, pList.get(
							idx + i).GetFilePath(), 16);

					// A rotation of 0 uses the decoded bitmap as it is; any other angle sends the
					// rotated copy.
					if (pList.get(idx + i).GetRotate() == 0) {
						msg.obj = bitmap;
					} else {
						msg.obj = UtilImage.BitmapRotate(bitmap, pList
								.get(idx + i).GetRotate());
					}

					// The check comes after the decode. If the page was recycled meanwhile, this
					// bitmap is never posted, message 0 makes the handler run RecycleImage again,
					// and the thread ends.
					if (!enable) {
						loadHandler.sendEmptyMessage(0);
						return;
					}

					loadHandler.sendMessage(msg);
				}
			} catch (Exception e) {

			}
		}
	};

	// what 0: recycle images, what 1: show the bitmap in obj at slot arg1
	private Handler loadHandler = new Handler() {
		// This runs on the thread whose looper the handler took at construction, so it touches the
		// views from there rather than from the loader thread.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					RecycleImage();
					break;
				case 1:
					// Skips a failed decode and any slot number outside the nine views. A bitmap
					// that arrives after the page was recycled is freed, not shown.
					if (!enable && (msg.obj != null)) {
						((Bitmap) msg.obj).recycle();
					} else if ((msg.obj != null)
							&& (imageList.size() > msg.arg1)) {
						imageList.get(msg.arg1).setVisibility(View.VISIBLE);
						imageList.get(msg.arg1).setImageBitmap(
								(Bitmap) msg.obj);
					}
					break;
				}
			} catch (Exception e) {
			}
		}
	};
}
