/*
 * Holds one render node's hit-test result: -1 until computeDrawPass sets it.
 */
package app.scene;

class PassInfo {
	final RenderNode owner;
	// 1 = hit, 2 = missed
	int drawOrder;

	PassInfo(RenderNode owner) {
		this.owner = owner;
		drawOrder = -1;
	}
}
