/*
 * Holds three per-axis rotation angles and turns them into a 4x4 matrix.
 */
package tfs.tfsgrs.rs.math;

public class Rotation
{
	public final Bounds rotZ = new Bounds(2, 0, 0, 0, 1);
	public final Bounds rotY = new Bounds(2, 0, 0, 1, 0);
	public final Bounds rotX = new Bounds(2, 0, 1, 0, 0);

	private final Vector3 scratch = new Vector3();
	private final float[] matrix = new float[16];

	public Rotation()
	{
		MatrixUtil.setIdentity(matrix, 0);
	}

	public void setAngles(float angle, float angle2, float angle3)
	{
		rotX.angle = angle;
		rotY.angle = angle2;
		rotZ.angle = angle3;
	}

	public float[] toMatrix()
	{
		float[] resp = new float[16];
		MatrixUtil.setIdentity(resp, 0);
		// Applies Z, then Y, then X to a fresh identity matrix on each call. Changing the order
		// changes the result, since rotations do not commute.
		MatrixUtil.rotate(resp, 0, rotZ.angle, 0, 0, 1);
		MatrixUtil.rotate(resp, 0, rotY.angle, 0, 1, 0);
		MatrixUtil.rotate(resp, 0, rotX.angle, 1, 0, 0);
		return resp;
	}
}
