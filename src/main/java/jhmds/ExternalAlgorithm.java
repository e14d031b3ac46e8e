package jhmds;

import com.ib.support.indicator.IIndicatorAlgorithm;
import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;

/** An indicator computed outside the program: its values arrive as updates, by output index. */
public class ExternalAlgorithm implements IIndicatorAlgorithm {
	private final int id;
	private IInputSeries input;
	private IOutputSeries[] outputs;

	public ExternalAlgorithm(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		this.input = inputs[0];
		this.outputs = outputs;
	}

	/** Stores the value of output attribute at the time; index is the sender's bar index */
	public void processUpdate(int attribute, long timestamp, double value, int index) {
		outputs[attribute].setValue(timestamp, value);
	}

	/** Nothing is computed here: the index is valid once its values have arrived. */
	public int calculateValue(int index) {
		return isValidIndex(index) ? index : -1;
	}

	public int getInputSeriesLength() {
		return input.getLength();
	}

	public void reset() {
		for (int i = 0; i < outputs.length; i++) outputs[i].clearAllValues();
	}

	public boolean isValidIndex(int index) {
		return index >= 0 && index < outputs[0].getLength();
	}

	/** No earlier bars are needed: the values arrive computed */
	public int getPreQueryLength() {
		return 0;
	}

	public boolean updatesDynamically() {
		return true;
	}
}
