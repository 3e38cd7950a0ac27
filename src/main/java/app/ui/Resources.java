/*
 * Keeps one shared set of seven named game values, from money and wood to main, created on the
 * first getInstance call. The constructor hands the same resourceList to every NamedValue, and
 * init then names each value and numbers whatever the list holds from 1, in list order.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import core.NamedValue;

public class Resources {

	private static Resources instance = null;

	final List resourceList = new ArrayList();

	public final NamedValue money;
	public final NamedValue wood;
	public final NamedValue iron;// ore
	public final NamedValue crystal;
	public final NamedValue waveNumber;
	public final NamedValue body;
	public final NamedValue main;

	public Resources() {
		money = new NamedValue(resourceList);
		wood = new NamedValue(resourceList);
		iron = new NamedValue(resourceList);
		crystal = new NamedValue(resourceList);
		waveNumber = new NamedValue(resourceList);
		body = new NamedValue(resourceList);
		main = new NamedValue(resourceList);
	}

	public static Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
			// init runs only here, so a Resources made with the public constructor keeps its
			// values unnamed and unnumbered.
			instance.init();
		}
		return instance;
	}

	private void init() {
		money.setName("money");
		wood.setName("wood");
		iron.setName("iron");
		crystal.setName("crystal");
		waveNumber.setName("wave number");
		body.setName("body");
		main.setName("main");

		// number the values from 1 in registration order
		for (int i = 0; i < resourceList.size(); i++) {
			NamedValue value = (NamedValue) resourceList.get(i);
			value.setValue(i + 1);
		}
	}

}
