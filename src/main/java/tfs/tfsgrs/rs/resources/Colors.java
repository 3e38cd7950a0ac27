/*
 * Fixed palette of Color4 constants, each added to registry as it is created, in declaration
 * order.
 */
package tfs.tfsgrs.rs.resources;

import java.util.ArrayList;
import java.util.List;

public class Colors {

    /**
     * Declared first so it is already a list when the colors below run their constructors; placed
     * after them it would still be null.
     */
    public static final List registry = new ArrayList();

    public static final Color4 red = new Color4(registry, 1f, 0f, 0f, 1f);
    public static final Color4 green = new Color4(registry, 0f, 1f, 0f, 1f);
    public static final Color4 blue = new Color4(registry, 0f, 0f, 1f, 1f);
    public static final Color4 cyan = new Color4(registry, 0f, 1f, 1f, 1f);
    public static final Color4 white = new Color4(registry, 1f, 1f, 1f, 1f);
    public static final Color4 clear = new Color4(registry, 0f, 0f, 0f, 0f);
    /**
     * Components of 10 lie outside the 0 to 1 range the other entries use.
     */
    public static final Color4 bright = new Color4(registry, 10f, 10f, 10f, 10f);
    public static final Color4 pink = new Color4(registry, 1f, 0.1f, 0.6f, 1f);
    public static final Color4 darkTeal = new Color4(registry, 0f, 0.3f, 0.2f, 1f);

}
