/*
 * Turns a Bone's transform plus a local transform into a world matrix, chained onto a parent
 * node's matrix. setBone caches two arrays from the bone transform, attachTo picks the parent and
 * an optional extra frame, and update combines the chain into matrix. A parent must update before
 * its children in a pass, because update reads parent.matrix and parent.visible.
 */
package scene2;

import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.MatrixChain;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.storage.Config;
import tfs.tfsgrs.rs.stats.Options;

public class SceneNode {
	private Bone bone;
	private float[] baseMatrix;
	private float[] inverseMatrix;
	
	public final Frame localTransform=new Frame();
	public SceneNode parent;
	private boolean useIdentity = true;
	private final float[] parentMatrix = new float[16];
	/**
	 * Starts as the identity, so a node that has never updated reports no transform.
	 */
	public final float[] matrix = new float[] {1,0,0,0,0,1,0,0,0,0,1,0,0,0,0,1};
	private boolean visible = true;
	private final Frame cullBounds = new Frame(1);
	
	public Frame applyTransform(Frame f){return f.copy().transformByMatrix(matrix);	} 
	public Bone getBone(){return bone;}
	public void applyKeyframe(float value,Vector3 chan){localTransform.rotateAround(value, chan);}
	public void attachTo(SceneNode node, Frame f){
		parent = node;
		if (parent!=null)
		{
			cullBounds.xAxis.setAll(0);
			if (f == null) 
			{
				useIdentity = true;
			}
			else {
				useIdentity = false;
				// Stores the bone transform relative to f; update adds it to the chain just before
				// the parent's matrix.
				Geometry.copyFloats(Frame.relativeMatrix(getBone().transform, f), parentMatrix, 16);
			}
		}else{
			useIdentity = true;
		}
		
		
	}
	public void setBone(Bone bone){
		this.bone=bone;
		baseMatrix =bone.transform.toInverseArray();
		inverseMatrix =bone.transform.toMatrixArray();
	}
	public Frame getWorldTransform() {
		return getBone().transform.copy().transformByMatrix(matrix);
	}	
	public boolean isVisible(){return visible;}
	public void update()
	{
		
	
			if (Config.cacheEnabled )
			{
				// Skip when the local transform is unchanged and the parent did not update.
				if (cullBounds.isEqualTo(localTransform) && ( (parent != null && !parent.visible) || parent==null)   )
				{
					// A false visible also tells the children that this node's matrix did not
					// change.
					visible = false;	
					return;
				}
				visible = true;
			}
		    
			MatrixChain chain=new  MatrixChain(5);
			if (baseMatrix!=null)
				chain.addMatrix(baseMatrix);
			chain.addMatrix(localTransform.toMatrixArray());
			if (inverseMatrix!=null)
				chain.addMatrix(inverseMatrix);
			if (parent!=null){
			if (!useIdentity) chain.addMatrix(parentMatrix);
				chain.addMatrix(parent.matrix);
			} 
		    chain.combine(matrix);
		    Options.UpdateCount++;
		    // The snapshot is taken after combining, for the next call's comparison.
		    if (Config.cacheEnabled )cullBounds.setFrame(localTransform);
		
	}
	
	public float[] getMatrix() {
		return matrix;
	}
}
