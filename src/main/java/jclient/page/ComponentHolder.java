package jclient.page;

/**
 * A page component and the inserter that puts underlying contracts into its page.
 */
class ComponentHolder
{
    ComponentHolder(PositionInserter a_inserter)
    {
        inserter = a_inserter;
    }

    static PositionInserter inserterOf(ComponentHolder a_holder)
    {
        return a_holder.inserter;
    }

    private final PositionInserter inserter;
}
