/*
 * Supplies a trade's field text only while its status is active, otherwise an empty string, and a
 * ticket's field text always.
 */
package talrenex;

class StringFieldProvider implements TextProvider {

	public String tradeText(OrderState trade) {
		return trade.getStatus().isActive()?trade.getFieldText():"";
	}

	public String ticketText(Ticket ticket) {
		return ticket.getFieldText();
	}
} /* END: StringFieldProvider.java */
