package jsetting;

/** Settings of the automatic execution export (executions.txt). */
public class SystemSettings {
	private ExportType exportType = ExportType.TABLE;
	private int exportExtension = 100;
	private boolean fullExport;
	private String delimiter = ",";

	public ExportType getExportType() { return exportType; }

	/** 100 adds the underlying, 200 the local symbol, 300 both. */
	public int getExportExtension() { return exportExtension; }

	public boolean isFullExport() { return fullExport; }

	public String getDelimiter() { return delimiter; }
}
