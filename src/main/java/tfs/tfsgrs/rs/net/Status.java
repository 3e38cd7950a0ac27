/*
 * Holds a mode, a numeric result and a progress flag; the flag starts at 1 and the result keeps
 * its fixed initial value until setResult runs.
 */
package tfs.tfsgrs.rs.net;

public class Status {

	private int mode;

	private int result;

	int flag;

	public Status(int mode) {
		this.mode = -1;
		this.result = -12321;
		this.flag = 1;

		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setResult(int value) {
		result = value;
	}

	public int getResult() {
		return result;
	}

	public int getFlag() {
		return flag;
	}
}
