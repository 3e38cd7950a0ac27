/*
 * Paints a texture lookup driven by each pixel's view ray, turning screen coordinates back into
 * world-space directions with an inverse view-projection matrix. The constructor holds GLSL 1.30
 * sources and the location of uInversePVmatrix; setup holds GLSL ES sources. prepareFrame draws
 * the quad under a screen-sized orthographic projection, while the inverse of the render state's
 * matrix drives the ray reconstruction.
 */
package tfs.tfsgrs.rs.shader;

import java.util.List;

import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.font2.RenderState;
import tfs.tfsgrs.rs.font2.ShaderProgram;
import tfs.tfsgrs.rs.math.MatrixUtil;
import tfs.tfsgrs.rs.math.Vector3;

public class ScreenRayShader extends ShaderProgram {

	public ScreenRayShader(List all) {
		super(all);
		inversePvLocation = GlContext.gl.glGetUniformLocation(programId,
				"uInversePVmatrix");

		vertexSource = "#version 130 \n" + "uniform mat4 uPVmatrix;"
				+ "uniform mat4 uTmatrix;" + "in vec4 iPosition;"
				+ "void main(void) {"
				+ "  gl_Position = uPVmatrix * uTmatrix * iPosition;" + "}";

		fragmentSource = "#version 130 \n"

				+ "uniform mat4 uInversePVmatrix;"
				+ "uniform sampler2D textureInt;"
				+ "uniform vec4 uScreenInfo;"
				+ "out vec4 fragmentOutputColor;"

				+ "void main(void) {"

				+ "vec2 translatedCoordinate = vec2((gl_FragCoord.x-uScreenInfo.z)/uScreenInfo.x, (gl_FragCoord.y-uScreenInfo.w)/uScreenInfo.y);"
				+ "translatedCoordinate *= 2.0;"
				+ "translatedCoordinate -= vec2(1.0, 1.0);"

				+ "float near = 1.0;"
				+ "float far = 3000.0;"

				+ "float temp_x = translatedCoordinate.x * near;"
				+ "float temp_y = translatedCoordinate.y * near;"
				+ "float temp_z = -near;"
				+ "float temp_w = near;"

				+ "vec4 positionInWorldSpace = uInversePVmatrix * vec4(temp_x, temp_y, temp_z, temp_w);"

				+ "float temp_xFar = translatedCoordinate.x * far;"
				+ "float temp_yFar = translatedCoordinate.y * far;"
				+ "float temp_zFar = far;"
				+ "float temp_wFar = far;"

				+ "vec4 positionInWorldSpaceFar = uInversePVmatrix * vec4(temp_xFar, temp_yFar, temp_zFar, temp_wFar);"
				+ "vec3 directionVector = normalize(vec3(positionInWorldSpaceFar.x - positionInWorldSpace.x, positionInWorldSpaceFar.y - positionInWorldSpace.y, positionInWorldSpaceFar.z - positionInWorldSpace.z));"

				+ "vec2 textureCoord = vec2(directionVector.x * 0.5 + 0.5, directionVector.y * 0.5 + 0.5); "
				+ "fragmentOutputColor = texture2D(textureInt, textureCoord);"

				+ "}";

	}

	@Override
	protected void setup() {
		super.setup();
		vertexSource = "uniform mat4 uPVmatrix;" + "uniform mat4 uTmatrix;"
				+ "attribute vec4 iPosition;" + "void main(void) {"
				+ "  gl_Position = uPVmatrix * uTmatrix * iPosition;" + "}";

		fragmentSource = "precision mediump float;" + "uniform mat4 uInversePVmatrix;"
				+ "uniform sampler2D textureInt;" + "uniform vec4 uScreenInfo;"

				+ "void main(void) {"

				+ "vec2 translatedCoordinate = vec2(gl_FragCoord.x/uScreenInfo.x, gl_FragCoord.y/uScreenInfo.y);"
				+ "translatedCoordinate *= 2.0;"
				+ "translatedCoordinate -= vec2(1.0, 1.0);"

				+ "float near = 1.0;"
				+ "float far = 3000.0;"

				+ "float temp_x = translatedCoordinate.x * near;"
				+ "float temp_y = translatedCoordinate.y * near;"
				+ "float temp_z = -near;"
				+ "float temp_w = near;"

				+ "vec4 positionInWorldSpace = uInversePVmatrix * vec4(temp_x, temp_y, temp_z, temp_w);"

				+ "float temp_xFar = translatedCoordinate.x * far;"
				+ "float temp_yFar = translatedCoordinate.y * far;"
				+ "float temp_zFar = far;"
				+ "float temp_wFar = far;"

				+ "vec4 positionInWorldSpaceFar = uInversePVmatrix * vec4(temp_xFar, temp_yFar, temp_zFar, temp_wFar);"
				+ "vec3 directionVector = normalize(vec3(positionInWorldSpaceFar.x - positionInWorldSpace.x, positionInWorldSpaceFar.y - positionInWorldSpace.y, positionInWorldSpaceFar.z - positionInWorldSpace.z));"

				+ "vec2 textureCoord = vec2(directionVector.x * 0.5 + 0.5, directionVector.y * 0.5 + 0.5); "
				+ "gl_FragColor = texture2D(textureInt, textureCoord);"

				+ "}";

	}

	/**
	 * Looked up once in the constructor, so it stays fixed for this object.
	 */
	private final int inversePvLocation;

	@Override
	public void prepareFrame(RenderState state) {
		super.prepareFrame(state);

		Vector3 min = state.bounds.min;
		Vector3 max = state.bounds.max;

		GlContext.gl.glUniform1i(textureLoc, 0);

		// The quad is projected with an orthographic box from 0 to max in x and y, so its vertices
		// are given in the same units as the bounds; the projection uniform gets this box, not the
		// render state's matrix.
		GlContext.gl.glUniformMatrix4fv(pvMatrixLoc, 1, false,
				MatrixUtil.ortho(0, max.x, 0, max.y, -10, 10), 0);
		GlContext.gl.glUniformMatrix4fv(inversePvLocation, 1, false,
				MatrixUtil.inverted(state.transform.matrix), 0);

		// Packed to match uScreenInfo: max gives the width and height, min the origin the fragment
		// source subtracts.
		float[] arr = { max.x, max.y, min.x, min.y };

		GlContext.gl.glUniform4fv(screenInfoLoc, 1, arr, 0);

	}

}
