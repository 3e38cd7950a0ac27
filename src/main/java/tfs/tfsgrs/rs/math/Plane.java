/*
 * Plane given by a point on it and a normal, both copied into owned vectors.
 */
package tfs.tfsgrs.rs.math;

public class Plane
{
	public final Vector3 origin = new Vector3();
	public final Vector3 normal = new Vector3();

	public Plane()
	{
	}

	public Plane(Vector3 vector3, Vector3 vector32)
	{
		origin.set(vector3);
		normal.set(vector32);
	}
}
