package jclient;

import elrelin.SecDef;

/** Processes the security definition that answers a request. */
public interface SecDefProcessor {
    void onSecDefResponse(SecDef secDef, TraderSession session, SecDefRequest request);
}
