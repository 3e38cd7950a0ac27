package tfs.tfsgrs.rs.net;

import java.util.List;

/**
 * Contract for a peer node: open links, send/receive messages, and query session state.
 */
public interface Peer {
  ConnectResult openLink(Endpoint endpoint);

  /**
   * Session polls type codes 100004 to 100007 through this.
   */
  List getPackets(int packetType);

  void close();

  void removePackets(int packetType);

  List getPacketsFor(Endpoint endpoint);

  void sendPacket(Message joinRequest);

  Status getSession();

  void reportStatus(int status);

}
