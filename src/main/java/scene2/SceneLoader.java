/*
 * Loads a flat list of Bones plus an ArrayChunk of weights from a PackedReader, then rebuilds
 * their hierarchy by name. read accepts only marker tag 100, after which readNodes reads a count,
 * that many bones, then the weights.
 */
package scene2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.MarkerCodec;
import tfs.tfsgrs.rs.font2.ArrayChunk;
import tfs.tfsgrs.rs.storage.PackedReader;

public class SceneLoader{
	private final static MarkerCodec codec = new MarkerCodec(100);
	
	public final List nodes=new ArrayList();
	public final ArrayChunk weights = new ArrayChunk();
	private  void readNodes(PackedReader r){
	
		try {
			int count=r.input.readInt();
			
			for(int i=0;i<count;i++){
			
				Bone n =new Bone();
				n.read(r);
				nodes.add(n);
				
			}
			weights.read(r);
		} catch (IOException e) {throw new RuntimeException("Failed to read scene nodes", e);} 
	}
	/**
	 * Compares every pair of bones, including a bone with itself: a non-null bindRef name makes
	 * that bone the parent of each bone whose nameRef name equals it.
	 */
	public void linkNodes()
	{
		Iterator it = nodes.iterator();
		
		
		while(it.hasNext())
		{
			Bone parent =(Bone)it.next();
			Iterator cit = nodes.iterator();
			while(cit.hasNext())
			{
				Bone c =(Bone)cit.next();
				String refName="";
				if ((refName=parent.bindRef.getName())!=null) 
				{
					if (refName.equals(c.nameRef.getName()))
					{
						c.setParent(parent);
					}
				}
			}
		}
	}
	public void  read(PackedReader r)
	{
		  switch(codec.readMarker(r).tag){
		   case 100: this.readNodes(r); break;
		  
		    
		  }
	}
	
	public void addNode(Bone n)
	{
		nodes.add(n);
		// The index matches the list position, so a third bone added to an empty loader gets 2.
		n.index = nodes.size() - 1 ;
	}
	
	
}
