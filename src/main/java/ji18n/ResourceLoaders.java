package ji18n;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Class loaders that give out only listed resources. */
public class ResourceLoaders {
    /** A loader over the program's class path that finds only the resources at the paths given */
    public static ClassLoader createClassLoader(String[] resourcePaths) {
        return new ListedResourceLoader(ResourceLoaders.class.getClassLoader(), resourcePaths);
    }
}

/** Finds the listed resources through its parent, and no others. */
class ListedResourceLoader extends ClassLoader {
    private final Set paths;

    ListedResourceLoader(ClassLoader parent, String[] resourcePaths) {
        super(parent);
        paths = new HashSet(Arrays.asList(resourcePaths));
    }

    public URL getResource(String name) {
        return paths.contains(name) ? super.getResource(name) : null;
    }
}
