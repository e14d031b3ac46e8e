package jclient;

import optionmodel.PriceModel;

/** Given the price model of the contract it asked for. */
public interface PriceSubscriber {
    void subscribe(PriceModel model, PriceSubscriber listener);
}
