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

    /**
     * Creates the render node for a layout node that is not included, links the two both ways,
     * attaches it under parent, then recurses. Children of an included node attach to the incoming
     * parent instead.
     */
    private static RenderNode attachNode(RenderNode parent, LayoutNode TextPosition) {
        RenderNode child = null;

        if (TextPosition.extra != null) {
            if (TextPosition.hasChanged()) {
            }
        }
        if (child == null ){
            if (!TextPosition.included) {
                child = createRenderNode(TextPosition);
                // A dirty container's paint (its kept drag offset) moves the new node by that much.
                if (TextPosition.container != null && TextPosition.container.dirty)
                    child.getRenderContext().getRoot().localTransform.origin.add(TextPosition.container.paint);
                child.sceneNode = TextPosition.container;
                if (child.sceneNode != null)
                    child.sceneNode.setRenderNode(child);
                child.viewLink = TextPosition;
                TextPosition.extra = child;
                // Since paint is never null, a node with a container is enabled exactly when the
                // container is sized.
                if (TextPosition.container != null && TextPosition.container.paint != null) {
                    child.setEnabled(TextPosition.container.sized);
                }
                if (parent != null) {
                    child.attachTo(parent);
                    parent = child;
                }else
                    parent = child;
            }
        } else parent = null;

        for (LayoutNode layoutNode : (List<LayoutNode>) TextPosition.getChildren()) {
            NodeBuilder.attachNode( parent, layoutNode);
        }
        // Sorting happens only after all children are attached.
        if (parent != null)
            parent.sortByPriority();
        return parent;
    }

    /**
     * Layout runs first so that resolvedSize and frame are set before render nodes read them.
     * Returns null if the root is included or if any node occurs twice in the built tree.
     */
    public static RenderNode buildTree(LayoutNode TextPosition) {
        TextPosition.layout();
        RenderNode root = NodeBuilder.attachNode( null, TextPosition);
        if (root == null) return null;
        List nodes = new ArrayList();
        root.collectNodes( nodes);
        if (CollectionUtils.hasDuplicates( nodes)) return null;
        return root;
    }

    /**
     * Layer 1 uses the plain frame size and layer 2 a bevel box; any other layer keeps the effect
     * as created. A nonzero padding shifts the UVs, which are then renormalised.
     */
    private static Effect createTransform(LayoutNode TextPosition) {
        Effect effect = Effect.create();
    if (TextPosition.layer ==1)
        MeshUtils.setFrameSizeFrom(effect, TextPosition.frame.max);
    else if (TextPosition.layer == 2){
        MeshUtils.buildBevelBoxFrom(effect, TextPosition.frame.max);

    }
             if (TextPosition.padding !=0)  {
                 GeometryUtils.transformUv(effect.def.uvs, TextPosition.padding, 0.0F,0.0F, 1.0F, new Vector3(0.0F));
                 GeometryUtils.normalizeUv(effect.def.uvs);
             }
        return effect;
    }

    private static RenderNode createRenderNode(LayoutNode TextPosition) {
        RenderNode node = new RenderNode();
        node.scale = TextPosition.resolvedSize;
          Effect transform = null;
            transform = createTransform( TextPosition);
        Skeleton skeleton = SkeletonFactory.buildFrom( transform);
        node.setRenderContext( skeleton, TextPosition.frame);
        // The texture is taken from the container's current state at build time, or is transparent
        // when there is no container.
        if (TextPosition.container != null)
            skeleton.setTexture( TextPosition.container.getCurrentState());
        else
            skeleton.setTexture(GameTextures.getInstance().basicTransparent);
        if (TextPosition.style != null)
            skeleton.setTexture( TextPosition.style);
        node.mode = TextPosition.horizontalType;
        node.renderMode = TextPosition.verticalType;
        node.clipMode = TextPosition.anchorType;
        node.labelMode = TextPosition.wrapType;
        node.sortMode = TextPosition.horizontalCount;
        node.priority = TextPosition.verticalCount;
        node.textRenderer = TextPosition.anchor;
        return node;
    }
}
