/*
 * Creates one shared set of TreeNode keys, each made with defaultType as its parent, and gives
 * many of them extra names that refer to the very same object. All of them are static finals, so
 * the first use of the class creates them once, in the order written, and every reader in the
 * program shares those instances and whatever state is stored on them. Numbers come later, from
 * initDefaults, which hands defaultType and a new Reporter to TreeUtils.visitAll. Reporter gives
 * each node it receives the next number counting up from 1 and sets that node's state name to the
 * empty string. Which node gets which number thus depends on the order in which visitAll reaches
 * them, so a node created anywhere but after the last one can move the numbers of the nodes that
 * follow it.
 */
package game.entity;

import tree.TreeUtils;

/**
 * The first read of any field here runs every initializer in this class, so all nodes and aliases
 * exist before that read returns; they stay unnumbered until initDefaults is called.
 */
public class EntityTypes {
      /**
       * Parent passed to every other node and the starting point of initDefaults. It has to stay
       * the first field: a qualified forward reference such as EntityTypes.defaultType compiles
       * but reads null until its own initializer has run, so a node written above it would be
       * built with a null parent.
       */
      public static final TreeNode defaultType = new TreeNode();

      /**
       * kind1 to kind116 differ only in creation order, and all receive the empty name. If
       * visitAll reaches the children in creation order and does not pass the root to the
       * Reporter, kindN ends up with number N: kind1 gets 1 and kind116 gets 116. If the root is
       * passed first, it takes 1 and every child moves up by one. kind1 is also read as ARGUMENTS,
       * ROOT and TARGETING.
       */
      public static final TreeNode kind1 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind2 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind3 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind4 = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as RAY_LAST, dragKind and CURSOR, so a number given to it shows through all four
       * names.
       */
      public static final TreeNode kind5 = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as RAY_ALT, touchDownKind and HOVER; all four are this one node.
       */
      public static final TreeNode kind6 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind7 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind8 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind9 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind10 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind11 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind12 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind13 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind14 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind15 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind16 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind17 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind18 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind19 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind20 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind21 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind22 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind23 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind24 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind25 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind26 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind27 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind28 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind29 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind30 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind31 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind32 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind33 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind34 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind35 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind36 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind37 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind38 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind39 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind40 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind41 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind42 = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as keyInput, keyPress and POINT_DATA; a value stored on it through any of those
       * names is what the others read back.
       */
      public static final TreeNode kind43 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind44 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind45 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind46 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind47 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind48 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind49 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind50 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind51 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind52 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind53 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind54 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind55 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind56 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind57 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind58 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind59 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind60 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind61 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind62 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind63 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind64 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind65 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind66 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind67 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind68 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind69 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind70 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind71 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind72 = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as PREVIEW, which is declared among the later names but carries this node's
       * number rather than one of its own.
       */
      public static final TreeNode kind73 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind74 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind75 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind76 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind77 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind78 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind79 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind80 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind81 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind82 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind83 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind84 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind85 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind86 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind87 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind88 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind89 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind90 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind91 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind92 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind93 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind94 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind95 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind96 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind97 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind98 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind99 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind100 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind101 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind102 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind103 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind104 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind105 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind106 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind107 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind108 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind109 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind110 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind111 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind112 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind113 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind114 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind115 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind116 = new TreeNode(EntityTypes.defaultType, "");

      /**
       * csType, nType, missileType and gunType follow kind116, so under creation-order numbering
       * without the root they take 117 to 120. kind121 and kind122 then get 121 and 122, matching
       * their names.
       */
      public static final TreeNode csType = new TreeNode(EntityTypes.defaultType, "cs");

      public static final TreeNode nType = new TreeNode(EntityTypes.defaultType, "n");

      public static final TreeNode missileType = new TreeNode(EntityTypes.defaultType, "missile");

      public static final TreeNode gunType = new TreeNode(EntityTypes.defaultType, "gun");

      public static final TreeNode kind121 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind122 = new TreeNode(EntityTypes.defaultType, "");

      /**
       * noType, buildingType, playerType and gatherType take 123 to 126 under the same numbering.
       * Like csType through gunType, they are given a non-empty name. Reporter sets the state name
       * of each node it visits to the empty string, so after initDefaults only the field reference
       * and the number set them apart from the unnamed kinds.
       */
      public static final TreeNode noType = new TreeNode(EntityTypes.defaultType, "no");

      public static final TreeNode buildingType = new TreeNode(EntityTypes.defaultType, "building");

      public static final TreeNode playerType = new TreeNode(EntityTypes.defaultType, "player");

      public static final TreeNode gatherType = new TreeNode(EntityTypes.defaultType, "gather");

      /**
       * kind127 to kind150 finish the first run at 150 under creation-order numbering without the
       * root. kind127 to kind141 are also read under stat names further down, except kind138,
       * which has none.
       */
      public static final TreeNode kind127 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind128 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind129 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind130 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind131 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind132 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind133 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind134 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind135 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind136 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind137 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind138 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind139 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind140 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind141 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind142 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind143 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind144 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind145 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind146 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind147 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind148 = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode kind149 = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Last node before the later names; BEGIN_WAVE, the next node created, would take 151 under
       * creation-order numbering without the root.
       */
      public static final TreeNode kind150 = new TreeNode(EntityTypes.defaultType, "");

      /**
       * Nodes named by the code that reads them. They come after kind150 so that the numbers
       * initDefaults gives the nodes above stay the same.
       */
      public static final TreeNode ARGUMENTS = EntityTypes.kind1;
      /**
       * Each line from here to waveOverKind that calls the constructor adds one node, 72 in all.
       * Under creation-order numbering without the root, they take 151 to 222; a line that copies
       * another field adds nothing. BEGIN_WAVE is also read as startWaveKind.
       */
      public static final TreeNode BEGIN_WAVE = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode BUFF = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode BUILD = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode BUILD_MODE = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode CAMERA = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode CANCEL = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode CHAIN = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode COLLAPSE = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as LOCATION, CELL and BRANCH; all four compare equal with ==.
       */
      public static final TreeNode COMMANDS = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode CONFIRM = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode CONFIRM_BUILD = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode CONFIRM_UPGRADE = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as PRICE and priceTag.
       */
      public static final TreeNode COST = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode DRAG = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as lowercase focus, whereas FOCUS below is read as raise; EXPAND and FOCUS are
       * separate nodes, so focus == FOCUS is false.
       */
      public static final TreeNode EXPAND = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode FALL = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode FOCUS = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode HELP = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode HOLD = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode ITEM_INDEX = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode JUMP = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode KEEP_SELECTION = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Copies COMMANDS, which is written above it. Static fields are set in written order, so an
       * alias like this one moved above its target would hold null rather than the node; the same
       * holds for every alias in this class.
       */
      public static final TreeNode LOCATION = EntityTypes.COMMANDS;
      public static final TreeNode MOVE = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as POINT, VALUE, EXTENSION and COORDINATES, five names for one node.
       */
      public static final TreeNode MOVE_TO = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode OFFSETS = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode POINT = EntityTypes.MOVE_TO;
      public static final TreeNode PREVIEW = EntityTypes.kind73;
      public static final TreeNode PRICE = EntityTypes.COST;
      public static final TreeNode QUERY = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode RANGE = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Also read as TARGET, tapKind, PLACE and BASE; code testing any of these with == cannot
       * tell which name was used.
       */
      public static final TreeNode RAY = new TreeNode(EntityTypes.defaultType, "");
      /**
       * RAY_ALT and RAY_LAST point back to kind6 and kind5, so unlike RAY they carry numbers from
       * the first run: 6 and 5 under creation-order numbering without the root.
       */
      public static final TreeNode RAY_ALT = EntityTypes.kind6;
      public static final TreeNode RAY_LAST = EntityTypes.kind5;
      public static final TreeNode REQUEST = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode RESULT = new TreeNode(EntityTypes.defaultType, "");
      /**
       * ROOT names kind1, a child of defaultType, not defaultType itself, so it is not the node
       * initDefaults starts from.
       */
      public static final TreeNode ROOT = EntityTypes.kind1;
      public static final TreeNode SCROLL = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode SCROLL_BACK = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode SCROLL_FORWARD = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode SELL = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode SIMPLE = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode SPAWN = new TreeNode(EntityTypes.defaultType, "");
      /**
       * START_WAVE is its own node, different from BEGIN_WAVE and from startWaveKind, which is
       * BEGIN_WAVE.
       */
      public static final TreeNode START_WAVE = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode TARGET = EntityTypes.RAY;
      public static final TreeNode TARGETING = EntityTypes.kind1;
      public static final TreeNode TARGET_UNIT = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode TRACK_PRESS = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode UPGRADE = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode VALUE = EntityTypes.MOVE_TO;
      public static final TreeNode WALK = new TreeNode(EntityTypes.defaultType, "");
      /**
       * action, pointer and position are read again as TOUCH_ACTION and actionKind, TOUCH_POINTER
       * and pointerIdKind, and TOUCH_POSITION and positionKind.
       */
      public static final TreeNode action = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode airstrike = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode buttonKind = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode cornerKind = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode deltaKind = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode equipRequest = new TreeNode(EntityTypes.defaultType, "");
      /**
       * eventSlot is also INPUT, inputKind and DRAG_BEGIN, and inputEvent is also TOUCH,
       * pointerKind and DRAG_END. The two are separate nodes, so DRAG_BEGIN and DRAG_END differ,
       * while DRAG_BEGIN and INPUT do not.
       */
      public static final TreeNode eventSlot = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode inputEvent = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode lineBack = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode lineForward = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode m16ntType = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode m16targetType = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode matrixKind = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode menuAction = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode pageDown = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode pageUp = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode payout = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode pointer = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode position = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Same node as COST and PRICE, so it adds no number.
       */
      public static final TreeNode priceTag = EntityTypes.COST;
      public static final TreeNode primaryClaim = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode rootKind = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode secondaryClaim = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode specialType = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode tankShotType = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode targetId = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode transform = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode treeMarker = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode velkozQType = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode velkozWType = new TreeNode(EntityTypes.defaultType, "");
      public static final TreeNode virtualKey = new TreeNode(EntityTypes.defaultType, "");
      /**
       * Last node created; a node added after it would take 223 under creation-order numbering
       * without the root and leave every earlier number unchanged.
       */
      public static final TreeNode waveOverKind = new TreeNode(EntityTypes.defaultType, "");

      /**
       * Other names under which the code reads a node declared above: each is the same node, not
       * a new one, so it takes no number of its own.
       */
      public static final TreeNode keyInput = EntityTypes.kind43;
      /**
       * These names resolve to kind43 when the class initializes; being final, they cannot later
       * be pointed elsewhere.
       */
      public static final TreeNode keyPress = EntityTypes.kind43;
      public static final TreeNode POINT_DATA = EntityTypes.kind43;
      /**
       * entity22, entity35 and entity39 carry whatever numbers kind22, kind35 and kind39 receive:
       * 22, 35 and 39 under creation-order numbering without the root.
       */
      public static final TreeNode entity22 = EntityTypes.kind22;
      public static final TreeNode entity35 = EntityTypes.kind35;
      public static final TreeNode entity39 = EntityTypes.kind39;
      /**
       * The stat names follow kind127 upward one to one until SPEED, which is kind135, and
       * ATTACK_POWER, which is kind136. LUCK resumes at kind137, and the three ability names use
       * kind139 to kind141.
       */
      public static final TreeNode MAX_HP = EntityTypes.kind127;
      public static final TreeNode MAX_MANA = EntityTypes.kind128;
      public static final TreeNode MAX_STAMINA = EntityTypes.kind129;
      public static final TreeNode DEFENSE = EntityTypes.kind130;
      public static final TreeNode STRENGTH = EntityTypes.kind131;
      public static final TreeNode AGILITY = EntityTypes.kind132;
      public static final TreeNode HP_REGEN = EntityTypes.kind133;
      public static final TreeNode MANA_REGEN = EntityTypes.kind134;
      public static final TreeNode ATTACK_POWER = EntityTypes.kind136;
      public static final TreeNode SPEED = EntityTypes.kind135;
      public static final TreeNode LUCK = EntityTypes.kind137;
      /**
       * speedUp and SPEED are both kind135, so state set through speedUp is read back through
       * SPEED.
       */
      public static final TreeNode speedUp = EntityTypes.kind135;
      public static final TreeNode ABILITY_RANGE = EntityTypes.kind139;
      public static final TreeNode ABILITY_COOLDOWN = EntityTypes.kind140;
      public static final TreeNode ABILITY_DAMAGE = EntityTypes.kind141;
      public static final TreeNode INPUT = EntityTypes.eventSlot;
      public static final TreeNode inputKind = EntityTypes.eventSlot;
      public static final TreeNode DRAG_BEGIN = EntityTypes.eventSlot;
      public static final TreeNode TOUCH = EntityTypes.inputEvent;
      public static final TreeNode pointerKind = EntityTypes.inputEvent;
      public static final TreeNode DRAG_END = EntityTypes.inputEvent;
      public static final TreeNode TOUCH_ACTION = EntityTypes.action;
      public static final TreeNode actionKind = EntityTypes.action;
      public static final TreeNode TOUCH_POINTER = EntityTypes.pointer;
      public static final TreeNode pointerIdKind = EntityTypes.pointer;
      public static final TreeNode TOUCH_POSITION = EntityTypes.position;
      public static final TreeNode positionKind = EntityTypes.position;
      public static final TreeNode focus = EntityTypes.EXPAND;
      public static final TreeNode raise = EntityTypes.FOCUS;
      public static final TreeNode blur = EntityTypes.COLLAPSE;
      public static final TreeNode startWaveKind = EntityTypes.BEGIN_WAVE;
      /**
       * debugAction is the BUILD_MODE node, so the two cannot be told apart.
       */
      public static final TreeNode debugAction = EntityTypes.BUILD_MODE;
      public static final TreeNode tapKind = EntityTypes.RAY;
      public static final TreeNode touchDownKind = EntityTypes.RAY_ALT;
      public static final TreeNode dragKind = EntityTypes.RAY_LAST;
      /**
       * selectionKind is OFFSETS, which has no other name.
       */
      public static final TreeNode selectionKind = EntityTypes.OFFSETS;
      public static final TreeNode HOVER = EntityTypes.RAY_ALT;
      public static final TreeNode CURSOR = EntityTypes.RAY_LAST;
      public static final TreeNode PLACE = EntityTypes.RAY;
      public static final TreeNode CELL = EntityTypes.COMMANDS;
      public static final TreeNode BASE = EntityTypes.RAY;
      public static final TreeNode BRANCH = EntityTypes.COMMANDS;
      public static final TreeNode EXTENSION = EntityTypes.MOVE_TO;
      public static final TreeNode COORDINATES = EntityTypes.MOVE_TO;
      /**
       * DIRECT is the TARGET_UNIT node, separate from TARGET, which is RAY.
       */
      public static final TreeNode DIRECT = EntityTypes.TARGET_UNIT;

    // Walks every node under the root, giving each a sequential number
    public static void initDefaults() {
        // A new Reporter on each call restarts the count at 1. A second call therefore numbers the
        // nodes from 1 again instead of continuing, and again sets each visited state name to
        // empty.
        Reporter reporter = new Reporter();
        // How visitAll walks from this root decides which node gets which number and whether
        // defaultType itself gets one. The creation-order figures in the comments above hold only
        // if it visits the children as created and leaves the root out.
        TreeUtils.visitAll(EntityTypes.defaultType, reporter);
    }
}
