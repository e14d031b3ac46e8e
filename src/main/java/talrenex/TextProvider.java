package talrenex;

/** The text a column shows for a trade row and for a ticket row. */
interface TextProvider {
	String tradeText(OrderState trade);

	String ticketText(Ticket ticket);
}
