/*
 * Pairs a unit with the SlotManager that owns it and the slot index set by a type-9 packet, which
 * stays -1 until then.
 */
package tfs.tfsgrs.rs.matchmaking;

import tfs.tfsgrs.rs.protocol.Unit;

class MemberSlot {
	Unit member;
	final SlotManager owner;
	int slotIndex;

	MemberSlot(SlotManager owner) {
		this.owner = owner;
		this.slotIndex = -1;
	}
}
