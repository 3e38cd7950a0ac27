package tfs.tfsgrs.rs.storage;

import android.graphics.Bitmap;

/**
 * Mutable wrapper that loadBitmap fills and createTexture reads.
 */
public class BitmapHolder {

	public Bitmap bitmap; // decoded bitmap, null if loading failed
	
}
