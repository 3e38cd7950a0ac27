/*
 * Groups GlyphSlot parts whose shapes carry SceneNode frames, and keeps those nodes in one list
 * ordered parents first. link builds that list once, after parts are filled, and update then walks
 * it in order so each node sees its parent's fresh matrix. The other methods pass a value or call
 * on to every part's shape or material, or draw each part on a Canvas.
 */
package scene2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.NamedValue;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.font2.GlyphSlot;
import tfs.tfsgrs.rs.font2.SlotGroup;
import tfs.tfsgrs.rs.resources.Color4;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.w.frame.Counter;

public class Skeleton {
    
	
	
	
	public String name="";
	private List nodes;
	public final List parts=new ArrayList();
	
	
	public Skeleton(){}
	/**
	 * Copies each source part through the GlyphSlot copy constructor and builds nodes from those
	 * copies, not from the source's list.
	 */
	public Skeleton(Skeleton source){
		
		for(int i=0;i<source.parts.size();i++)
		{
			 GlyphSlot es=(GlyphSlot)source.parts.get(i);
			 GlyphSlot ps=new GlyphSlot(es);
			 parts.add(ps);
		}
		link();
		
	}
   public List getNodes() {	return nodes;}
   /**
    * Searches linearly by bindRef name and returns the first node whose bone matches, or null;
    * link must already have built nodes.
    */
   public SceneNode attach(NamedValue node){
	   for(int i=0 ; i<this.getNodes().size();i++)
	   {
		   SceneNode n=(SceneNode)this.getNodes().get(i);
		  NamedValue nv= n.getBone().bindRef;
		   if (node.getName().equals(nv.getName()))
		   {
			   return n;
		   }  	   
	   }
	   return null;
   }
   
   public void applyScale(float scale)
   {
	    int count=parts.size();
	    for(int i=0;i<count;i++)
	    {
	    	GlyphSlot pt =(GlyphSlot)parts.get(i);
	    	pt.shape.setAlpha(scale);
	    }
   }
   
    public void applyOffset(Color4 offset)
   {
	    int count=parts.size();
	    for(int i=0;i<count;i++)
	    {
	    	GlyphSlot pt =(GlyphSlot)parts.get(i);
	    	pt.shape.applyTo(offset);
	    }
   }
   
   public void applyMatrix(float[] values )
   {
	    int count=parts.size();
	    for(int i=0;i<count;i++)
	    {
	    	GlyphSlot pt =(GlyphSlot)parts.get(i);
	    	pt.shape.shiftTexOffset(values);
	    }
   }
   public void update(Counter c)
   {
	    int count=nodes.size();
	    for(int i=0;i<count;i++)
	    {
	    	SceneNode node =(SceneNode)nodes.get(i);
	    	node.update();
	    	
	    }
	    
   }
   
   public void setTexture(TextureRef t)
   {
	   if (t!=null)
	   {
	   	    int count=parts.size();
	   	    for(int i=0;i<count;i++)
		    {
		    	GlyphSlot pt =(GlyphSlot)parts.get(i);
		    	
		    	{
		    		// If the texture is already among the sources, they are left as they are,
		    		// extra entries included; otherwise every source is replaced by this one
		    		// texture.
		    		if (!pt.material.sources.contains(t))
		    		{
		    		  pt.material.sources.clear();
		    		  pt.material.sources.add(t);
		    		}
		    	}
		    	
		    }
	   }
   }
   
   public void register(SlotGroup group)
   {
	    int count=parts.size();
	    for(int i=0;i<count;i++)
	    {
	    	GlyphSlot pt =(GlyphSlot)parts.get(i);
	    	pt.bind(group);
	    	group.slots.add(pt);
	    }
   }
   
   public void refresh() {

		for(GlyphSlot  pt :(List<GlyphSlot>)parts ) pt.material.refresh();		
	}

   /**
    * Frees the GL buffers of every part, once the skeleton is no longer drawn.
    */
   public void reset() {
		for(GlyphSlot  pt :(List<GlyphSlot>)parts ) pt.material.releaseBuffers();
	}
   /**
    * Draws every part with the canvas's current shader, matrices first.
    */
   public void draw(Canvas canvas)
   {
	    int count=parts.size();
	    for(int i=0;i<count;i++)
	    {
	    	GlyphSlot pt =(GlyphSlot)parts.get(i);
	    	canvas.draw(pt);
	    }
   }
   
   public List getNodesList()
   {
	   return this.getNodes();
	   
   }
   
   public SceneNode getRoot()
   {
	   return (SceneNode)nodes.get(0);
   }
   
   /**
    * Collects the nodes of all parts and orders them parents first, attaching each to the previously added node.
    */
   void link(){
   // Runs only while nodes is null, so later calls keep the first ordering.
   if (this.getNodes()==null)
   {
	   List allNodes=new ArrayList(); 
	   Iterator it =parts.iterator();
	  
	   while(it.hasNext()){
		   GlyphSlot pt =(GlyphSlot)it.next();
		   allNodes.addAll(pt.shape.frames);
	   }
	   nodes=new ArrayList(allNodes.size());
	   int index=0;
	   Bone parent=null;
	   SceneNode lastAdded =null;

	   // The order is breadth-first by bone: with A a root, B and C children of A and D a child of
	   // B, the passes add A, then B and C attached to A, then D attached to B, giving A, B, C, D.
	   while(true)
	   {
		   for(int i=0;i<allNodes.size();i++)
		   {
			   SceneNode node =(SceneNode)allNodes.get(i);
			   Bone nodeParent = node.getBone().getParent();
			   if ( nodeParent==parent) 
				   {
					   
					   getNodes().add(node);
					   node.attachTo(lastAdded, null);
					   // Stepping i back keeps the scan on the element that slid into slot i.
					   allNodes.remove(i);
					   i--;
				   }
		   }
		   
		   // Stops when every node is placed or no placed node is left to act as a parent; a node
		   // whose bone parent is never placed stays out of the list.
		   if (allNodes.size()==0 || index >= nodes.size()) return;
		   lastAdded=(SceneNode)nodes.get(index);
		   parent =lastAdded.getBone();
		   index++;
		
	   }
	   
   }
   }
   
   
   /**
    * Inserts a new node with an empty bone above the current root.
    */
      
   public void insertRoot()
   {
	   SceneNode node=  new SceneNode();
	   SceneNode prev= (SceneNode)nodes.get(0);
	   node.setBone(new  Bone());
	   
	   // The old root now chains onto the new node's matrix; nodes must not be empty.
	   prev.attachTo(node, null);
	   nodes.add(0,node);
	   
	  
   }
	 
}
