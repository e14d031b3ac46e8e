package optionmodel;

import jclient.EcModel;
import jclient.PriceSubscriber;

/** Hands out the contracts' price models. */
public class ModelManager {
	private static final ModelManager INSTANCE = new ModelManager();

	public static ModelManager getInstance() {
		return INSTANCE;
	}

	public boolean hasPrice(EcModel model) {
		return model.getPriceModel().isReady();
	}

	/** Gives the subscriber the model's price model; its quote is subscribed meanwhile. */
	public void request(PriceSubscriber subscriber, EcModel model) {
		subscriber.subscribe(model.getPriceModel(), subscriber);
	}
}
