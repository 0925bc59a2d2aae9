package ad.html;

/**
 * Holds a shared {@link RenderUtils} instance.
 */
public final class SharedHolder {

    /**
     * Created once at class load; every caller shares this single instance.
     */
    public final static RenderUtils helper = new RenderUtils();
}
