package jclient;

/** The quantity entry; text that is not a whole number counts as 0. */
class QuantityField extends EntryTextField {
  int getQuantity() {
    try {
      return Integer.parseInt(getText().trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
