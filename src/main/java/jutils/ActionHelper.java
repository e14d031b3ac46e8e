package jutils;

import java.lang.reflect.Method;

/** Calls a public no-argument method of the target by its name. */
public class ActionHelper {
	private final Object target;

	public ActionHelper(Object target) {
		this.target = target;
	}

	public void invoke(String methodName) {
		try {
			Method m = target.getClass().getMethod(methodName, new Class[0]);
			m.invoke(target, new Object[0]);
		} catch (Exception e) {
			ComboUtils.logError("cannot run " + methodName, e);
		}
	}
}
