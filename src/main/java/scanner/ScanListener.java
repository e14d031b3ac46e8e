package scanner;

/** Receives what the scan manager hears from the back end for a scanner. */
public interface ScanListener extends jclient.SessionListener {
    void handleResponse(ScanResponse response);

    void applyParametersIfPresent(ScanParameterResponse parameters);
}
