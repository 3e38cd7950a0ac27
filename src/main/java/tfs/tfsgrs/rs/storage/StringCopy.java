/*
 * Both methods return line + "", so a null argument gives the text "null".
 */
package tfs.tfsgrs.rs.storage;

public class StringCopy {

	public static String copyString(String line)
	{
		return line + "";
	}

	public static String copyText(String line)
	{
		return line + "";
	}

}
