package jsetting;

/** Provides the content that settings pages and tables are built for. */
public interface IContentProvider {
}
