/*
 * Global static counters with no locking, read and written directly by name. refresh zeroes every
 * one of them, UpdateCount, frameTotal and refreshCount included, so no counter keeps its value
 * past a refresh call.
 */
package tfs.tfsgrs.rs.stats;

/**
 * Rendering and update statistics. The per-frame counters are cleared by refresh(), which runs
 * once at the start of every frame.
 */
public class Options {
    public static int UpdateCount;
    public static int drawCalls;
    public static int drawnVertices;
    public static int glyphsDrawn;
    public static int glyphsLaid;
    public static int drawCount;
    public static int textCount;
    public static int frameCount;
    public static int frameTotal;
    public static int backgroundPasses;
    public static int foregroundPasses;
    public static int refreshCount;

    public static void refresh() {
        UpdateCount = 0;
        drawCalls = 0;
        drawnVertices = 0;
        glyphsDrawn = 0;
        glyphsLaid = 0;
        drawCount = 0;
        textCount = 0;
        frameCount = 0;
        backgroundPasses = 0;
        foregroundPasses = 0;
        frameTotal = 0;
        refreshCount = 0;
    }
}
