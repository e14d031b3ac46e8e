package ixnorel;

import java.text.SimpleDateFormat;
import java.util.Date;

import jclient.ServerMessage;

/**
 * Delivers the back end's bars (6210: "time,open,high,low,close,volume,wap" joined by ';', time in ms)
 * to the API client, one line per bar and a closing line; 58 is an error text.
 */
class ResponseHandler {
	ResponseHandler(ServerMessage message, HistoricalDataRequest request) {
		String error = message.getMessage().getField(58);
		if (error != null) {
			request.reportError(error);
			return;
		}
		String data = message.getMessage().getField(6210);
		String[] bars = data == null || data.length() == 0 ? new String[0] : data.split(";");
		for (int i = 0; i < bars.length; i++) {
			String[] v = bars[i].split(",");
			StringBuffer line = new StringBuffer("BAR ").append(time(Long.parseLong(v[0]), request.getFormatDate()));
			for (int k = 1; k < v.length; k++) line.append(' ').append(v[k]);
			request.clientContext.reply(request.getRequestId(), line.toString());
		}
		request.clientContext.reply(request.getRequestId(), "END " + bars.length + " bars " + request.getStartCalendar().format() + " - " + request.getEndCalendar().format());
	}

	/** The bar time as the request's date format asks: text, epoch milliseconds or epoch seconds. */
	static String time(long millis, int format) {
		if (format == HistoricalDataRequest.DATE_FORMAT_EPOCH) return String.valueOf(millis);
		if (format == HistoricalDataRequest.DATE_FORMAT_EPOCH_SECONDS) return String.valueOf(millis / 1000);
		return new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(millis));
	}
}
