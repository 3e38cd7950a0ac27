/*
 * Plain textured shader: positions go through the view-projection and model matrices, and each
 * texel is multiplied by uColor. prepareFrame sets only the sampler unit and the view-projection
 * matrix, so uColor and uTmatrix keep whatever values were set elsewhere.
 */
package tfs.tfsgrs.rs.shader;

import java.util.List;

import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.font2.RenderState;
import tfs.tfsgrs.rs.font2.ShaderProgram;

public class TextureShader extends ShaderProgram {

	public TextureShader(List all) {
		super(all);
	}

	@Override
	protected void setup() {
		super.setup();
		vertexSource = "uniform mat4 uPVmatrix;"
				+ "uniform mat4 uTmatrix;"
				+ "attribute vec4 iPosition;"
				+ "attribute vec2 iTextureCoord;" + "varying vec2 vTextureCoord;"
				+ "void main(void) {"
				+ "\tvTextureCoord = iTextureCoord;"
				+ "   gl_Position = uPVmatrix * uTmatrix * iPosition;" + "}";
		fragmentSource = "precision mediump float;" + "uniform vec4 uColor;" + "varying vec2 vTextureCoord;"
				+ "uniform sampler2D textureInt;"

				+ "void main() { "
				 + "gl_FragColor = uColor * texture2D(textureInt, vTextureCoord);"
				+ "}";
	}

	@Override
	public void prepareFrame(RenderState state) {
		GlContext.gl.glUniform1i(textureLoc, 0);
		GlContext.gl.glUniformMatrix4fv(pvMatrixLoc, 1, false,
				state.transform.matrix, 0);
	}

}
