/*
 * A numbered channel holding a NodeList, with a value that starts at -1. It writes its int value
 * and then its list, and readFrom reads them back in that same order. merge appends the other
 * channel's nodes without comparing values.
 */
package tfs.tfsgrs.rs.w.frame;

import core.ByteReader;
import core.ByteWriter;
import game.entity.NodeList;

public class Channel {
	
	private int value = -1;
	
	public final NodeList list;
	
	
	public Channel() {
		this.list = new NodeList();
	}
	
	
	public int getValue() {
		
		return this.value;
		
	}
	
	
	public void setValue(int value) {
		
		this.value = value;
		
	}
	
	
	public void writeTo(ByteWriter writer) {
		
		writer.writeInt(this.value);
		
		this.list.write(writer);
		
	}
	
	
	public void readFrom(ByteReader reader) {
		
		this.value = reader.readInt();
		
		this.list.read(reader);
		
	}
	
	
	public void merge(Channel other) {
		
		this.list.getNodes().addAll(other.list.getNodes());
		
	}
	
}
