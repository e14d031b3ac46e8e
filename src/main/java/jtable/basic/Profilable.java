package jtable.basic;

/** A table whose column order is kept in a profile. */
public interface Profilable
{
  void saveProfile();

  void restoreProfile();

  int[] getOrderableColumns();

  String getTableId();
}
