package jsetting;

/** Settings of the automatic execution export (executions.txt). */
public class SystemSettings {
	private ExportType exportType = ExportType.TABLE;
	private int exportExtension;
	private boolean fullExport;
	private String delimiter = ",";

	public ExportType getExportType() { return exportType; }

	public void setExportType(ExportType exportType) { this.exportType = exportType; }

	/** 100 adds the underlying, 200 the local symbol, 300 both. */
	public int getExportExtension() { return exportExtension; }

	public void setExportExtension(int exportExtension) { this.exportExtension = exportExtension; }

	public boolean isFullExport() { return fullExport; }

	public void setFullExport(boolean fullExport) { this.fullExport = fullExport; }

	public String getDelimiter() { return delimiter; }

	public void setDelimiter(String delimiter) { this.delimiter = delimiter; }
}
