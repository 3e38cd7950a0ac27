/*
 * Drives a two-phase load of render layers: start() runs a worker thread that loads each queued
 * Layer, while repeated processNext() calls update them in list order, and getProgress() merges
 * both phases into one value.
 */
package game.level.assets;

import java.util.ArrayList;
import java.util.List;

import app.animation.Layer;

/**
 * 에셋 로더.
 */
public class AssetLoader {

	private Thread worker;

	final List tasks;

	boolean workerDone = false;

	private boolean finished = false;

	private float loadedProgress = 0.0f;

	private int nextIndex = 0;

	/**
	 * For combining loading progress and updating progress into one progress bar.
	 */
	float progressBase = 0.0f;

	public AssetLoader() {
		this.tasks = new ArrayList();
	}

	public void clearTasks() {
		this.tasks.clear();
	}

	public void addTask(final Layer renderBuffer) {
		renderBuffer.markDirty();
		this.tasks.add(renderBuffer);
	}

	/**
	 * Resumes at nextIndex and returns true at the first layer still reporting update work; once
	 * every remaining layer reports none, it sets finished and returns false.
	 */
	public boolean processNext() {
		final int count = this.tasks.size();
		for (int i = this.nextIndex; i < count; i++) {
			final Layer b = (Layer) this.tasks.get(i);
			if (b.updateWithinBudget()) {
				this.loadedProgress = (i + b.getUpdateProgress()) / count;
				return true;
			}
			this.nextIndex = i + 1;
		}
		this.finished = true;
		return false;
	}

	public float getProgress() {
		// Each phase counts for half, so load 1.0 and update 0.5 give 0.75.
		return (this.progressBase + this.loadedProgress) * 0.5f;
	}

	public void start() {
		this.worker = new Thread(new LoaderTask(this));
		this.worker.start();
	}

	public boolean isWorkerDone() {
		return this.workerDone;
	}

	public boolean isFinished() {
		return finished;
	}
}
