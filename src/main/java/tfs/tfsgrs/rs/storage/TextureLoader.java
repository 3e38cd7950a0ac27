/*
 * Decodes images from the app assets with BitmapFactory and uploads them as OpenGL ES 2.0
 * textures. loadBitmap wraps the decoded Bitmap in a BitmapHolder. createTexture and loadTexture
 * each generate a handle, upload mip level 0, set nearest filtering and unbind. The GL calls need
 * a current context, so they must run on the GL thread, and assets must be set first.
 */
package tfs.tfsgrs.rs.storage;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import tfs.tfsgrs.rs.math.Vector3;

public class TextureLoader {

    /**
     * Separate from Assets.assetManager, and loadBitmap needs it set before use.
     */
    public static AssetManager assets;

    /**
     * Also writes the bitmap's width and height into res, so a 256x128 image sets res to (256,
     * 128, 0).
     */
    public static int loadTexture(String path, Vector3 res)
    {
        BitmapHolder holder = loadBitmap(path);
        Bitmap data = holder.bitmap;

        int[] textureHandles = new int[1];
        GLES20.glGenTextures( 1, textureHandles, 0);
        int textureHandle = textureHandles[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, data, 0);

        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);

        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

        // Unbinding leaves no 2D texture bound, so later parameter or upload calls cannot change
        // this texture by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        res.set(data.getWidth(), data.getHeight(), 0.0f);
        return textureHandle;
    }

    public static int createTexture(BitmapHolder holder)
    {
        int[] textureHandles = new int[1];
        GLES20.glGenTextures( 1, textureHandles, 0);
        int textureHandle = textureHandles[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, holder.bitmap, 0);

        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);

        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return textureHandle;
    }

    /**
     * The bitmap stays null if the asset cannot be opened. If BitmapFactory cannot decode the
     * data, it returns null, which is also stored.
     */
    public static BitmapHolder loadBitmap(String path)
    {
        BitmapHolder holder = new BitmapHolder();
        Bitmap bitmap = null;
        try {
            InputStream open = assets.open(path);
            bitmap = BitmapFactory.decodeStream(open);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        holder.bitmap = bitmap;
        return holder;
    }

    /**
     * Same upload as loadTexture, but the image size is not reported.
     */
    public static int loadTextureFromPath(String path) {
        BitmapHolder holder = loadBitmap(path);
        return createTexture(holder);
    }

}
