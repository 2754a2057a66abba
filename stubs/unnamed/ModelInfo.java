// Stand-in for the model manager's model info: the type of a model and whether it is downloaded.
package unnamed;

public final class ModelInfo {
    public String modelType;
    public boolean downloaded;
}
