package scanner;

/** The filter the filter editors fill in. */
public class AdvancedFilter extends Filter {
}
