/*
 * Delivers one query response to one listener: run decodes the message's raw data as an
 * XmlQueryMessage and hands its XML, along with the owning manager's session, to the listener.
 */
package trader.common.data;

import jclient.XmlQueryListener;

import jfix.FixMessage;
import jfix.XmlQueryMessage;

class QueryResponseTask implements Runnable {
    final FixMessage response;
    final XmlQueryListener listener;
    final XmlQueryManager owner;

    QueryResponseTask(final XmlQueryManager owner, final FixMessage response, final XmlQueryListener listener) {
        this.owner = owner;
        this.response = response;
        this.listener = listener;
    }

    public void run() {
        final XmlQueryMessage rawResponse = new XmlQueryMessage(response.getRawData());
        listener.onXmlResponse(rawResponse.getXml(), XmlQueryManager.clientOf(owner));
    }
}
