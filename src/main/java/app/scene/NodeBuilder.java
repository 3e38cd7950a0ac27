/*
 * Turns a laid-out LayoutNode tree into a RenderNode tree. buildTree runs layout first, then
 * attachNode walks the layout recursively. For each layout node that is not included,
 * createRenderNode builds a mesh effect from the frame, wraps it in a skeleton, picks a texture
 * and copies the layout's mode fields. Each new node is linked both ways with its layout node and
 * its container SceneNode, attached under its parent, and has its children sorted by priority once
 * all of them are attached.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import game.level.assets.GameTextures;
import scene2.Skeleton;
import scene2.SkeletonFactory;
import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.font2.GeometryUtils;
import tfs.tfsgrs.rs.font2.MeshUtils;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.Vector3;

public class NodeBuilder {

    private static RenderNode attachNode(RenderNode parent, LayoutNode layout) {
        RenderNode child = null;

        if (layout.extra != null) {
            if (layout.hasChanged()) {
            }
        }
        if (child == null ){
            // An included layout node gets no render node of its own. Its children are attached to
            // the incoming parent instead, and that parent is returned. If the root is included,
            // parent is null here, so each child becomes a separate root and the call returns
            // null.
            if (!layout.included) {
                child = createRenderNode(layout);
                // A dirty container's paint (its kept drag offset) moves the new node by that much.
                if (layout.container != null && layout.container.dirty)
                    child.getRenderContext().getRoot().localTransform.origin.add(layout.container.paint);
                child.sceneNode = layout.container;
                if (child.sceneNode != null)
                    child.sceneNode.setRenderNode(child);
                child.viewLink = layout;
                layout.extra = child;
                // Since paint is never null, any node with a container starts enabled or disabled
                // according to the container's sized flag.
                if (layout.container != null && layout.container.paint != null) {
                    child.setEnabled(layout.container.sized);
                }
                if (parent != null) {
                    child.attachTo(parent);
                    // The new node becomes the parent handed to each child layout node, so the
                    // children's render nodes hang beneath it.
                    parent = child;
                }else
                    parent = child;
            }
        } else parent = null;

        // The recursive result is ignored because each child attaches itself to the parent passed
        // in.
        for (LayoutNode layoutNode : (List<LayoutNode>) layout.getChildren()) {
            NodeBuilder.attachNode( parent, layoutNode);
        }
        // Sorting waits until every child is attached, so siblings are ordered as a complete set.
        if (parent != null)
            parent.sortByPriority();
        return parent;
    }

    /**
     * Layout runs first so that resolvedSize and frame are set before render nodes read them.
     * Returns null if the root is included or if any node occurs twice in the built tree.
     */
    public static RenderNode buildTree(LayoutNode layout) {
        layout.layout();
        RenderNode root = NodeBuilder.attachNode( null, layout);
        if (root == null) return null;
        List nodes = new ArrayList();
        root.collectNodes( nodes);
        if (CollectionUtils.hasDuplicates( nodes)) return null;
        return root;
    }

    /**
     * Layer 1 sizes the effect from the frame's max corner and layer 2 builds a bevelled box from
     * it. Any other layer keeps the effect as created.
     */
    private static Effect createTransform(LayoutNode layout) {
        Effect effect = Effect.create();
    if (layout.layer ==1)
        MeshUtils.setFrameSizeFrom(effect, layout.frame.max);
    else if (layout.layer == 2){
        MeshUtils.buildBevelBoxFrom(effect, layout.frame.max);

    }
             // A nonzero padding shifts the UVs by that amount and then renormalises them. Zero
             // padding leaves the UVs untouched.
             if (layout.padding !=0)  {
                 GeometryUtils.transformUv(effect.def.uvs, layout.padding, 0.0F,0.0F, 1.0F, new Vector3(0.0F));
                 GeometryUtils.normalizeUv(effect.def.uvs);
             }
        return effect;
    }

    private static RenderNode createRenderNode(LayoutNode layout) {
        RenderNode node = new RenderNode();
        node.scale = layout.resolvedSize;
          Effect transform = null;
            transform = createTransform( layout);
        Skeleton skeleton = SkeletonFactory.buildFrom( transform);
        node.setRenderContext( skeleton, layout.frame);
        // The container's current texture is used if there is a container, otherwise a transparent
        // texture. A style set on the layout overrides both.
        if (layout.container != null)
            skeleton.setTexture( layout.container.getCurrentState());
        else
            skeleton.setTexture(GameTextures.getInstance().basicTransparent);
        if (layout.style != null)
            skeleton.setTexture( layout.style);
        node.mode = layout.horizontalType;
        node.renderMode = layout.verticalType;
        node.clipMode = layout.anchorType;
        node.labelMode = layout.wrapType;
        node.sortMode = layout.horizontalCount;
        node.priority = layout.verticalCount;
        node.textRenderer = layout.anchor;
        return node;
    }
}
