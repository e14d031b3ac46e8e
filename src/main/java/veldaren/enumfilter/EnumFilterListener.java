package veldaren.enumfilter;

/** Told when the values an enum filter accepts change. */
public interface EnumFilterListener {
	void onChange();
}
