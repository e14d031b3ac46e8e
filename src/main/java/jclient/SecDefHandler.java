package jclient;

import elrelin.SecDef;

/** Receives the security definition answering a request. */
public interface SecDefHandler {
    void onSecDef(SecDef secdef, TraderSession session, RequestContext context);
}
