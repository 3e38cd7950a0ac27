/*
 * Shows a scrollable text history and a typed input line. Each scroll button's displayList is
 * pendingCommands and the input label's is inputCommands, and update drains both every frame.
 * Button commands scroll the TextLayout by a line or by the visible height. Key commands add
 * accepted characters to the input line or send it into the history. While the node's render node
 * is enabled, update then lays the history out to the label's clip size, syncs the scroll position
 * with the SlideHandler and writes a line counter into the top label. getInput builds the layout
 * tree once and caches it.
 */
package app.game.ui;

import java.util.List;

import app.hud.HudOverlay;
import app.hud.SlideHandler;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.RenderNode;
import app.scene.SceneNode;
import core.ScaleHelper;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import text.TextLayout;

// Displays a history of text and an input line for new text.
public class ChatWindow extends EventRouter {

	/**
	 * Set on the first getInput call so later calls return the same tree instead of building
	 * another.
	 */
	private LayoutNode rootGroup;
	/**
	 * Static and false here, so the four buttons, the top label and the input label are never
	 * attached to the layout.
	 */
	private static boolean debugLayers = false;
	private final HudOverlay chatBackground = new HudOverlay(node);
	private final SceneNode chatCursor = new SceneNode();
	private final SceneNode chatLabelTop = new SceneNode();
	private final SceneNode chatLabelBottom = new SceneNode();
	private final SceneNode inputLabel = new SceneNode();
	private final SceneNode pageUpButton = new SceneNode();
	private final SceneNode pageDownButton = new SceneNode();
	private final SceneNode lessThanButton = new SceneNode();
	private final SceneNode greaterThanButton = new SceneNode();
	
	/**
	 * Reports a dragged offset through consumeOffset and receives its ranges from setRanges in
	 * update.
	 */
	private final SlideHandler chatLayout = new SlideHandler(false, true);
	
	// Key input delivered to the input label
	private final NodeList inputCommands = new NodeList();
	
	// Button presses from the scroll buttons
	private final NodeList pendingCommands = new NodeList();
		
	private boolean scrolling = false;
	/**
	 * Set by action 5 in phase 2 and cleared by action 5 in phase 1. While set, typed characters
	 * are not added, and action 1 in phase 2 sends the line.
	 */
	private boolean capturing = false;
	private boolean pendingScroll = false;
	private final TextLayout chatInput = new TextLayout();
	
	/**
	 * Serves as the anchor for the text layout nodes and, through hasChar, as the filter for which
	 * typed characters are kept.
	 */
	private final BitmapFont cursorColor = FontSet.getInstance().font6;
	
	public ChatWindow(Session receiver){
		TextureRef upCursorTexture = new TextureRef();
		upCursorTexture.setIndex(1);
		chatCursor.setTexture(upCursorTexture);
		
		inputLabel.input = new Unit();
		inputLabel.displayList = inputCommands;
		chatBackground.setLeftRightVisible(false, true);
		
		addListener(chatBackground);
		addListener(chatLayout);
		
		pageUpButton.setLabel("pageUp");
		pageUpButton.input = new Unit();
		// Each button's unit gets one child whose type names its action; update dispatches on the
		// first child of each queued command.
		pageUpButton.input.primaryBucket.createChild(EntityTypes.pageUp);
		pageUpButton.displayList = pendingCommands;
		pageDownButton.setLabel("pageDown");
		pageDownButton.input = new Unit();
		pageDownButton.input.primaryBucket.createChild(EntityTypes.pageDown);
		pageDownButton.displayList = pendingCommands;
		lessThanButton.setLabel("<");
		lessThanButton.input = new Unit();
		lessThanButton.input.primaryBucket.createChild(EntityTypes.lineBack);
		lessThanButton.displayList = pendingCommands;
		greaterThanButton.setLabel(">");
		greaterThanButton.input = new Unit();
		greaterThanButton.input.primaryBucket.createChild(EntityTypes.lineForward);
		greaterThanButton.displayList = pendingCommands;
		
		// Replaces the layout's fonts with the preferred set and sets line spacing to two cell
		// heights.
		chatInput.nodes.clear();
		chatInput.nodes.addAll(FontSet.getInstance().preferredFonts);
		chatInput.setLineSpacing(ScaleHelper.cellHeight * 2f);
	}
	
	// Builds the layout once and returns the cached root afterwards
	@Override
	public LayoutNode getInput()
	{
		if (rootGroup != null) 
		{
			return rootGroup;
		}
		
		LayoutNode chatGroup = new LayoutNode();
		rootGroup = chatGroup;
		chatGroup.setStyle(GameTextures.getInstance().bbg50Blue);
		chatGroup.container = node;
		chatGroup.setCentered(0.5f, 0.5f);
		chatGroup.setLabel("chat");
		chatBackground.getInput().setParent(chatGroup);
		
		{
			LayoutNode cursorLayout = new LayoutNode();
			cursorLayout.setGridCell(0, 5, 1f, 6f);
			cursorLayout.container = chatCursor;
			
			// With the flag off, only the background, the history label and the slider end up
			// under chatGroup.
			if (debugLayers) {

				LayoutNode buttonLayout = new LayoutNode();
				buttonLayout.setGridCell(0, 6, 1f, 1f);
				buttonLayout.container = pageUpButton;
				buttonLayout.setAnchor(cursorColor);
				buttonLayout.setParent(chatGroup);

				LayoutNode buttonLayout2 = new LayoutNode();
				buttonLayout2.setGridCell(0, 5, 1f, 1f);
				buttonLayout2.container = pageDownButton;
				buttonLayout2.setAnchor(cursorColor);
				buttonLayout2.setParent(chatGroup);
				
				LayoutNode buttonLayout3 = new LayoutNode();
				buttonLayout3.setGridCell(0, 4, 1f, 1f);
				buttonLayout3.container = lessThanButton;
				buttonLayout3.setAnchor(cursorColor);
				buttonLayout3.setParent(chatGroup);
				
				LayoutNode buttonLayout4 = new LayoutNode();
				buttonLayout4.setGridCell(0, 3, 1f, 1f);
				buttonLayout4.container = greaterThanButton;
				buttonLayout4.setAnchor(cursorColor);
				buttonLayout4.setParent(chatGroup);
				
				LayoutNode label2 = new LayoutNode();
				label2.setGridCell(0, 2, 1f, 1f);
				label2.container = chatLabelTop;
				label2.setAnchor(cursorColor);
				label2.setParent(chatGroup);
				
				LayoutNode inputLabelLayout = new LayoutNode();
				inputLabelLayout.setGridCell(0, 0, 1f, 1f);
				inputLabelLayout.container = inputLabel;
				inputLabelLayout.wrapType = 2;
				inputLabelLayout.setAnchor(cursorColor);
				inputLabelLayout.setParent(chatGroup);
			}
			
			LayoutNode label = new LayoutNode();
			label.setGridCell(0, 1, 1f, 6f);
			label.container = chatLabelBottom;
			label.wrapType = 2;
			label.setAnchor(cursorColor);
			label.setParent(chatGroup);
			
			LayoutNode moduleLayout = chatLayout.getInput();
			moduleLayout.setSize(- 30f, 0f);
			moduleLayout.setParent(chatGroup);
		}

		return chatGroup;
	}

	public void appendText(String text){
		chatInput.appendText(text);
	}

	@Override
	public void update(Counter counter)
	{
		super.update(counter);
		
		// Scroll buttons
		for (TreeNode pendingCommand : (List<TreeNode>) pendingCommands.getNodes()) 
		{
			// Only the first child is read, which matches the single child each button was given
			// in the constructor.
			TreeNode actionNode = (TreeNode) pendingCommand.getChildren().get(0);
			if (actionNode.matches(EntityTypes.lineBack)) {
				chatInput.scrollLines(-1);
			} else if (actionNode.matches(EntityTypes.lineForward)) { 
				chatInput.scrollLines(1);
			} else if (actionNode.matches(EntityTypes.pageUp)) {
				// A page scroll moves by the full visible height of the history label; with a clip
				// height of 120, pageUp calls scrollBy(120) and pageDown calls scrollBy(-120).
				BoundingBox clipRect = chatLabelBottom.getRenderNode().getClipRect();
				chatInput.scrollBy(clipRect.size().y);
			} else if (actionNode.matches(EntityTypes.pageDown)) { 
				BoundingBox clipRect = chatLabelBottom.getRenderNode().getClipRect();
				chatInput.scrollBy(-clipRect.size().y);
			}
		}
		pendingCommands.clear();
		
		// Key input; ints hold key, action and phase
		for (TreeNode pendingCommand : (List<TreeNode>) inputCommands.getNodes()) 
		{
			TreeNode child = pendingCommand.findChild(EntityTypes.keyInput);
			if (child != null) 
			{
				int keyValue = child.ints[0];
				int actionValue = child.ints[1];
				int phase = child.ints[2];
				// This check reads capturing as it was before this command, because the action-5
				// toggle below runs afterwards. A character with no glyph in cursorColor is
				// dropped.
				if (capturing == false && phase == 2 && cursorColor.hasChar((char)keyValue)) 
				{
					inputLabel.setLabel(inputLabel.getLabel() + (char)keyValue);
				}
				if (actionValue == 5) 
				{
					if (phase == 2)
					{
						capturing = true;
					}
					else if (phase == 1)
					{
						capturing = false;
					}
				} 
				else if (actionValue == 1 && phase == 2 && capturing == true)
				{
					// Move the typed line into the history
					String tempSave = inputLabel.getLabel();
					// The label is emptied first, and then the saved text goes into the history
					// through appendText.
					inputLabel.setLabel("");					
					appendText(tempSave);
				}
			}
		}
		inputCommands.clear();
		
		RenderNode node3 = node.getRenderNode();
		// Both queues have already been drained, so commands received while the window is hidden
		// or disabled are still used up here.
		if (node3 == null || node3.isEnabled() == false) 
		{
			return;
		}

		// The layout takes the history label's current clip size each frame, so resizing the
		// window reflows the lines.
		Vector3 currentSize = chatLabelBottom.getRenderNode().getClipRect().size();
		chatInput.setWidth(currentSize.x);
		chatInput.setHeight(currentSize.y);
		chatInput.layout(); // layout lines
		
		chatLabelBottom.layout = chatInput;
		
		// A non-null offset means the slider was moved. The text position is the offset plus the
		// visible height; for example, offset y 40 with height 200 gives 240.
		Vector3 scrollOffset = chatLayout.consumeOffset();		
		if (scrollOffset != null)
		{
			chatInput.setScrollPosition(scrollOffset.y + currentSize.y);
			
			pendingScroll = false;
		}
		
		// Writes index and count, for example "3/12".
		chatLabelTop.setLabel(chatInput.getLineIndex() + "/" + chatInput.getLineCount());
		
		if (pendingScroll)
		{
			chatInput.scrollToHeight(currentSize.y);
		}
		
		// Ranges go back to the slider only on frames when it reported no offset, so a drag is not
		// overwritten in the frame it happened.
		if (scrollOffset == null)
		{
			chatLayout.setRanges(chatInput.buildScrollRect(), chatInput.buildCaret());
		}
	}

	public RenderNode getRenderNode() 
	{
		return node.getRenderNode();
	}

	/**
	 * Clears the history layout; the text in inputLabel is left unchanged.
	 */
	public void clearInput() 
	{
		chatInput.clear();
	}
}
