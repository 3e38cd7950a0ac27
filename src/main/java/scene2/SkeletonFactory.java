/*
 * Builds a Skeleton by wrapping each Effect from the Session's current-layer descendant data in a
 * GlyphSlot, then calling link. buildFrom first makes a Session whose effect layer is the given
 * Effect.
 */
package scene2;

import java.util.List;

import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.font2.GlyphSlot;
import tfs.tfsgrs.rs.w.view.Session;

public class SkeletonFactory {
    
	
	public static Skeleton build(Session r){
		Skeleton skeleton=new Skeleton();
		List effects = r.getCurrentLayer().getDescendantData();
		for(int i=0,l=effects.size();i<l;i++)
		{
			Effect effect=(Effect)effects.get(i);
			GlyphSlot slot= new GlyphSlot(effect);
			skeleton.parts.add(slot);
			}
			skeleton.link();
			return skeleton;	        
	}
	public static Skeleton buildFrom(Effect effect)
	{
		Session r=new Session();
		r.setEffectLayer(effect);
		return build(r);
	}
}
