/*
 * Groups channels keyed by int value and serializes them behind a type and id header. addTo puts a
 * node into the channel for a value and creates that channel on first use, so nodes for the same
 * value share one channel. toLoadPacket and toSavePacket set the type to 7 or 8, write the set,
 * and wrap the bytes in a Message of that type.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;
import core.ByteReader;
import core.ByteWriter;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.net.Message;

public class ChannelSet {
	
	private int type = -1;
	
	private int id = -1;
	
	private final List channels = new ArrayList(1); /* of Channel */
	
	
	public ChannelSet() {
		
	}
	
	
	private Channel createChannel(int value) {
		
		Channel channel = new Channel();
		channel.setValue(value);
		this.channels.add(channel);
		
		return channel;
		
	}
	
	
	/**
	 * Linear search that returns the first channel with the value. addTo and merge keep values
	 * unique, but read adds channels without this check.
	 */
	private Channel findChannel(int value) {
		
		for (int i = 0 ; i < this.channels.size() ; i++) {
			if (((Channel) this.channels.get(i)).getValue() == value) {
				return (Channel) this.channels.get(i);
				
			}
		}
		return null;
		
	}
	
	
	public int getId() {
		
		return this.id;
		
	}
	
	
	public void setId(int id) {
		
		this.id = id;
		
	}
	
	
	public void addTo(int value, TreeNode node) {
		
		Channel channel = this.findChannel(value);
		if (channel == null) {
			channel = this.createChannel(value);
		}
		
		channel.list.getNodes().add(node);
		
	}
	
	
	/**
	 * The layout is type, id, channel count, then each channel's value and node list, and read
	 * expects exactly this order.
	 */
	public void write(ByteWriter writer) {
		
		writer.writeInt(this.type);
		writer.writeInt(this.id);
		
		writer.writeInt(this.channels.size());
		
		for (int i = 0 ; i < this.channels.size() ; i++) {
			((Channel) this.channels.get(i)).writeTo(writer);
			
		}
		
	}
	
	
	/**
	 * read appends to the existing channels rather than replacing them.
	 */
	public void read(ByteReader reader) {
		
		this.type = reader.readInt();
		this.id = reader.readInt();
		
		int count = reader.readInt();
		
		for (int i = 0 ; i < count ; i++) {
			Channel channel = new Channel();
			channel.readFrom(reader);
			
			this.channels.add(channel);
			
		}
		
	}
	
	
	public Message toLoadPacket() {
		
		// The type stays in the field, so a later write reuses 7 until another packet method
		// changes it.
		this.type = 7;
		
		ByteWriter writer = new ByteWriter();
		
		this.write(writer);
		
		Message message = new Message(
				this.type,
				writer.toBytes());
		
		return message;
		
	}
	
	
	public Message toSavePacket() {
		
		this.type = 8;
		
		ByteWriter writer = new ByteWriter();
		
		this.write(writer);
		
		Message message = new Message(
				this.type,
				writer.toBytes());
		
		return message;
		
	}
	
	
	/**
	 * A channel with a new value is added as the same object, so both sets share it; for a value
	 * already present, the other channel's nodes are appended instead.
	 */
	public void merge(ChannelSet other) {
		
		for (Channel channel : (List<Channel>) other.channels) {
			Channel existing = this.findChannel(channel.getValue());
			
			if (existing == null) {
				this.channels.add(channel);
			} else {
				existing.merge(channel);
			}
		}
		
	}
	
	public List getChannels() {
		
		return this.channels;
		
	}
	
}
