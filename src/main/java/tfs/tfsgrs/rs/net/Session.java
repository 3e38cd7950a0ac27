/*
 * Runs a handshake for each Request of a RequestBatch, one AgentState per request, matched to
 * packets by the request's to unit. Each evaluated tick drains four packet kinds from the Peer:
 * route info (100005) fills active records, incoming requests (100004) are answered with route
 * info and kept as pending records, units (100006) are answered with 100007, and 100007 replies
 * mark agents acked. State 1 resends requests and tries to build the RouteTable; once built, state
 * 2 sends 100006 messages until every agent answered and acked, giving state 3.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.List;
import core.ByteReader;
import core.ByteWriter;
import core.Ticker;
import tfs.tfsgrs.rs.protocol.Unit;

/**
 * Handshake state machine for the requests of a `RequestBatch`.
 * Exchanges requests, route info and acknowledgements with the peers and builds a route table.
 */
public class Session {

  private final List agents = new ArrayList();
  /**
   * Tickers advance by the milliseconds between evaluated passes; answerTicker paces sendRequests,
   * updateTicker paces sendUpdates.
   */
  private Ticker answerTicker = new Ticker(700, 2);
  private Ticker updateTicker = new Ticker(600, 2);
  private long startTime;
  private long lastId = 0;
  private int tickCount = 0;
  // 1 collecting routes, 2 exchanging acknowledgements, 3 done, 4 and 5 timed out
  private int state = -1;

  RequestBatch config;
  private final Peer peer;
  public RouteTable result;

  public Session(RequestBatch rb, Peer offerSource) {
    config = rb;
    peer = offerSource;
    for (int i = 0; i < rb.requests.size(); i++) {
      AgentState agentState = new AgentState(this);
      agentState.info = (Request) rb.requests.get(i);
      agents.add(agentState);
    }
  }

  /**
   * Must precede tick(): with startTime still 0, the first evaluated pass sees over 7000 ms
   * elapsed and sets state 5.
   */
  public void start() {
    startTime = System.currentTimeMillis();
    lastId = startTime;
    state = 1;
  }

  /**
   * Walks the requests in order, adding an entry for each whose agent has a pending or active
   * record and stopping at the first with neither. The table is kept only if it covers every
   * request; after that, calls return true at once.
   */
  private boolean tryConnect(long diffTime) {
    boolean result = true;
    if (this.result == null) {
      RouteTable tab = new RouteTable();
      for (Request request : (List<Request>) config.requests) {
        AgentState agentState = findAgent(request.to);
        PeerRecord pendingPeer = agentState.pending;
        ActiveRecord activePeer = agentState.active;
        if (pendingPeer != null || activePeer != null) {

          tab.add(peer, request.to, pendingPeer, activePeer);
        } else {
          break;
        }
      }
      int requests_size = config.requests.size();
      int tab_size = tab.entries.size();
      if (tab_size == requests_size) {
        this.result = tab;
      } else {
        --requests_size;
        if (tab_size == requests_size) {
          AgentState agent0 = findAgent(((AgentState) agents.get(0)).info.from);
          if (agent0.pending == null && agent0.active == null) {
            if (requestThrottle.tick(diffTime)) {
              Message message = agent0.info.buildMessage((int) System.currentTimeMillis());
              message.header.routes.clear();
              Endpoint broker = new Endpoint();

              broker.hostPort.host = "127.0.0.1";
              broker.hostPort.port = agent0.info.from.position.hostPort.port;
              message.header.addAddress(broker);
              peer.sendPacket(message);
            }
          }
        }
      }

      result = this.result != null;
    }

    return result;
  }

  private Ticker requestThrottle = new Ticker(600, 2);

  /**
   * Only agents with no active record yet get their request resent.
   */
  private void sendRequests() {
    for (AgentState agentState : (List<AgentState>) agents) {
      if (agentState.active == null) {
        long epochMillis = System.currentTimeMillis();
        Message message = agentState.info.buildMessage((int) epochMillis);
        peer.sendPacket(message);
      }
    }

  }

  /**
   * Sends our from unit to each unacked agent through the route table; result is always set before
   * state 2.
   */
  private void sendUpdates() {
    Unit from = ((Request) config.requests.get(0)).from;
    for (AgentState agentState : (List<AgentState>) agents) {
      if (!agentState.acked) {
        ByteWriter writer = new ByteWriter();
        from.write(writer);
        Message message = new Message(100006, writer.toBytes());
        Endpoint target = result.find(agentState.info.to);
        message.header.addAddress(target);
        peer.sendPacket(message);
      }
    }
  }

  /**
   * True only if every agent both answered and acked; no agents gives true.
   */
  private boolean allReady() {
    for (AgentState agentState : (List<AgentState>) agents) {
      if (agentState.answered) {
        if (agentState.acked) {
          continue;
        }

        return false;
      }

      return false;
    }

    return true;
  }

  public void tick() {
    if (state != 4 && state != 5) {
      tickCount += 1;
      // Work runs once per 1000 calls and only if 3 ms passed since the last pass; a skipped pass
      // still resets the counter.
      if (tickCount >= 1000) {
        tickCount = 0;
        long epochMillis = System.currentTimeMillis();
        long diffTime = epochMillis - lastId;
        if (diffTime < 3) {
          return;
        }

        lastId = epochMillis;
        if (epochMillis - startTime > 7000) {
          state = 5;
          return;
        }

        AgentState agentState;

        // The first report for an agent becomes its active record and repeats only raise count;
        // startedAt is now minus the id, which the 100004 handler below fills from the request's
        // kind.
        List<Message> routeInfoMessages = peer.getPackets(100005);
        for (Message routeInfoMessage : routeInfoMessages) {
          ByteReader reader = new ByteReader();
          reader.setData(routeInfoMessage.getPayload());
          RouteInfo routeInfo = new RouteInfo();
          routeInfo.readFrom(reader);
          agentState = findAgent(routeInfo.target);
          if (agentState == null) {
            continue;
          }
          if (agentState.active != null) {
            agentState.active.count = agentState.active.count + 1;
          } else {
            ActiveRecord activeRecord = new ActiveRecord(this);
            activeRecord.pose = routeInfo;
            activeRecord.startedAt = (epochMillis - routeInfo.id);
            agentState.active = activeRecord;
          }
        }

        // Every request is answered to its sender's address, even when no agent matches; the first
        // per agent becomes pending and repeats raise hits.
        List<Message> requestMessages = peer.getPackets(100004);
        for (Message requestMessage : requestMessages) {
          ByteReader requestPayloadReader = new ByteReader();
          requestPayloadReader.setData(requestMessage.getPayload());
          Request request = new Request();
          request.readFrom(requestPayloadReader);

          RouteInfo info = new RouteInfo();
          info.id = request.kind;
          info.source = request.from;
          info.target = request.to;
          info.route = requestMessage.address;
          ByteWriter infoWriter = new ByteWriter();
          info.writeTo(infoWriter);
          Message routeInfoMessage = new Message(100005, infoWriter.toBytes());

          routeInfoMessage.header.addAddress(requestMessage.address);

          peer.sendPacket(routeInfoMessage);
          agentState = this.findAgent(info.source);
          if (agentState == null) {
            continue;
          }
          if (agentState.pending != null) {
            agentState.pending.hits += 1;
          } else {
            PeerRecord pendingRecord = new PeerRecord(this);
            pendingRecord.request = request;
            pendingRecord.pose = info;
            pendingRecord.ttl = requestMessage.address;

            agentState.pending = pendingRecord;
          }
        }

        List<Message> updateMessages = peer.getPackets(100007);
        for (Message updateMessage : updateMessages) {
          ByteReader updatePayloadReader = new ByteReader();
          updatePayloadReader.setData(updateMessage.getPayload());
          Unit responder = new Unit();
          responder.read(updatePayloadReader);
          agentState = this.findAgent(responder);
          if (agentState != null) {
            agentState.acked = true;
          }
        }

        // Marks the sender's agent answered and replies with our own from unit.
        List<Message> unitMessages = peer.getPackets(100006);
        for (Message unitMessage : unitMessages) {
          ByteReader unitPayloadReader = new ByteReader();
          unitPayloadReader.setData(unitMessage.getPayload());
          Unit answerer = new Unit();
          answerer.read(unitPayloadReader);
          AgentState targetAgent = this.findAgent(answerer);
          if (targetAgent != null) {
            targetAgent.answered = true;
          }
          ByteWriter unitWriter = new ByteWriter();
          Unit unitTemp = ((Request) config.requests.get(0)).from;
          unitTemp.write(unitWriter);
          Message updateMessage = new Message(100007, unitWriter.toBytes());

          updateMessage.header.addAddress(unitMessage.address);

          peer.sendPacket(updateMessage);

        }

        // Packet handling above goes on in state 3; with several requests isDone stays false
        // there, so the runner keeps answering until the 7 s limit sets 5.
        if (state != 3) {
          if (state == 2) {
            if (this.allReady()) {
              state = 3;
            } else if (updateTicker.tick(diffTime)) {
              sendUpdates();
            }
          } else {
            if (state == 1) {
              // With several requests, wait 3 s after start before building the route table
              boolean allowOwnConnect = (config.size() > 1 && epochMillis - startTime > 3000) || config.size() == 1;

              if (allowOwnConnect) {
                boolean connected = tryConnect(diffTime);
                if (connected) {
                  state = 2;
                  result.resetAll();
                }
              }

              if (answerTicker.tick(diffTime)) {
                sendRequests();
              }
            }

            // Applies only outside states 2 and 3.
            if (epochMillis - startTime > 6000) {
              state = 4;
            }
          }
        }
      }
    }
  }

  public AgentState findAgent(Unit requestUnit) {
    for (Object o : agents) {
      AgentState agentState = (AgentState) o;
      if (agentState.info.to.isSameUnit(requestUnit)) {
        return agentState;
      }
    }

    return null;
  }

  public boolean isDone() {
    return state == 4 || state == 5 || (state == 3 && config.size() == 1);
  }

  public int getState() {
    return state;
  }
}
