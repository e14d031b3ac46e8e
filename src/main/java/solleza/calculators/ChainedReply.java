/*
 * Stops algorithms one after another. Each reply takes the next algorithm from the iterator and
 * stops it, passing this object as the reply handler. When the iterator is exhausted, the final
 * handler receives 0.
 */
package solleza.calculators;

import com.ib.support.indicator.IAlgorithmReplyInt;
import com.ib.support.indicator.IIndicatorAlgorithm;

import java.util.Iterator;

import jutils.AlgorithmControl;

class ChainedReply implements IAlgorithmReplyInt {
	final Iterator iterator;
	final IAlgorithmReplyInt finalReply;
	final AlgorithmGroup group;
	
	ChainedReply(
		AlgorithmGroup group,
		Iterator algorithms,
		IAlgorithmReplyInt finalReply
		) {
			this.group = group;
			this.iterator = algorithms;
			this.finalReply = finalReply;
	}
	
	public void processAlgorithmReply( int code) {
		if( iterator.hasNext()) {
			AlgorithmControl.stop(
				(IIndicatorAlgorithm) iterator.next(),
				this);
			return;
		}

		// The incoming code is ignored, so the final handler always sees 0.
		finalReply.processAlgorithmReply( 0);
	}
}
