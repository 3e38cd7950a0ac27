/*
 * RenderListener with every callback left empty and onEvent always returning 0; a subclass can
 * extend it and override only the callbacks it needs.
 */
package tfs.tfsgrs.rs.render;

import tfs.tfsgrs.rs.font2.DrawContext;
import tfs.tfsgrs.rs.font2.RenderListener;
import tfs.tfsgrs.rs.font2.ResizeEvent;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.storage.EmptyMarker;

public class EmptyRenderListener implements RenderListener
{
    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onCreate(EmptyMarker config)
    {

    }

    @Override
    public void onDrawFrame(DrawContext gl)
    {

    }

    @Override
    public void onResize(ResizeEvent size)
    {

    }

    @Override
    public int onEvent(MapNode event)
    {
        return 0;
    }

}
