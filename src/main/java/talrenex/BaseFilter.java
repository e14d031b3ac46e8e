package talrenex;

/** Picks the order rows a view shows. */
public abstract class BaseFilter {
	public abstract boolean matches(OrderState order);
}
