/*
 * Keeps named indicator algorithms in a hashtable and starts or stops the whole group one
 * algorithm at a time. Looking up an absent name throws, while removing an absent name returns
 * null.
 */
package solleza.calculators;

import com.ib.support.indicator.IAlgorithmReplyInt;
import com.ib.support.indicator.IIndicatorAlgorithm;

import java.util.Hashtable;

class AlgorithmGroup {
	private final Hashtable algorithms;

	AlgorithmGroup() {
		algorithms = new Hashtable();
	}

	public void put(String algorithmName, IIndicatorAlgorithm algorithm) {
		algorithms.put(algorithmName, algorithm);
	}

	public IIndicatorAlgorithm get(String algorithmName) {
		IIndicatorAlgorithm algorithm = (IIndicatorAlgorithm) algorithms.get(algorithmName);
		
		if(algorithm == null) {
			throw new IllegalArgumentException(
					"No Algorithm can be found with the given Name: " + algorithmName); 
		}
		
		return algorithm;
	}

	public IIndicatorAlgorithm remove(String algorithmName) {
		return (IIndicatorAlgorithm) algorithms.remove(algorithmName);
	}

	public void clear() {
		algorithms.clear();
	}

	public boolean hasAlgorithms() {
		return !algorithms.isEmpty();
	}

	/**
	 * StartBroadcast starts the algorithms in turn and sends replyHandler a 0 once none are left.
	 * For an empty group, that 0 is sent at once.
	 */
	public void startAll(IAlgorithmReplyInt replyHandler) {
		new StartBroadcast(
			this,
			replyHandler).startNext();
	}

	/**
	 * Passing 0 starts the chain, which stops the first algorithm with the ChainedReply as its
	 * reply handler. With no algorithms, replyHandler gets 0 straight away.
	 */
	public void stopAll(
		IAlgorithmReplyInt replyHandler) {
		new ChainedReply(
			this,
			algorithms.values().iterator(),
			replyHandler).processAlgorithmReply(0);
	}

	Hashtable getAlgorithms() {
		return algorithms;
	}
}
