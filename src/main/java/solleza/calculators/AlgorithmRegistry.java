/*
 * Indexes indicator algorithms by group name and then by algorithm name. A group is created on its
 * first add and dropped once its last algorithm is removed. Algorithms that are ExternalAlgorithm
 * instances are also indexed by numeric id, so deliverUpdate can route incoming values to them;
 * add, remove, removeGroup and clear keep that id map in step with the groups. Starting and
 * stopping are handed to the named group, and an unknown group is answered with -1.
 */
package solleza.calculators;

import com.ib.support.indicator.IAlgorithmReplyInt;
import com.ib.support.indicator.IIndicatorAlgorithm;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import jhmds.ExternalAlgorithm;

public class AlgorithmRegistry {
	/**
	 * Maps a group name to its AlgorithmGroup.
	 */
	private final Hashtable groups 
		= new Hashtable();

	/**
	 * Maps an Integer id to an ExternalAlgorithm; no other kind of algorithm is entered here.
	 */
	private final Map algorithmsById
		= new HashMap();

	public void add( String groupName,
		String algorithmName,
		IIndicatorAlgorithm algorithm) {
		AlgorithmGroup group = (AlgorithmGroup)groups.get( groupName);

		if( group == null) {
			group = new AlgorithmGroup();
			groups.put( groupName, group);
		}

		group.put( algorithmName, algorithm);

		// A second external algorithm with the same id replaces the first one in the id map,
		// although both stay in their groups.
		if( algorithm instanceof ExternalAlgorithm) {
			ExternalAlgorithm externalAlgorithm = (ExternalAlgorithm) algorithm;
			algorithmsById.put( new Integer( externalAlgorithm.getId()), externalAlgorithm);
		}
	}
	
	public IIndicatorAlgorithm get( String groupName, String algorithmName) {
		AlgorithmGroup group = (AlgorithmGroup)groups.get( groupName);
		
		if(group == null) {
			throw new IllegalArgumentException(
					"No Algorithm can be found with the given Data Source Series Name: " + groupName); 
		}
		
		return group.get( algorithmName);
	}

	// removes the algorithm from its group and drops the group once it is empty
	public void remove(
		String groupName,
		String algorithmName) {
		AlgorithmGroup group = (AlgorithmGroup)groups.get( groupName);

		if( group == null) {
			return;
		}

		IIndicatorAlgorithm algorithm = group.remove( algorithmName);
		// The emptiness check runs after the removal, so removing the last algorithm also drops
		// the group from the table.
		if( !group.hasAlgorithms()) {
			 groups.remove( groupName);
		}
		// The algorithm is null when the name was absent; removeFromIds then does nothing, because
		// instanceof is false for null.
		removeFromIds( algorithm);
	}

	public void removeGroup(String groupName) {
		AlgorithmGroup group = (AlgorithmGroup)groups.remove( groupName);
		if( group != null) {
			// The group has already been taken out of the table, so this loop only clears the id
			// entries of its algorithms.
			for( Iterator it = group.getAlgorithms().values().iterator(); it.hasNext();) {
				removeFromIds( (IIndicatorAlgorithm) it.next());
			}
		}
	}

	public void clear() {
		groups.clear();
		algorithmsById.clear();
	}

	public void startGroup(
		String groupName,
		IAlgorithmReplyInt replyHandler
		) {
		AlgorithmGroup group = (AlgorithmGroup)groups.get( groupName);

		if( group == null) {
			// -1 reports an unknown group without touching any algorithm.
			replyHandler.processAlgorithmReply( -1);
			return;
		}

		group.startAll( replyHandler);
	}

	public void stopGroup(
		String groupName,
		IAlgorithmReplyInt replyHandler
		) {
		AlgorithmGroup group = (AlgorithmGroup)groups.get( groupName);

		if( group == null) {
			replyHandler.processAlgorithmReply( -1);
			return;
		}

		group.stopAll( replyHandler);
	}	
	private void removeFromIds( IIndicatorAlgorithm algorithm) {
		if( algorithm instanceof ExternalAlgorithm) {
			ExternalAlgorithm externalAlgorithm = (ExternalAlgorithm) algorithm;
			algorithmsById.remove( new Integer( externalAlgorithm.getId()));
		}
	}
	
	public void deliverUpdate(
		int algorithmId,
		int attribute,
		long timestamp,
		double value,
		int index) {
		ExternalAlgorithm algorithm =
			(ExternalAlgorithm) algorithmsById.get( new Integer( algorithmId));

		// Updates for ids that were never registered, or were already removed, are dropped without
		// error.
		if( algorithm == null) {
			return;
		}

		algorithm.processUpdate(
			attribute,
			timestamp,
			value,
			index);
	}
}
