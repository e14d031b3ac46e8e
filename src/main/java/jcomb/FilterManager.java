package jcomb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jfix.LegAction;

/**
 * The instruments a filter chooses from (each a map of field to value) and the values chosen so
 * far; the candidates are the loaded instruments that match every chosen value.
 */
public class FilterManager {
	private final List instruments;
	private final List candidates = new ArrayList();
	private final Map selection = new HashMap();

	public FilterManager(List instruments) {
		this.instruments = instruments;
	}

	/** The instruments of an XML answer: the attributes of each of its contract elements. */
	public static FilterManager fromXml(String xml) {
		List list = new ArrayList();
		Matcher element = Pattern.compile("<contract ([^>]*)/>").matcher(xml);
		while (element.find()) {
			Map fields = new HashMap();
			Matcher attr = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(element.group(1));
			while (attr.find()) fields.put(attr.group(1), attr.group(2));
			list.add(fields);
		}
		return new FilterManager(list);
	}

	/** Takes the instruments that match the chosen values as the candidates. */
	public void load() {
		candidates.clear();
		for (Iterator i = instruments.iterator(); i.hasNext();) {
			Map fields = (Map)i.next();
			if (matches(fields)) candidates.add(fields);
		}
	}

	private boolean matches(Map fields) {
		for (Iterator i = selection.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry)i.next();
			if (!e.getValue().equals(fields.get(e.getKey()))) return false;
		}
		return true;
	}

	public void clear() {
		candidates.clear();
	}

	public void resetSelection() {
		selection.clear();
	}

	/** The distinct values of the field among the candidates, sorted. */
	public List valuesFor(String field) {
		TreeSet values = new TreeSet();
		for (Iterator i = candidates.iterator(); i.hasNext();) {
			Object v = ((Map)i.next()).get(field);
			if (v != null) values.add(v);
		}
		return new ArrayList(values);
	}

	/**
	 * Chooses the value liveLow for the field (op "="; a null value drops the choice) and loads the
	 * candidates again, of that security type unless the leg action is DEFAULT; true when any is left.
	 */
	public boolean applyFilter(LegAction legAction, String field, String op, String liveLow, String liveHigh, String hysterLow, String hysterHigh, String extra) {
		if (liveLow == null) selection.remove(field);
		else if ("=".equals(op)) selection.put(field, liveLow);
		if (legAction != LegAction.DEFAULT) selection.put("secType", legAction.toString());
		load();
		return !candidates.isEmpty();
	}

	/** The instruments that match every chosen value. */
	public List getCandidates() {
		return candidates;
	}
}
