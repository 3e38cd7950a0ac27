/*
 * Reads one bone from a PackedReader and links it into a parent-child tree. read checks a marker
 * through MarkerCodec, and on tag 100 readData loads, in this stream order, the name and bind
 * references, the index, transform, position and scale, then a counted list of Placement
 * keyframes. setParent records the parent and adds this bone to that parent's children, which
 * getChildren and getParentNode expose through TreeItem.
 */
package scene2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import core.NamedValue;
import io.MarkerCodec;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Placement;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.storage.PackedReader;
import tree.TreeItem;

public class Bone implements TreeItem {

	private final static MarkerCodec codec = new MarkerCodec(100);
	
private Bone parent;
public final NamedValue nameRef =new NamedValue();
public final NamedValue bindRef =new NamedValue(null,-1);
public int index=-123;
public final  Frame transform =new Frame();
public final  Vector3 position =new Vector3();
public final  Vector3 scale =new Vector3();
public final  List keyframes =new ArrayList();
private final List children=new ArrayList();

public static Bone create(){
	Bone n =new Bone();
	n.reset();
	return n;
}



private void readData(PackedReader r){
	 try {
		DataInputStream is =r.input;
		nameRef.load(r);
		bindRef.load(r);
		index=is.readInt();
		transform.transform(r);
		position.read(r);
		scale.read(r);
		int count = is.readInt();
		for(int i=0;i<count;i++){
			Placement f =new Placement();
			f.update(r);
			keyframes.add(f);
		}
	} catch (IOException e) {throw new RuntimeException(e);} 
	
}

public void read(PackedReader r){
	
	  // Any other tag reads nothing further and leaves every field as it was.
	  switch(codec.readMarker(r).tag){
	   case 100: this.readData(r); break;
	  
	    
	  }
	
}

public void setParent(Bone parent)
{
	this.parent = parent;
	// The parent must not be null, and this entry in its child list is what makes the link
	// two-way.
	this.parent.children.add(this);
	
}

@Override
public List getChildren() {return children;}




public void reset()
{
	transform.reset();
}
public Bone getParent() {
	return parent;
}

@Override
public Object getParentNode() {
	return getParent();
}
}
