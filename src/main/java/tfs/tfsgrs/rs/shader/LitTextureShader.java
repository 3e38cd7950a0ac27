/*
 * Draws textured meshes with a simple directional light computed per pixel from a transformed
 * normal. setup supplies the GLSL and prepareFrame feeds it the view-projection matrix, sampler
 * unit 0 and the light from the render state's appearance.
 */
package tfs.tfsgrs.rs.shader;

import java.util.List;

import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.font2.RenderState;
import tfs.tfsgrs.rs.font2.ShaderProgram;

public class LitTextureShader extends ShaderProgram {

	public LitTextureShader(List all) {
		super(all);
	}

	@Override
	protected void setup() {
		super.setup();
		vertexSource = "uniform mat4 uPVmatrix;" + "uniform mat4 uTmatrix;"
				+ "attribute vec4 iPosition;"
				+ "attribute vec2 iTextureCoord;"
				+ "attribute vec3 iNormalCoord;"
				+ "varying vec3 varNormal;"
				+ "varying vec2 vTextureCoord;"
				+ "void main(void) {"
				+ "\tvTextureCoord = iTextureCoord;"
				+ "   vec4 rotatedNormal = vec4(iNormalCoord.x, iNormalCoord.y, iNormalCoord.z, 0.0);"
				+ "   vec4 temp = uTmatrix * rotatedNormal;"
				+ "   varNormal = vec3(temp.x, temp.y, temp.z);"
				+ "   gl_Position = uPVmatrix * uTmatrix * iPosition;" + "}";
		fragmentSource = "precision mediump float;" + "varying vec2 vTextureCoord;"
				+ "varying vec3 varNormal;" + "uniform vec4 uLightPosition;"
				+ "uniform sampler2D textureInt;"
				+ "void main() {"
				+ "vec3 lightDirection = vec3(uLightPosition.x, uLightPosition.y, uLightPosition.z); "
				+ "float tempLight = -dot(varNormal, lightDirection)*0.5+0.7; "
				+ "gl_FragColor = tempLight*texture2D(textureInt, vTextureCoord); "
				+ "gl_FragColor.a = 1.0;"
				+ "}";
	}

	@Override
	public void prepareFrame(RenderState state) {
		GlContext.gl.glUniform1i(textureLoc, 0);
		GlContext.gl.glUniformMatrix4fv(pvMatrixLoc, 1, false,
				state.transform.matrix, 0);
		GlContext.gl.glUniform4fv(lightPosLoc, 1, state.appearance.getLight().toVec4Array(), 0);
	}

}
