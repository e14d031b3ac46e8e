package jsetting;

/** The delta-neutral underlying of a combo: the contract hedged against and the hedge's weight. */
public class DNUnderlyingInfo {
	private final int conId;
	private final double weight;

	public DNUnderlyingInfo(int conId, double weight) {
		this.conId = conId;
		this.weight = weight;
	}

	public int getConId() { return conId; }
	public double getWeight() { return weight; }
}
