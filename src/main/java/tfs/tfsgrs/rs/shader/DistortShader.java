/*
 * Draws a texture whose lookup is shifted per pixel by a second "distortion" texture, and whose
 * alpha is scaled by that texture's alpha. The constructor sets GLSL 1.30 sources and setup sets
 * GLSL ES sources with the same logic; prepareFrame binds sampler units and resets color and
 * offset for each frame.
 */
package tfs.tfsgrs.rs.shader;

import java.util.List;

import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.font2.RenderState;
import tfs.tfsgrs.rs.font2.ShaderProgram;

public class DistortShader extends ShaderProgram {

	public DistortShader(List allPrograms) {
		super(allPrograms);
		vertexSource = "#version 130 \n" + "uniform mat4 uPVmatrix;"
				+ "uniform mat4 uTmatrix;" + "attribute vec4 iPosition;"
				+ "attribute vec2 iTextureCoord;" + "varying vec2 vTextureCoord;"
				+ "void main(void) {"
				+ "  gl_Position = uPVmatrix * uTmatrix * iPosition;"
				+ "  vTextureCoord = iTextureCoord;" + "}";
		fragmentSource = "#version 130 \n"

				+ "uniform vec4 uColor;"
				+ "uniform vec4 uTCoffset;"
				+ "uniform sampler2D textureInt;"
				+ "uniform sampler2D textureInt2;"
				+ "varying vec2 vTextureCoord;"
				+ "void main(void) { "
				+ "vec2 distortCoord = texture2D(textureInt2, vTextureCoord).rg; "
				+ "vec4 tempColor = texture2D(textureInt, vTextureCoord + distortCoord + uTCoffset.xy); "
				+ "gl_FragColor = uColor * tempColor; "
				+ "gl_FragColor.a *= texture2D(textureInt2, vTextureCoord).a;"
				+ "}";

	}

	@Override
	protected void setup() {
		super.setup();
		vertexSource = "uniform mat4 uPVmatrix;" + "uniform mat4 uTmatrix;"
				+ "attribute vec4 iPosition;"
				+ "attribute vec2 iTextureCoord;"
				+ "varying vec2 vTextureCoord;" + "void main() { "
				+ " gl_Position = uPVmatrix * uTmatrix * iPosition;"
				+ "  vTextureCoord = iTextureCoord;" + "}";

		fragmentSource = "precision mediump float;"
				+ "uniform vec4 uColor;"
				+ "uniform vec4 uTCoffset;"
				+ "uniform sampler2D textureInt;"
				+ "uniform sampler2D textureInt2;"
				+ "varying vec2 vTextureCoord;"
				+ "void main() { "
				+ "vec2 distortCoord = texture2D(textureInt2, vTextureCoord).rg; "
				+ "vec4 tempColor = texture2D(textureInt, vTextureCoord + distortCoord + uTCoffset.xy); "
				+ "gl_FragColor = uColor * tempColor; "
				+ "gl_FragColor.a *= texture2D(textureInt2, vTextureCoord).a;"
				+ "}";
	}

	/**
	 * Samplers use units 0 and 1, so the distortion map must be bound to unit 1. The offset is
	 * reset to zero and the color to opaque white, so the image is shown unshifted and untinted.
	 * uTmatrix is not set here.
	 */
	@Override
	public void prepareFrame(RenderState state) {
		GlContext.gl.glUniform1i(this.textureLoc, 0);
		GlContext.gl.glUniform1i(this.texture2Loc, 1);
		GlContext.gl.glUniform4fv(this.texOffsetLoc, 1, new float[] { 0, 0, 0,
				0 }, 0);
		GlContext.gl.glUniform4fv(this.uniformColorLoc, 1, new float[] { 1, 1, 1,
				1 }, 0);
		GlContext.gl.glUniformMatrix4fv(this.pvMatrixLoc, 1, false,
				state.transform.matrix, 0);
	}

}
