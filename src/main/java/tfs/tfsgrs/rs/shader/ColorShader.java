/*
 * Shader whose vertices carry their own color: positions pass through with no matrix, so they must
 * already be in clip space, and each fragment gets the interpolated vertex color.
 */
package tfs.tfsgrs.rs.shader;

import java.util.List;

import tfs.tfsgrs.rs.font2.ShaderProgram;

/**
 * This shader is for objects colored by vertex.
 */
public class ColorShader extends ShaderProgram {

	public ColorShader(List all) {
		super(all);
	}

	@Override
	protected void setup() {
		super.setup();
		vertexSource = "attribute vec4 iPosition;" + "attribute vec4 iColor;"
				+ "varying vec4 oColor;" + "void main(void) {"
				+ "  oColor = iColor;" + "  gl_Position = iPosition;}";
		fragmentSource = "precision mediump float;" + "varying vec4 oColor;"
				+ "void main(void) {" + "gl_FragColor = oColor;}";

	}

}
