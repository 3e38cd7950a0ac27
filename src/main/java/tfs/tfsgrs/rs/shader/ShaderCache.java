/*
 * Lazily created singleton holding one instance of each shader program, all built with the same
 * shared list. The static activeProgram records the current program, so that switching with
 * useProgram can disable the old program's attributes before enabling the new one's.
 */
package tfs.tfsgrs.rs.shader;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.ShaderProgram;

public class ShaderCache {

	/**
	 * One list handed to every shader constructor below.
	 */
	private final List programs = new ArrayList();

	public ColorShader colorShader = new ColorShader(programs);

	public TextureShader textureShader = new TextureShader(programs);
	public ScreenRayShader screenRayShader = new ScreenRayShader(programs);
	public DistortShader distortShader = new DistortShader(programs);
	public LitTextureShader litTextureShader = new LitTextureShader(programs);
	public SplatShader splatShader = new SplatShader(programs);

	public static ShaderProgram activeProgram;

	private static ShaderCache instance;

	public static ShaderCache getInstance() {
		if (instance == null) {
			instance = new ShaderCache();
		}
		return instance;
	}

	/**
	 * Needs a program already active, for example one set by selectColorShader, because the
	 * outgoing program's attributes are disabled before the switch.
	 */
	public static void useProgram(ShaderProgram program) {
		activeProgram.disableAttribs();
		activeProgram = program;
		activeProgram.enableAttribs();
	}

	/**
	 * Sets the active program directly, without disabling or enabling any attributes, so it can
	 * give useProgram its starting program.
	 */
	public void selectColorShader() {
		activeProgram = colorShader;
	}

}
