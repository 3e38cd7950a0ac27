/*
 * Shows one row of the map list. layout puts the title and highscore labels in the row's first two
 * grid columns with font1. bind fills them from a LevelMap's saved name and its map state's level.
 */
package app.game.ui;

import game.level.assets.FontSet;
import game.level.assets.LevelMap;
import app.scene.LayoutNode;
import app.scene.SceneNode;

class MenuEntry
{
final MainMenu owner;
final SceneNode titleLabel;
final SceneNode highscoreLabel;
final SceneNode resourceLabel;

MenuEntry(MainMenu owner)
{
 this.owner = owner;
 this.titleLabel = new SceneNode();
 this.highscoreLabel = new SceneNode();
 this.resourceLabel = new SceneNode();
}

void layout(LayoutNode node)
{
 LayoutNode titleNode = new LayoutNode();
 titleNode.container = this.titleLabel;
 titleNode.setGridCell(0, 0, 1.0F, 1.0F);
 titleNode.setParent(node);
 titleNode.setUniformSize(0.9F);
 titleNode.setAnchor(FontSet.getInstance().font1);
 titleNode.horizontalType = 3;
 LayoutNode highscoreNode = new LayoutNode();
 highscoreNode.container = this.highscoreLabel;
 highscoreNode.setGridCell(1, 0, 1.0F, 1.0F);
 highscoreNode.setParent(node);
 highscoreNode.setUniformSize(0.9F);
 highscoreNode.setAnchor(FontSet.getInstance().font1);
 highscoreNode.horizontalType = 3;
}

/**
 * Called by MainMenu.update for each visible row on every update, so labels track scrolling.
 */
void bind(LevelMap level)
{
 this.titleLabel.setLabel(level.savedName);
 this.highscoreLabel.setLabelNumber(level.mapState.level);
}
}
