/*
 * Plain holder of a bitmap, its pixel width and height, and a scale factor that starts at 1.
 */
package com.landerex;

import android.graphics.Bitmap;

/**
 * The photo shown in detailinfo's zoom dialog and its current scale.
 */
public class imageobj {
	public Bitmap BitmapSave = null;
	public int bmpWidth = 0, bmpHeight = 0;
	public float scale = 1f;
}
