package jtable.basic;

/** A column of a table, known by its id. */
public interface IColumn
{
  int getId();
}
