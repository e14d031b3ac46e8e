package jutils;

import com.ib.support.indicator.IAlgorithmReplyInt;
import com.ib.support.indicator.IIndicatorAlgorithm;

/** Runs indicator algorithms: a start computes every bar of the input, a stop clears the output; each replies 0 when done. */
public class AlgorithmControl {
	public static void start(IIndicatorAlgorithm algorithm, IAlgorithmReplyInt reply) {
		algorithm.reset();
		for (int i = 0, n = algorithm.getInputSeriesLength(); i < n; i++) algorithm.calculateValue(i);
		reply.processAlgorithmReply(0);
	}

	public static void stop(IIndicatorAlgorithm algorithm, IAlgorithmReplyInt reply) {
		algorithm.reset();
		reply.processAlgorithmReply(0);
	}
}
