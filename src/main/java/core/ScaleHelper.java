/*
 * Keeps screen-scaling state in static fields. setScale stores a target aspect as width and height
 * units. fitToScreen letterboxes or pillarboxes a scene to that aspect and derives cell and tile
 * sizes as thirtieths of the result. mirror flips a y coordinate against baseHeight.
 */
package core;

import tfs.tfsgrs.rs.math.Bounds;
import tfs.tfsgrs.rs.math.Vector3;

public class ScaleHelper {

    public static float offsetX = 0;
    public static float offsetY = 0;
    public static float baseWidth = 1;
    public static float baseHeight = 1;
    public static float scaleX = 1;
    public static float scaleY = 1;
    public static float tileWidth = 1;
    public static float cellWidth = 1;
    public static float cellHeight = 1;

    public static void setScale(float parentWidth, final float parentHeight) {
        scaleX = parentWidth;
        scaleY = parentHeight;
    }
    
    public static void mirror(Vector3 aCoords) {
        aCoords.y = baseHeight - aCoords.y;
    }

    private static void updateCellSize(Bounds screen) {
        cellWidth = screen.maxX / 30.0f;
        cellHeight = screen.maxY / 30.0f;
        tileWidth = screen.maxX / 30.0f;
    }
    //shrink width or height to fit current aspect ratio

    public static Bounds fitToScreen(float sceneWidth, float sceneHeight) {
        // With a 4:3 aspect and a 1920x1080 scene, each unit is 1080/3 = 360, so the fitted width
        // 1440 is below 1920. That gives minX 240, maxX 1440, maxY 1080 and cells 48 wide. maxX
        // and maxY hold the fitted width and height, not offset edges.
        float pixelsPerUnit = sceneHeight / scaleY;
        int parentUnits = (int) (pixelsPerUnit * scaleX);
        pixelsPerUnit = sceneWidth / scaleX;
        int parentUnits2 = (int) (pixelsPerUnit * scaleY);
        Bounds result = new Bounds();
        if (parentUnits < sceneWidth) {
            result.minX = (sceneWidth - parentUnits) * 0.5f;
            result.maxX = parentUnits;
            result.maxY = sceneHeight;
        } else {
            result.minY = (sceneHeight - parentUnits2) * 0.5f;
            result.maxX = sceneWidth;
            result.maxY = parentUnits2;
        }
        updateCellSize(result);
        return result;
    }
}
