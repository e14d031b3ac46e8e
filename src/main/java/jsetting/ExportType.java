package jsetting;

/** Which columns an execution export writes. */
public class ExportType {
	/** The columns the executions table shows. */
	public static final ExportType TABLE = new ExportType();
	/** All columns. */
	public static final ExportType ALL = new ExportType();

	private ExportType() {
	}
}
