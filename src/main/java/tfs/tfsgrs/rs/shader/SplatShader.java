/*
 * Terrain-style shader that blends two textures per vertex by a weight attribute and applies the
 * same directional light formula as LitTextureShader. prepareFrame sets the matrices, both
 * samplers and the light, then binds a fixed texture from IconRegistry to unit 1 as the second
 * blend layer.
 */
package tfs.tfsgrs.rs.shader;

import java.util.List;

import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.font2.RenderState;
import tfs.tfsgrs.rs.font2.ShaderProgram;
import game.level.assets.IconRegistry;
import tfs.tfsgrs.rs.pool.TextureBinder;

public class SplatShader extends ShaderProgram {
	public SplatShader(List all) {
		super(all);
	}

	@Override
	protected void setup() {
		super.setup();
		vertexSource = "uniform mat4 uPVmatrix;" + "uniform mat4 uTmatrix;"
				+ "attribute vec4 iPosition;"

				+ "varying vec4 vPositionCoord;"

				+ "attribute vec2 iTextureCoord;"
				+ "varying vec2 vTextureCoord;"

				+ "attribute vec3 iNormalCoord;" + "varying vec3 varNormal;"
				+

				"attribute float iTile;" + "varying float vTile;" +

				"void main(void) {" +

				"  vPositionCoord = iPosition;"

				+ "\tvTextureCoord = iTextureCoord;"

				+ "   varNormal = iNormalCoord;"

				+ "   vTile = iTile;"

				+ "   gl_Position = uPVmatrix * uTmatrix * iPosition;" + "}";
		fragmentSource = "precision mediump float;"

				+ "varying vec4 vPositionCoord;"
				+ "varying vec2 vTextureCoord;" + "varying float vTile;"
				+ "varying vec3 varNormal;" + "uniform vec4 uLightPosition;"
				+ "uniform sampler2D textureInt;"
				+ "uniform sampler2D textureInt2;"

				+ "void main(void) { "

				+ "vec2 caledTC = vTextureCoord; "

				+ "vec4 splatting_color1 = texture2D(textureInt, caledTC); "
				+ "vec4 splatting_color2 = texture2D(textureInt2, caledTC); "

				+ "float splatting_weight1 = vTile; "

				+ "float splatting_weight2 = 1.0 - splatting_weight1; "

				+ "vec4 combined_splatting_color = splatting_weight1 * splatting_color1 +"
				+ " splatting_weight2 * splatting_color2;"
				+ "vec3 lightDirection = vec3(uLightPosition.x, uLightPosition.y, uLightPosition.z); "
				+ "float tempLight = -dot(varNormal, lightDirection)*0.5+0.7; "
				+ "gl_FragColor = tempLight * combined_splatting_color;"
				+ "}";
	}

	@Override
	public void prepareFrame(RenderState state) {
		GlContext.gl.glUniformMatrix4fv(pvMatrixLoc, 1, false,
				state.transform.matrix, 0);
		GlContext.gl.glUniform1i(textureLoc, 0);
		GlContext.gl.glUniform1i(texture2Loc, 1);
		GlContext.gl.glUniform4fv(lightPosLoc, 1, state.appearance.getLight().toVec4Array(), 0);

		// Unit 1 always gets the darkenYellowId texture, so whatever was bound there before this
		// frame's draw is replaced.
		IconRegistry ir = IconRegistry.getInstance();
		TextureBinder.bindTexture(1, ir.darkenYellowId);
	}

}
