package iserver;

import talrenex.ExecReportMgr;

/** The context of the program when it runs as a server for other applications. */
public class ServerContext {
	private static final ServerContext INSTANCE = new ServerContext();
	private ExecReportMgr execReportMgr;

	public static ServerContext getInstance() {
		return INSTANCE;
	}

	/** The server's execution manager; null unless running as a server. */
	public ExecReportMgr getExecReportMgr() {
		return execReportMgr;
	}
}
