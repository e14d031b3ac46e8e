package feature.blotter;

import java.util.List;

import jclient.OrderCreator;

public class BlotterRecorder {
	/** Adds the order to the blotter's list. */
	public static void record(OrderCreator creator, List blotter) {
		blotter.add(creator);
	}
}
