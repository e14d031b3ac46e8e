package veldaren;

/** The look of a tab pane, which also rules what its tabs allow. */
public
interface TabPaneStyle extends TabPolicy
{
}
