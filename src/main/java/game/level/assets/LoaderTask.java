/*
 * Worker body for AssetLoader: loads each queued layer in turn, publishing progressBase, then sets
 * workerDone.
 */
package game.level.assets;

import app.animation.Layer;

class LoaderTask implements Runnable {

	final AssetLoader loader;

	LoaderTask(final AssetLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		final int taskCount = this.loader.tasks.size();
		for (int i = 0; i < taskCount; i++) {
			final Layer b = (Layer) this.loader.tasks.get(i);
			while (b.loadWithinBudget()) {
				// With 4 tasks, task 1 at half load gives 0.375.
				this.loader.progressBase = (i + b.getLoadProgress()) / taskCount;
			}
		}
		this.loader.workerDone = true;
	}
}
