package jclient;

/** A step that sends an order once the session places it. */
public abstract class OrderTask {
  OrderCreator creator;
  boolean confirmed;
  int submitOption;

  public void setCreator(OrderCreator creator) { this.creator = creator; }
  public void setConfirmed(boolean confirmed) { this.confirmed = confirmed; }
  public void setSubmitOption(int submitOption) { this.submitOption = submitOption; }

  /** Sends the order; false when it was not sent. */
  abstract boolean send(TraderSession session, OrderInfo info);
}
