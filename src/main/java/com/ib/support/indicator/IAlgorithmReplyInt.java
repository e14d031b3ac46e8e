package com.ib.support.indicator;

/** Told the result code of an algorithm request. */
public interface IAlgorithmReplyInt {
	void processAlgorithmReply(int code);
}
