package kd.bos.metadata.dao;

/**
 * Stand-in for the platform's reader of stored form metadata. The project only creates one; it
 * holds the runtime flag it is created with.
 */
public class MetadataReader {

    private final boolean runtime;

    public MetadataReader(boolean runtime) {
        this.runtime = runtime;
    }

    public boolean isRuntime() {
        return runtime;
    }
}
